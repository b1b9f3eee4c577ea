/*
 * Fills TangDouDetailActivity's viewTitle, rvSr and swipeLayout by id from source, where
 * Utils.findRequiredViewAsType throws if a view is absent or has the wrong type. unbind clears
 * those fields and the stored target, so the views can't be reached through them afterwards.
 */
package com.weldevia.xs.ui.tangdou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class TangDouDetailActivity_ViewBinding<T extends TangDouDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TangDouDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.rvSr = Utils.findRequiredViewAsType(source, R.id.rv_sr, "field 'rvSr'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.rvSr = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
