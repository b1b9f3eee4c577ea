/*
 * Fills the footer holder's text, divider and layout fields from the footer row's root view, and
 * nulls them on unbind. A second unbind throws, because target is cleared at the end of the first
 * one.
 */
package com.weldevia.xs.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class DetailShupingAdapter$FooterVH_ViewBinding<T extends DetailShupingAdapter.FooterVH> implements Unbinder {
  protected T target;

  @UiThread
  public DetailShupingAdapter$FooterVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvFoot = Utils.findRequiredViewAsType(source, R.id.tv_foot, "field 'tvFoot'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFoot = null;
    target.view = null;
    target.layout = null;

    this.target = null;
  }
}
