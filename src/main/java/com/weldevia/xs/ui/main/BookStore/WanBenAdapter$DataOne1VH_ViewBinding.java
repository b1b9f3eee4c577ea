/*
 * Looks up the title, description, tag and type text views and the plain view with id view in the
 * item layout of WanBenAdapter.DataOne1VH, and stores them in the holder's fields. Each lookup is
 * required, so a layout that lacks one of these ids fails at bind time with the quoted field name
 * in the message. unbind clears all five fields and then the target, and throws if it is called a
 * second time.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class WanBenAdapter$DataOne1VH_ViewBinding<T extends WanBenAdapter.DataOne1VH> implements Unbinder {
  protected T target;

  @UiThread
  public WanBenAdapter$DataOne1VH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDes = null;
    target.view = null;
    target.tvTag = null;
    target.tvType = null;

    this.target = null;
  }
}
