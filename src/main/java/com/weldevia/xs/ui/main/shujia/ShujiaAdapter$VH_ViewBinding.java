/*
 * Finds each of the nine item views of a ShujiaAdapter.VH row in the inflated layout and stores
 * them in that holder's fields, then clears them all again in unbind. The constructor runs on the
 * UI thread before the holder binds any data. Only one unbind is allowed: afterwards target is
 * null, so a second call throws.
 */
package com.weldevia.xs.ui.main.shujia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class ShujiaAdapter$VH_ViewBinding<T extends ShujiaAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public ShujiaAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if source has no view with this id, and the quoted string names the
    // field in that error; findRequiredViewAsType also casts the found view to the given class.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", RelativeLayout.class);
    target.imgTuijian = Utils.findRequiredViewAsType(source, R.id.img_tuijian, "field 'imgTuijian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so the fields were already cleared.
    T target = this.target;
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.viewTop = null;
    target.imgFengmian = null;
    target.img = null;
    target.tvStatus = null;
    target.imgSelect = null;
    target.layoutBg = null;
    target.imgTuijian = null;
    target.tvTitle = null;
    target.viewBottom = null;

    // Dropping target is what makes a repeated unbind reach the exception above.
    this.target = null;
  }
}
