package com.weldevia.xs.ui.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Binds the activity. Each instance may be unbound only once.
 */
public class DashangDetailsActivity_ViewBinding implements Unbinder {
  private DashangDetailsActivity target;

  @UiThread
  public DashangDetailsActivity_ViewBinding(DashangDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashangDetailsActivity_ViewBinding(final DashangDetailsActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    DashangDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above.
    this.target = null;
  }
}
