/*
 * Looks up the four TextViews of a task row by id and stores them in a TaskAdapter.VH, then nulls
 * them again in unbind. A missing or wrong-typed view makes the constructor throw. unbind may be
 * called only once.
 */
package com.weldevia.xs.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class TaskAdapter$VH_ViewBinding<T extends TaskAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public TaskAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTangdou = Utils.findRequiredViewAsType(source, R.id.tv_tangdou, "field 'tvTangdou'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'tvStatus2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so repeating the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvTangdou = null;
    target.tvStatus = null;
    target.tvStatus2 = null;

    this.target = null;
  }
}
