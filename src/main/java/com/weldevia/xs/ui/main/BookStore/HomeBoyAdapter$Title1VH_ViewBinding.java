/*
 * Resolves the spacer view and title text of HomeBoyAdapter.Title1VH, the holder for the hot-types
 * title row, and nulls both on unbind. The holder's click opens FenleiActivity without using these
 * views.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HomeBoyAdapter$Title1VH_ViewBinding<T extends HomeBoyAdapter.Title1VH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBoyAdapter$Title1VH_ViewBinding(T target, View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // Title1VH.bindData writes the category title into this view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.tvTitle = null;

    this.target = null;
  }
}
