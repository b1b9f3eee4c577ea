/*
 * Connects the nine views of a search result row to their layout ids: two top spacers, the rounded
 * cover image, text fields for title, description, author, status and tag, and one more view. Each
 * lookup is required and typed, so a missing id or a view of the wrong class throws while the
 * holder is built. Unbind may be called once; it drops the target and nulls every field.
 */
package com.weldevia.xs.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class SearchResultAdapter$RstVH_ViewBinding<T extends SearchResultAdapter.RstVH> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultAdapter$RstVH_ViewBinding(T target, View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop1 = Utils.findRequiredView(source, R.id.view_top1, "field 'viewTop1'");
    // The cover must be a RoundedImageView because the row holder declares its field with that
    // type.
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.viewTop1 = null;
    target.imgFengmian = null;
    target.bookTitle = null;
    target.bookMiaoshu = null;
    target.bookAuthor = null;
    target.tvStatus = null;
    target.bookTag = null;
    target.view = null;
  }
}
