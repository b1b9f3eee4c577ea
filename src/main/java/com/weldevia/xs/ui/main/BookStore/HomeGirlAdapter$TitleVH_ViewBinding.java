/*
 * Finds the five header views of a HomeGirlAdapter.TitleVH in source by id and stores them in the
 * holder; unbind() nulls them and the target. The holder toggles the visibility of imgRight,
 * imgHuan and tvHunayihuan per title type, so all three must exist in the layout or construction
 * throws.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HomeGirlAdapter$TitleVH_ViewBinding<T extends HomeGirlAdapter.TitleVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeGirlAdapter$TitleVH_ViewBinding(T target, View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    // imgHuan is also the view the holder spins with playRotateAnimation when a switch title is
    // clicked.
    target.imgHuan = Utils.findRequiredViewAsType(source, R.id.img_huan, "field 'imgHuan'", ImageView.class);
    target.tvHunayihuan = Utils.findRequiredViewAsType(source, R.id.tv_hunayihuan, "field 'tvHunayihuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.imgHuan = null;
    target.tvHunayihuan = null;

    this.target = null;
  }
}
