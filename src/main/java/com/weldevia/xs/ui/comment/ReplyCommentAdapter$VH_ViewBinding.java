/*
 * Binds the views of a ReplyCommentAdapter.VH to its item layout by id in the constructor. unbind
 * nulls every bound field and the target, so the holder no longer references its views, and
 * calling unbind a second time throws IllegalStateException.
 */
package com.weldevia.xs.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class ReplyCommentAdapter$VH_ViewBinding<T extends ReplyCommentAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public ReplyCommentAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.roundedImg1 = Utils.findRequiredViewAsType(source, R.id.roundedImg1, "field 'roundedImg1'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    // viewBottom and viewBottom1 are fetched as plain View, so any view class at those ids is
    // accepted, and only a missing id throws.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom1 = Utils.findRequiredView(source, R.id.view_bottom1, "field 'viewBottom1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedImg1 = null;
    target.name = null;
    target.time = null;
    target.tvContext = null;
    target.viewBottom = null;
    target.viewBottom1 = null;

    this.target = null;
  }
}
