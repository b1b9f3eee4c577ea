/*
 * Binds the single nested RecyclerView of HomeBoyAdapter.Data4VH when its holder is built, and
 * clears it on unbind. Data4VH's constructor sets that list's adapter and grid layout right after
 * this has run.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HomeBoyAdapter$Data4VH_ViewBinding<T extends HomeBoyAdapter.Data4VH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBoyAdapter$Data4VH_ViewBinding(T target, View source) {
    this.target = target;

    target.itemRv = Utils.findRequiredViewAsType(source, R.id.item_rv, "field 'itemRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemRv = null;

    this.target = null;
  }
}
