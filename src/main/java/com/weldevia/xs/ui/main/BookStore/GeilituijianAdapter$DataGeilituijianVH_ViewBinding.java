/*
 * Looks up the six child views of a recommended-book row by id and stores them in the holder's
 * fields, and unbind sets those fields back to null. Binding happens once, in the constructor, and
 * unbind can run only once: a second call finds target already cleared and throws.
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

public class GeilituijianAdapter$DataGeilituijianVH_ViewBinding<T extends GeilituijianAdapter.DataGeilituijianVH> implements Unbinder {
  protected T target;

  @UiThread
  public GeilituijianAdapter$DataGeilituijianVH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws when source has no view with this id, so the row layout must contain
    // every id used here; the quoted text names the field in that error.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvRedu = Utils.findRequiredViewAsType(source, R.id.tv_redu, "field 'tvRedu'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.imgFengmian = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvRedu = null;
    target.viewBottom = null;

    // Clearing target here is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
