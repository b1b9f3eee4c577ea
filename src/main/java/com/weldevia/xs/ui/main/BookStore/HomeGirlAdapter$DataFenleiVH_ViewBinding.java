/*
 * Binds the itemRv field of a HomeGirlAdapter.DataFenleiVH to the RightRecyclerview with id
 * item_rv inside source, and unbind() later nulls that field and the target.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.recyclerview.RightRecyclerview;

public class HomeGirlAdapter$DataFenleiVH_ViewBinding<T extends HomeGirlAdapter.DataFenleiVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeGirlAdapter$DataFenleiVH_ViewBinding(T target, View source) {
    this.target = target;

    target.itemRv = Utils.findRequiredViewAsType(source, R.id.item_rv, "field 'itemRv'", RightRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after unbind(), so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemRv = null;

    this.target = null;
  }
}
