/*
 * Assigns the fourteen views of one hot-comment list row to the fields of a
 * HotPinglunAdapter.DataVH holder. Each lookup requires the view to exist in the row's view tree
 * and to have the stated type; otherwise it fails with the field description given. No click
 * listeners are set here, so unbind only nulls the fields and releases the holder.
 */
package com.weldevia.xs.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HotPinglunAdapter$DataVH_ViewBinding<T extends HotPinglunAdapter.DataVH> implements Unbinder {
  protected T target;

  /**
   * source is the row's itemView, as passed by ButterKnife.bind in the DataVH constructor; that
   * constructor sizes ratingBar right afterwards, so every field must be set when this returns.
   */
  @UiThread
  public HotPinglunAdapter$DataVH_ViewBinding(T target, View source) {
    this.target = target;

    target.roundedImg1 = Utils.findRequiredViewAsType(source, R.id.roundedImg1, "field 'roundedImg1'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    // The row layout must declare ratingBar as a RatingBar, or the typed lookup fails here.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    target.imgHuifu = Utils.findRequiredViewAsType(source, R.id.img_huifu, "field 'imgHuifu'", ImageView.class);
    target.tvHuifu = Utils.findRequiredViewAsType(source, R.id.tv_huifu, "field 'tvHuifu'", TextView.class);
    target.llHuifu = Utils.findRequiredViewAsType(source, R.id.ll_huifu, "field 'llHuifu'", LinearLayout.class);
    // Cover image and the two book text fields are bound like the rest even though this row's bind
    // only fills tvBooktitle among them.
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", ImageView.class);
    target.tvBooktitle = Utils.findRequiredViewAsType(source, R.id.tv_booktitle, "field 'tvBooktitle'", TextView.class);
    target.tvBookauto = Utils.findRequiredViewAsType(source, R.id.tv_bookauto, "field 'tvBookauto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedImg1 = null;
    target.name = null;
    target.time = null;
    target.tvContext = null;
    target.ratingBar = null;
    target.imgZan = null;
    target.tvZan = null;
    target.llZan = null;
    target.imgHuifu = null;
    target.tvHuifu = null;
    target.llHuifu = null;
    target.imgFengmian = null;
    target.tvBooktitle = null;
    target.tvBookauto = null;

    // Dropping target lets the holder be collected even if this binding object is still
    // referenced.
    this.target = null;
  }
}
