/*
 * Connects a DataBookDanVH holder to the views of its row: the constructor looks up twelve views
 * in the given root by id and stores each in the matching holder field, and unbind later sets all
 * those fields back to null. The holder is kept in target between the two calls, so unbind must
 * come after construction and at most once.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class MyBookDanAdapter$DataBookDanVH_ViewBinding<T extends MyBookDanAdapter.DataBookDanVH> implements Unbinder {
  protected T target;

  @UiThread
  public MyBookDanAdapter$DataBookDanVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", RoundedImageView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'imgThree'", RoundedImageView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", RoundedImageView.class);
    // These two are declared as plain View in the holder, so they are fetched without a class
    // check.
    target.fengexian = Utils.findRequiredView(source, R.id.fengexian, "field 'fengexian'");
    target.viewFg16 = Utils.findRequiredView(source, R.id.view_fg16, "field 'viewFg16'");
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.reCehua = Utils.findRequiredViewAsType(source, R.id.re_cehua, "field 'reCehua'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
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
    target.layout = null;
    target.reCehua = null;

    // Dropping the holder reference here is what lets the check above catch a repeated call.
    this.target = null;
  }
}
