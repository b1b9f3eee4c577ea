/*
 * Fills the view fields of a DataVH row holder from its row layout by ID: a RoundedImageView
 * cover, the title and subtitle TextViews, and a plain view. unbind clears them along with the
 * target, and after that a second unbind throws IllegalStateException.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class ItemAdapter$DataVH_ViewBinding<T extends ItemAdapter.DataVH> implements Unbinder {
  protected T target;

  @UiThread
  public ItemAdapter$DataVH_ViewBinding(T target, View source) {
    this.target = target;

    // The cover must be a RoundedImageView in the layout, since the lookup casts to that exact
    // type.
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.tvBookauto = Utils.findRequiredViewAsType(source, R.id.tv_bookauto, "field 'tvBookauto'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target being null means this binding was already unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFengmian = null;
    target.tvBookTitle = null;
    target.tvBookauto = null;
    target.view = null;

    this.target = null;
  }
}
