/*
 * Wires the download-list row holder to its views: the constructor looks up each view by id in the
 * row and stores it in the holder's matching field, and unbind sets those fields back to null.
 * ButterKnife's required lookups fail with an error naming the field when a view id is absent from
 * the layout or has another type.
 */
package com.weldevia.xs.ui.bookcache;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class BookDownCacheAdapter$VH_ViewBinding<T extends BookDownCacheAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public BookDownCacheAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.tvBookChapter = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter, "field 'tvBookChapter'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgStutas = Utils.findRequiredViewAsType(source, R.id.imgStutas, "field 'imgStutas'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // mview is kept as a plain View, so no type is checked for it.
    target.mview = Utils.findRequiredView(source, R.id.mview, "field 'mview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after target was cleared, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFengmian = null;
    target.tvBookTitle = null;
    target.tvBookChapter = null;
    target.tvTime = null;
    target.imgStutas = null;
    target.layout = null;
    target.mview = null;

    this.target = null;
  }
}
