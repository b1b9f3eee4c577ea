package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Binds the activity. The activity looks up its views and sets the img_network click handler
 * itself in initViews, so nothing is bound here. unbind can run only once.
 */
public class ColumnListActivity_ViewBinding implements Unbinder {
  private ColumnListActivity target;

  @UiThread
  public ColumnListActivity_ViewBinding(ColumnListActivity target) {
    // Binding against the window's decor view lets the lookups reach any view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnListActivity_ViewBinding(final ColumnListActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
