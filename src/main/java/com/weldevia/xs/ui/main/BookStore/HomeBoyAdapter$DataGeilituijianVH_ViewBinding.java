/*
 * Sets the itemRv field of HomeBoyAdapter.DataGeilituijianVH from its inflated row and nulls it on
 * unbind. The lookup runs inside BaseVH's constructor, before DataGeilituijianVH configures that
 * list.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.recyclerview.RightRecyclerview;

public class HomeBoyAdapter$DataGeilituijianVH_ViewBinding<T extends HomeBoyAdapter.DataGeilituijianVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBoyAdapter$DataGeilituijianVH_ViewBinding(T target, View source) {
    this.target = target;

    target.itemRv = Utils.findRequiredViewAsType(source, R.id.item_rv, "field 'itemRv'", RightRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the field drops the holder's reference to the view; the guard above makes a repeat
    // call fail.
    target.itemRv = null;

    this.target = null;
  }
}
