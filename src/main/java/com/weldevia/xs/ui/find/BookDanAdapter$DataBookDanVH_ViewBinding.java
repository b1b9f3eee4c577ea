/*
 * Looks up the ten views of a single book-list row in a given view tree, stores them in a
 * DataBookDanVH holder's fields and clears them again on unbind. The constructor runs from
 * ButterKnife.bind inside BaseViewHolder's constructor, which is why DataBookDanVH can already use
 * viewFg16 in its own constructor. Unbind works once and then throws.
 */
package com.weldevia.xs.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class BookDanAdapter$DataBookDanVH_ViewBinding<T extends BookDanAdapter.DataBookDanVH> implements Unbinder {
  protected T target;

  @UiThread
  public BookDanAdapter$DataBookDanVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", RoundedImageView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'imgThree'", RoundedImageView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", RoundedImageView.class);
    // The two divider views are looked up with findRequiredView and get no type check, because the
    // holder declares them as plain View.
    target.fengexian = Utils.findRequiredView(source, R.id.fengexian, "field 'fengexian'");
    target.viewFg16 = Utils.findRequiredView(source, R.id.view_fg16, "field 'viewFg16'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDes = null;
    target.img = null;
    target.tvAuth = null;
    target.tvShoucang = null;
    target.imgOne = null;
    target.imgThree = null;
    target.imgTwo = null;
    target.fengexian = null;
    target.viewFg16 = null;

    this.target = null;
  }
}
