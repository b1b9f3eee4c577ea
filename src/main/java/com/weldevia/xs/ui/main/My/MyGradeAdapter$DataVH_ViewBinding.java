/*
 * Binds the two TextViews of a grade list row into a MyGradeAdapter.DataVH holder and nulls them
 * again on unbind, throwing if unbind runs twice.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class MyGradeAdapter$DataVH_ViewBinding<T extends MyGradeAdapter.DataVH> implements Unbinder {
  protected T target;

  @UiThread
  public MyGradeAdapter$DataVH_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids must exist in the row layout as TextViews, or ButterKnife throws
    // IllegalStateException while the holder is being created.
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvTangdou = Utils.findRequiredViewAsType(source, R.id.tv_tangdou, "field 'tvTangdou'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGrade = null;
    target.tvTangdou = null;

    this.target = null;
  }
}
