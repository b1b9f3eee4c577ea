/*
 * Wires a FreeAdapter.Data4VH holder to the nested RecyclerView in its row view, and clears that
 * reference again on unbind.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class FreeAdapter$Data4VH_ViewBinding<T extends FreeAdapter.Data4VH> implements Unbinder {
  protected T target;

  @UiThread
  public FreeAdapter$Data4VH_ViewBinding(T target, View source) {
    this.target = target;

    target.itemRv = Utils.findRequiredViewAsType(source, R.id.item_rv, "field 'itemRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemRv = null;

    this.target = null;
  }
}
