/*
 * Connects PaihangFragment's five view fields to views found by id under the given root, and
 * routes clicks on the network image to onViewClicked. unbind sets those fields to null, removes
 * the click listener and drops target, so it can run only once. Each required lookup throws if its
 * id is missing or the view has the wrong type.
 */
package com.weldevia.xs.ui.main.BookStore;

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

public class PaihangFragment_ViewBinding<T extends PaihangFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View imgNetworkView;

  @UiThread
  public PaihangFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The error message names both the field and the method, because this one view serves both.
    View imgNetworkView = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(imgNetworkView, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    this.imgNetworkView = imgNetworkView;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked on the
    // fragment.
    imgNetworkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNetwork = null;
    target.imgnodate = null;
    target.layoutNodate = null;
    target.rvSc = null;
    target.swipeLayout = null;

    // Removing the listener releases the listener's reference to the fragment.
    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;

    this.target = null;
  }
}
