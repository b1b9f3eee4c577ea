/*
 * Binds DownBookOkDialog's nine view fields to views in the inflated layout and routes clicks on
 * img_status to the dialog's no-argument onViewClicked, following ButterKnife's Unbinder contract.
 * Only img_status gets a listener, so it is the only view kept in a private field for unbind to
 * detach. unbind nulls every bound field and removes that listener. It throws on a second call
 * because target is cleared first.
 */
package com.weldevia.xs.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class DownBookOkDialog_ViewBinding<T extends DownBookOkDialog> implements Unbinder {
  protected T target;

  private View imgStatusView;

  @UiThread
  public DownBookOkDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvZhengbenTitle = Utils.findRequiredViewAsType(source, R.id.tv_zhengben_title, "field 'tvZhengbenTitle'", TextView.class);
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
    target.llZhengben = Utils.findRequiredViewAsType(source, R.id.ll_zhengben, "field 'llZhengben'", LinearLayout.class);
    target.tvShuquan = Utils.findRequiredViewAsType(source, R.id.tv_shuquan, "field 'tvShuquan'", TextView.class);
    target.tvTangdou = Utils.findRequiredViewAsType(source, R.id.tv_tangdou, "field 'tvTangdou'", TextView.class);
    target.tvShifuTangdou = Utils.findRequiredViewAsType(source, R.id.tv_shifu_tangdou, "field 'tvShifuTangdou'", TextView.class);
    target.imgZhekou = Utils.findRequiredViewAsType(source, R.id.img_zhekou, "field 'imgZhekou'", ImageView.class);
    target.tvYuanjia = Utils.findRequiredViewAsType(source, R.id.tv_yuanjia, "field 'tvYuanjia'", TextView.class);
    // imgStatus needs both the typed field and the raw view for its listener, so it uses
    // findRequiredView plus castView instead of findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.img_status, "field 'imgStatus' and method 'onViewClicked'");
    target.imgStatus = Utils.castView(view, R.id.img_status, "field 'imgStatus'", ImageView.class);
    imgStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The dialog's handler takes no view, so p0 is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZhengbenTitle = null;
    target.tvTishi = null;
    target.llZhengben = null;
    target.tvShuquan = null;
    target.tvTangdou = null;
    target.tvShifuTangdou = null;
    target.imgZhekou = null;
    target.tvYuanjia = null;
    target.imgStatus = null;

    // Removing the listener drops the anonymous class's captured reference to the dialog.
    imgStatusView.setOnClickListener(null);
    imgStatusView = null;
  }
}
