/*
 * Connects a DataVH holder to the views of one inflated comment row. The constructor looks up
 * twelve views by id in the given source view and stores each one in the holder's matching field.
 * unbind later clears those same fields and drops the holder reference. The holder stays bound
 * from construction until unbind, and unbind may run only once.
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

public class ShupingDetailAdapter$DataVH_ViewBinding<T extends ShupingDetailAdapter.DataVH> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. source is the row root, so each id below has to exist in that
   * layout with the stated widget type; otherwise Utils.findRequiredViewAsType throws and the
   * holder is never built.
   */
  @UiThread
  public ShupingDetailAdapter$DataVH_ViewBinding(T target, View source) {
    this.target = target;

    target.roundedImg1 = Utils.findRequiredViewAsType(source, R.id.roundedImg1, "field 'roundedImg1'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imgJing = Utils.findRequiredViewAsType(source, R.id.img_jing, "field 'imgJing'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    target.imgHuifu = Utils.findRequiredViewAsType(source, R.id.img_huifu, "field 'imgHuifu'", ImageView.class);
    target.tvHuifu = Utils.findRequiredViewAsType(source, R.id.tv_huifu, "field 'tvHuifu'", TextView.class);
    target.llHuifu = Utils.findRequiredViewAsType(source, R.id.ll_huifu, "field 'llHuifu'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copies the field to a local so the null check and the clearing below act on the same holder.
    T target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedImg1 = null;
    target.name = null;
    target.imgJing = null;
    target.time = null;
    target.tvContext = null;
    target.ratingBar = null;
    target.imgZan = null;
    target.tvZan = null;
    target.llZan = null;
    target.imgHuifu = null;
    target.tvHuifu = null;
    target.llHuifu = null;

    // Clearing target last is what makes the check above reject a repeated call.
    this.target = null;
  }
}
