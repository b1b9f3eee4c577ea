/*
 * Connects the five view fields of a grade-detail row holder to views in its row layout, and
 * clears them again. The constructor looks up each id in the source view and stores the result on
 * the target. unbind nulls every field and then the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class MyGradeDetailAdapter$DataVH_ViewBinding<T extends MyGradeDetailAdapter.DataVH> implements Unbinder {
  protected T target;

  @UiThread
  public MyGradeDetailAdapter$DataVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDengji = Utils.findRequiredViewAsType(source, R.id.tv_dengji, "field 'tvDengji'", TextView.class);
    target.tvChengzhangzhi = Utils.findRequiredViewAsType(source, R.id.tv_chengzhangzhi, "field 'tvChengzhangzhi'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // The two divider views are kept as plain View, because the holder only changes their
    // visibility.
    target.viewButtom = Utils.findRequiredView(source, R.id.view_buttom, "field 'viewButtom'");
    target.viewButtom1 = Utils.findRequiredView(source, R.id.view_buttom1, "field 'viewButtom1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDengji = null;
    target.tvChengzhangzhi = null;
    target.tvDes = null;
    target.viewButtom = null;
    target.viewButtom1 = null;

    this.target = null;
  }
}
