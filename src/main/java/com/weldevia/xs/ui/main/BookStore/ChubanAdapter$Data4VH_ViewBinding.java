/*
 * Looks up the nested RecyclerView of a ChubanAdapter.Data4VH holder by id and assigns it to
 * itemRv; unbind nulls that field and the held holder, and throws if the holder was already
 * cleared.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class ChubanAdapter$Data4VH_ViewBinding<T extends ChubanAdapter.Data4VH> implements Unbinder {
  protected T target;

  @UiThread
  public ChubanAdapter$Data4VH_ViewBinding(T target, View source) {
    this.target = target;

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
