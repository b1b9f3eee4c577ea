/*
 * Fills the four view fields of a DataAllVH row holder, including the TextView that DataAllVH
 * writes its redu text into, from the row layout by ID. unbind sets them back to null and clears
 * the target, so calling it twice throws IllegalStateException.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class ItemAdapter$DataAllVH_ViewBinding<T extends ItemAdapter.DataAllVH> implements Unbinder {
  protected T target;

  @UiThread
  public ItemAdapter$DataAllVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses Utils.findRequiredViewAsType, so the row layout has to contain all four IDs
    // with the expected view types.
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", ImageView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.tvRedu = Utils.findRequiredViewAsType(source, R.id.tv_redu, "field 'tvRedu'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFengmian = null;
    target.tvBookTitle = null;
    target.tvRedu = null;
    target.view = null;

    this.target = null;
  }
}
