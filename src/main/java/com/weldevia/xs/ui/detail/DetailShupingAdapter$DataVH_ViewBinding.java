/*
 * Fills the fields of a comment-row holder with the child views found by id under the row's root
 * view, and clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType or
 * findRequiredView, which fails at construction if a view is missing or has the wrong type. The
 * holder is kept in target, and unbind uses it. Unbind nulls every field it set and then target
 * itself, so a second unbind call hits the null check and throws.
 */
package com.weldevia.xs.ui.detail;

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

public class DetailShupingAdapter$DataVH_ViewBinding<T extends DetailShupingAdapter.DataVH> implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public DetailShupingAdapter$DataVH_ViewBinding(T target, View source) {
    this.target = target;

    target.roundedImg1 = Utils.findRequiredViewAsType(source, R.id.roundedImg1, "field 'roundedImg1'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imgJing = Utils.findRequiredViewAsType(source, R.id.img_jing, "field 'imgJing'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.imgHuifu = Utils.findRequiredViewAsType(source, R.id.img_huifu, "field 'imgHuifu'", ImageView.class);
    target.tvHuifu = Utils.findRequiredViewAsType(source, R.id.tv_huifu, "field 'tvHuifu'", TextView.class);
    target.llHuifu = Utils.findRequiredViewAsType(source, R.id.ll_huifu, "field 'llHuifu'", LinearLayout.class);
    target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    // The only lookup without a type check, because the field is declared as a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedImg1 = null;
    target.name = null;
    target.imgJing = null;
    target.time = null;
    target.tvContext = null;
    target.ratingBar = null;
    target.imgHuifu = null;
    target.tvHuifu = null;
    target.llHuifu = null;
    target.imgZan = null;
    target.tvZan = null;
    target.llZan = null;
    target.view = null;

    this.target = null;
  }
}
