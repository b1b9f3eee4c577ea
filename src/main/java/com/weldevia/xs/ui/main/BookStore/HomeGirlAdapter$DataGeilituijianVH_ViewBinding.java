/*
 * Fills the itemRv field of a HomeGirlAdapter.DataGeilituijianVH with the RightRecyclerview found
 * under id item_rv in source; unbind() reverses that by nulling the field and then the target.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.recyclerview.RightRecyclerview;

public class HomeGirlAdapter$DataGeilituijianVH_ViewBinding<T extends HomeGirlAdapter.DataGeilituijianVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeGirlAdapter$DataGeilituijianVH_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if item_rv is absent or is not a RightRecyclerview.
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.item_rv, "field 'itemRv'", RightRecyclerview.class);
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
