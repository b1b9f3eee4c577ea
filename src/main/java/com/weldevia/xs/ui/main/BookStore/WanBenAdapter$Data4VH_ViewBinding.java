/*
 * Fills the single RecyclerView field of WanBenAdapter.Data4VH from its item layout when
 * ButterKnife.bind runs, and clears it again in unbind.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class WanBenAdapter$Data4VH_ViewBinding<T extends WanBenAdapter.Data4VH> implements Unbinder {
  protected T target;

  @UiThread
  public WanBenAdapter$Data4VH_ViewBinding(T target, View source) {
    this.target = target;

    target.itemRv = Utils.findRequiredViewAsType(source, R.id.item_rv, "field 'itemRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemRv = null;

    this.target = null;
  }
}
