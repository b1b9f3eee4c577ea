/*
 * Wires a FreeAdapter.DataTitleVH holder to five views of its row. viewTop is looked up as a plain
 * View, while the title and the three time fields must be TextViews. unbind nulls all five fields
 * and the target, after which the holder's view fields are empty.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class FreeAdapter$DataTitleVH_ViewBinding<T extends FreeAdapter.DataTitleVH> implements Unbinder {
  protected T target;

  @UiThread
  public FreeAdapter$DataTitleVH_ViewBinding(T target, View source) {
    this.target = target;

    // Looked up without a type check, matching the field's plain View type.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.time1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1'", TextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    target.time3 = Utils.findRequiredViewAsType(source, R.id.time3, "field 'time3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.tvTitle = null;
    target.time1 = null;
    target.time2 = null;
    target.time3 = null;

    this.target = null;
  }
}
