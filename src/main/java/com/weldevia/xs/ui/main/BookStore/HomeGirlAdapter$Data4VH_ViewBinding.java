/*
 * Fills the itemRv field of a HomeGirlAdapter.Data4VH with the view found under id item_rv in
 * source; unbind() nulls that field and then the target, so it works once and a repeat call
 * throws.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HomeGirlAdapter$Data4VH_ViewBinding<T extends HomeGirlAdapter.Data4VH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeGirlAdapter$Data4VH_ViewBinding(T target, View source) {
    this.target = target;

    // The view found must be a RecyclerView or the lookup throws.
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.item_rv, "field 'itemRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemRv = null;

    this.target = null;
  }
}
