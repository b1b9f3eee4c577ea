/*
 * Looks up the nine views a DataBookDanVH holder shows for one book-list entry, and nulls them on
 * unbind. The holder's constructor wraps img, imgOne, imgTwo and imgThree in weak references right
 * after this runs. Those four fields must therefore already be set when that constructor
 * continues.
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

public class JingxuanAdapter$DataBookDanVH_ViewBinding<T extends JingxuanAdapter.DataBookDanVH> implements Unbinder {
  protected T target;

  @UiThread
  public JingxuanAdapter$DataBookDanVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // img receives the author avatar through loadAvatar, while imgOne to imgThree receive book
    // covers.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", RoundedImageView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", RoundedImageView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'imgThree'", RoundedImageView.class);
    // fengexian is looked up as a plain View because the holder only toggles its visibility,
    // hiding it for the last entry.
    target.fengexian = Utils.findRequiredView(source, R.id.fengexian, "field 'fengexian'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDes = null;
    target.img = null;
    target.tvAuth = null;
    target.tvShoucang = null;
    target.imgOne = null;
    target.imgTwo = null;
    target.imgThree = null;
    target.fengexian = null;

    this.target = null;
  }
}
