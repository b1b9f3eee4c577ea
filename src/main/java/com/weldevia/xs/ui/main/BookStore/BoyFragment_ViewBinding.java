/*
 * Binds BoyFragment's list, refresh layout and offline image from an inflated view, and wires a
 * debounced click on the image to onViewClicked. The constructor looks up each view by id and
 * fails if one is missing or has the wrong type. unbind undoes every assignment and listener once
 * and throws if called again.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class BoyFragment_ViewBinding implements Unbinder {
  private BoyFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View imgNetworkView;

  @UiThread
  public BoyFragment_ViewBinding(final BoyFragment target, View source) {
    this.target = target;

    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    imgNetworkView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSc = null;
    target.swipeLayout = null;
    target.imgNetwork = null;

    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;
  }
}
