package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Binds BookDanAvtivity. The activity looks up its title, list, refresh layout and network image
 * itself in initViews, so nothing is bound here.
 */
public class BookDanAvtivity_ViewBinding implements Unbinder {
  private BookDanAvtivity target;

  @UiThread
  public BookDanAvtivity_ViewBinding(BookDanAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDanAvtivity_ViewBinding(final BookDanAvtivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDanAvtivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
