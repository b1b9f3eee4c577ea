/*
 * Binds the nine views of a DataOneVH holder, the full-width row for the first section's lead
 * book, and nulls them all on unbind. The holder's bindData writes title, tag, author, status and
 * intro into these views. It loads the cover through a weak reference to imgFengmian.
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

public class JingxuanAdapter$DataOneVH_ViewBinding<T extends JingxuanAdapter.DataOneVH> implements Unbinder {
  protected T target;

  @UiThread
  public JingxuanAdapter$DataOneVH_ViewBinding(T target, View source) {
    this.target = target;

    // viewTop, viewTop1 and view are plain Views looked up without a type check, unlike the typed
    // fields below.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop1 = Utils.findRequiredView(source, R.id.view_top1, "field 'viewTop1'");
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
    target.bookMiaoshu = Utils.findRequiredViewAsType(source, R.id.book_miaoshu, "field 'bookMiaoshu'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", TextView.class);
    // The holder restyles tvStatus on every bind: status 2 takes one background, colour and label,
    // and any other value takes the second set.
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
