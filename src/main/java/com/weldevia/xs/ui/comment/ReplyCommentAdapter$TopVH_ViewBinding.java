/*
 * Connects the fields of a ReplyCommentAdapter.TopVH to the views in its inflated item layout. The
 * constructor looks up each view by id and assigns it, and unbind clears the fields again. unbind
 * can run only once after construction: a second call finds target null and throws
 * IllegalStateException.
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

public class ReplyCommentAdapter$TopVH_ViewBinding<T extends ReplyCommentAdapter.TopVH> implements Unbinder {
  protected T target;

  @UiThread
  public ReplyCommentAdapter$TopVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or if the view there is not of the requested
    // class, so the top-row layout must contain all five views.
    target.roundedImg1 = Utils.findRequiredViewAsType(source, R.id.roundedImg1, "field 'roundedImg1'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    target.tvAllreply = Utils.findRequiredViewAsType(source, R.id.tv_allreply, "field 'tvAllreply'", TextView.class);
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
    target.tvAllreply = null;

    this.target = null;
  }
}
