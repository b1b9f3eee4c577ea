package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Binds the consumption-records screen. The activity looks up its views and sets the network
 * image's listener itself in initViews, so nothing is bound here.
 */
public class RecordsconsumptionActivity_ViewBinding implements Unbinder {
  private RecordsconsumptionActivity target;

  @UiThread
  public RecordsconsumptionActivity_ViewBinding(RecordsconsumptionActivity target) {
    // Looks up views in the window's decor view, so this must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordsconsumptionActivity_ViewBinding(final RecordsconsumptionActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordsconsumptionActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
