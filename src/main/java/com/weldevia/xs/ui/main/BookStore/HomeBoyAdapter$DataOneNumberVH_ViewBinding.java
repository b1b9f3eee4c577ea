/*
 * Wires the five views of HomeBoyAdapter.DataOneNumberVH, the holder for the single lead book, and
 * releases them on unbind. The cover, both texts and the tag flow layout are found and cast by
 * type, while the plain view is fetched without a cast.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeBoyAdapter$DataOneNumberVH_ViewBinding<T extends HomeBoyAdapter.DataOneNumberVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBoyAdapter$DataOneNumberVH_ViewBinding(T target, View source) {
    this.target = target;

    // The holder builds its WeakReference to imgFengmian from this field right after BaseVH
    // returns, so the field must be set here first.
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
    target.bookMiaoshu = Utils.findRequiredViewAsType(source, R.id.book_miaoshu, "field 'bookMiaoshu'", TextView.class);
    target.viewNumber = Utils.findRequiredViewAsType(source, R.id.view_number, "field 'viewNumber'", TagFlowLayout.class);
    // findRequiredView only checks that the id is present, so a View of any class with this id is
    // accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFengmian = null;
    target.bookTitle = null;
    target.bookMiaoshu = null;
    target.viewNumber = null;
    target.view = null;

    this.target = null;
  }
}
