/*
 * Binds viewTop and tvTitle of a HomeGirlAdapter.Title1VH from source by id; unbind() nulls both
 * and the stored target, after which another unbind() throws.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HomeGirlAdapter$Title1VH_ViewBinding<T extends HomeGirlAdapter.Title1VH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeGirlAdapter$Title1VH_ViewBinding(T target, View source) {
    this.target = target;

    // viewTop is taken as any View; only its presence is required.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // tvTitle must be a TextView, since the holder writes the category title into it.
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
