/*
 * Copies the book-row holder's views out of its inflated row onto the holder's fields, one lookup
 * per resource id, and unbind later clears them. Each typed lookup fails at once with an exception
 * when the id is absent or the view has another type, so the row layout and holder fields must
 * stay in step.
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

public class XinshuAdapter$Data1VH_ViewBinding<T extends XinshuAdapter.Data1VH> implements Unbinder {
  protected T target;

  @UiThread
  public XinshuAdapter$Data1VH_ViewBinding(final T target, View source) {
    this.target = target;

    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
    target.bookMiaoshu = Utils.findRequiredViewAsType(source, R.id.book_miaoshu, "field 'bookMiaoshu'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.bookTag = Utils.findRequiredViewAsType(source, R.id.book_tag, "field 'bookTag'", TextView.class);
    // A plain lookup with no cast, since the holder's field is typed as View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind clears the stored target at its end, so a second call reaches this check and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
