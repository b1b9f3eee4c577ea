package com.weldevia.xs.ui.BookChaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Binds the catalog screen. The activity looks up its title view and chapter list itself in
 * initViews, so nothing is bound here.
 */
public class ChaperCatalogAcivity_ViewBinding implements Unbinder {
  private ChaperCatalogAcivity target;

  @UiThread
  public ChaperCatalogAcivity_ViewBinding(ChaperCatalogAcivity target) {
    // This searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaperCatalogAcivity_ViewBinding(final ChaperCatalogAcivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaperCatalogAcivity target = this.target;
    // A second unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
