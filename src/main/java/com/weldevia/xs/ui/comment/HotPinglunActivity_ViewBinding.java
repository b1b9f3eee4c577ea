/*
 * Wires the hot-comments activity's views into its fields by resource id and forwards clicks on
 * the network image to the no-argument onViewClicked. Only the network image gets a click
 * listener, and the binding keeps that view so unbind can remove the listener; the other views are
 * just assigned. unbind clears every bound field and the listener, and a second call throws.
 */
package com.weldevia.xs.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class HotPinglunActivity_ViewBinding<T extends HotPinglunActivity> implements Unbinder {
  protected T target;

  private View viewImgNetwork;

  @UiThread
  public HotPinglunActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    // Looked up and cast in two steps because the same view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    viewImgNetwork = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.imgnodate = Utils.findRequiredViewAsType(source, R.id.imgnodate, "field 'imgnodate'", ImageView.class);
    target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'", LinearLayout.class);
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.imgNetwork = null;
    target.imgnodate = null;
    target.layoutNodate = null;
    target.rvSc = null;
    target.swipeLayout = null;

    // The listener is detached so the view no longer calls back into the released activity.
    viewImgNetwork.setOnClickListener(null);
    viewImgNetwork = null;

    this.target = null;
  }
}
