/*
 * Binds the nested RecyclerView of a DataAllBook4VH holder, which shows the whole allBooks list in
 * one row, and clears it on unbind.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class JingxuanAdapter$DataAllBook4VH_ViewBinding<T extends JingxuanAdapter.DataAllBook4VH> implements Unbinder {
  protected T target;

  @UiThread
  public JingxuanAdapter$DataAllBook4VH_ViewBinding(T target, View source) {
    this.target = target;

    // Uses the same id as the Data4VH binding, since both holders inflate item_rv_layout. A
    // missing or mistyped view throws IllegalStateException.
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
