/*
 * Looks up rv_sc under the given root (by default the activity window's decor view), casts it to
 * RecyclerView and stores it in rvSc, throwing if the view is missing or has another type.
 */
package com.weldevia.xs.ui.bookcache;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

/**
 * Binds one field only and attaches no listeners, so unbind() only clears it.
 */
public class DownBookCacheDetailActivity_ViewBinding implements Unbinder {
  private DownBookCacheDetailActivity target;

  @UiThread
  public DownBookCacheDetailActivity_ViewBinding(DownBookCacheDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownBookCacheDetailActivity_ViewBinding(DownBookCacheDetailActivity target, View source) {
    this.target = target;

    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownBookCacheDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any later unbind() throw at the check above, while the
    // local copy still reaches rvSc.
    this.target = null;

    target.rvSc = null;
  }
}
