/*
 * Binds the three TextViews of one spending record row into a VH by id and clears them again on
 * unbind. A missing id or a view that is not a TextView fails in the constructor. unbind throws
 * IllegalStateException when the target was already cleared by an earlier call.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class BookXiaofeiDetailAdapter$VH_ViewBinding<T extends BookXiaofeiDetailAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public BookXiaofeiDetailAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBookcoin = Utils.findRequiredViewAsType(source, R.id.tv_bookcoin, "field 'tvBookcoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvTime = null;
    target.tvBookcoin = null;

    this.target = null;
  }
}
