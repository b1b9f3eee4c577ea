/*
 * Fills a ConTextVH's name, fuhao, number and time fields as TextViews and view1 as a plain View,
 * each looked up by id in the row's view; a missing id makes the lookup throw. unbind nulls these
 * five fields and then the target.
 */
package com.weldevia.xs.ui.tangdou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class TangDouDetailAdapter$ConTextVH_ViewBinding<T extends TangDouDetailAdapter.ConTextVH> implements Unbinder {
  protected T target;

  @UiThread
  public TangDouDetailAdapter$ConTextVH_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.fuhao = Utils.findRequiredViewAsType(source, R.id.fuhao, "field 'fuhao'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // findRequiredView does no type check, which fits view1 being declared as a plain View.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.fuhao = null;
    target.number = null;
    target.time = null;
    target.view1 = null;

    this.target = null;
  }
}
