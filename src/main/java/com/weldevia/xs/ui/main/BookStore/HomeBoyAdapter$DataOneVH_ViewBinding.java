/*
 * Binds the nine views of HomeBoyAdapter.DataOneVH, the per-book row used for the bottom section,
 * and clears them on unbind. The adapter inflates item_commen_one for this holder, so that layout
 * must provide every id looked up here, including view_top and view_top1. If any id is missing,
 * constructing the holder throws.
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

public class HomeBoyAdapter$DataOneVH_ViewBinding<T extends HomeBoyAdapter.DataOneVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBoyAdapter$DataOneVH_ViewBinding(T target, View source) {
    this.target = target;

    // viewTop, viewTop1 and view are taken as plain View, so only their presence is checked, not
    // their class.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop1 = Utils.findRequiredView(source, R.id.view_top1, "field 'viewTop1'");
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
    target.bookMiaoshu = Utils.findRequiredViewAsType(source, R.id.book_miaoshu, "field 'bookMiaoshu'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", TextView.class);
    // DataOneVH.bindData sets this view's background, colour and label from the book's status, so
    // the view must resolve to a TextView.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.bookTag = Utils.findRequiredViewAsType(source, R.id.book_tag, "field 'bookTag'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.viewTop1 = null;
    target.imgFengmian = null;
    target.bookTitle = null;
    target.bookMiaoshu = null;
    target.bookAuthor = null;
    target.tvStatus = null;
    target.bookTag = null;
    target.view = null;

    this.target = null;
  }
}
