/*
 * Assigns tvTitle and viewBottom of XitongAdapter.VH from an item_commen_xiaoxi row and clears
 * them on unbind.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class XitongAdapter$VH_ViewBinding<T extends XitongAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public XitongAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewBottom is found without a type check; any View with that id is accepted.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.viewBottom = null;

    this.target = null;
  }
}
