/*
 * Connects a WanBenAdapter.Data1VH to the views inside its item layout. ButterKnife.bind finds
 * this class by the holder's class name and runs the constructor. The constructor looks up each id
 * under source and writes the view into the matching holder field. A required view that is missing
 * or of the wrong type stops binding with an exception whose message names the quoted field.
 * unbind reverses this by nulling every field and then the target.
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

public class WanBenAdapter$Data1VH_ViewBinding<T extends WanBenAdapter.Data1VH> implements Unbinder {
  protected T target;

  @UiThread
  public WanBenAdapter$Data1VH_ViewBinding(T target, View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop1 = Utils.findRequiredView(source, R.id.view_top1, "field 'viewTop1'");
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
    target.bookMiaoshu = Utils.findRequiredViewAsType(source, R.id.book_miaoshu, "field 'bookMiaoshu'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.bookTag = Utils.findRequiredViewAsType(source, R.id.book_tag, "field 'bookTag'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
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
