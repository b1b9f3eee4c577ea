/*
 * Looks up five views of a HomeGirlAdapter.DataOneNumberVH item in source by id and stores them in
 * the holder's fields; unbind() nulls the same five fields and then the target, so the holder
 * stops referring to the item views.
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

public class HomeGirlAdapter$DataOneNumberVH_ViewBinding<T extends HomeGirlAdapter.DataOneNumberVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeGirlAdapter$DataOneNumberVH_ViewBinding(T target, View source) {
    this.target = target;

    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
    target.bookMiaoshu = Utils.findRequiredViewAsType(source, R.id.book_miaoshu, "field 'bookMiaoshu'", TextView.class);
    // viewNumber must be a TagFlowLayout, since the holder sets a tag adapter on it.
    target.viewNumber = Utils.findRequiredViewAsType(source, R.id.view_number, "field 'viewNumber'", TagFlowLayout.class);
    // view is taken as a plain View, so only its presence is checked, not its class.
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
