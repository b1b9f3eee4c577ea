/*
 * Fills the cover image, name, description, status image and background fields of a FuliAdapter.VH
 * from the row view by id. Each lookup fails with the quoted description if the view is absent or
 * has another type. unbind nulls the fields and the target, and a repeated call throws.
 */
package com.weldevia.xs.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class FuliAdapter$VH_ViewBinding<T extends FuliAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public FuliAdapter$VH_ViewBinding(T target, View view) {
    this.target = target;

    target.imgFengmian = Utils.findRequiredViewAsType(view, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMiaoshu = Utils.findRequiredViewAsType(view, R.id.tv_miaoshu, "field 'tvMiaoshu'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(view, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.layoutBg = Utils.findRequiredViewAsType(view, R.id.layout_bg, "field 'layoutBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFengmian = null;
    target.tvName = null;
    target.tvMiaoshu = null;
    target.imgStatus = null;
    target.layoutBg = null;

    this.target = null;
  }
}
