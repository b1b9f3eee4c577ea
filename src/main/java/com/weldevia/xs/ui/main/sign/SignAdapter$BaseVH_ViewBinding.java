/*
 * Fills a SignAdapter.BaseVH's status image, day number and cell layout from its item view. Each
 * lookup fails if its id is missing or has the wrong type. unbind nulls the three fields and
 * throws if it is called a second time.
 */
package com.weldevia.xs.ui.main.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class SignAdapter$BaseVH_ViewBinding<T extends SignAdapter.BaseVH> implements Unbinder {
  protected T target;

  @UiThread
  public SignAdapter$BaseVH_ViewBinding(T target, View source) {
    this.target = target;

    // The holder fields must be filled here before bind uses them.
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvDataNumber = Utils.findRequiredViewAsType(source, R.id.tv_data_number, "field 'tvDataNumber'", TextView.class);
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.re_layout, "field 'reLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgStatus = null;
    target.tvDataNumber = null;
    target.reLayout = null;

    this.target = null;
  }
}
