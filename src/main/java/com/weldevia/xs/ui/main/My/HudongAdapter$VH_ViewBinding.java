/*
 * Fills HudongAdapter.VH's title TextView and bottom view from the row's item view by id. It nulls
 * both on unbind, and a second unbind throws IllegalStateException.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HudongAdapter$VH_ViewBinding<T extends HudongAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public HudongAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewBottom is looked up as a plain View, so no class check applies to it.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.viewBottom = null;

    this.target = null;
  }
}
