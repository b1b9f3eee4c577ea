/*
 * Assigns MyGradeDetailActivity's title view and RecyclerView from the source view, by id and
 * class, and nulls them again on unbind.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class MyGradeDetailActivity_ViewBinding<T extends MyGradeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyGradeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If either id is missing or belongs to a view of another class, construction throws
    // IllegalStateException.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.recyclerview = null;

    this.target = null;
  }
}
