/*
 * Attaches the photo row holder's nine views by ID under the row's root view, and clears them
 * again. These are the cover image, the like icon, count, and layouts, the share icon, count, and
 * layout, and the bottom spacer. The constructor looks each one up as required, so a missing ID
 * fails at construction. unbind nulls every field and then the target.
 */
package com.weldevia.xs.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class RetuAdapter$VH_ViewBinding<T extends RetuAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public RetuAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.imgDianzan = Utils.findRequiredViewAsType(source, R.id.img_dianzan, "field 'imgDianzan'", ImageView.class);
    target.tvDianzanshu = Utils.findRequiredViewAsType(source, R.id.tv_dianzanshu, "field 'tvDianzanshu'", TextView.class);
    target.dianzanLayout = Utils.findRequiredViewAsType(source, R.id.dianzan_layout, "field 'dianzanLayout'", LinearLayout.class);
    target.layoutDianzan = Utils.findRequiredViewAsType(source, R.id.layout_dianzan, "field 'layoutDianzan'", RelativeLayout.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.tvShareshu = Utils.findRequiredViewAsType(source, R.id.tv_shareshu, "field 'tvShareshu'", TextView.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", RelativeLayout.class);
    // viewBottom is fetched as a plain View, so no type check or cast applies to it.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; the nulled target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFengmian = null;
    target.imgDianzan = null;
    target.tvDianzanshu = null;
    target.dianzanLayout = null;
    target.layoutDianzan = null;
    target.imgShare = null;
    target.tvShareshu = null;
    target.layoutShare = null;
    target.viewBottom = null;

    this.target = null;
  }
}
