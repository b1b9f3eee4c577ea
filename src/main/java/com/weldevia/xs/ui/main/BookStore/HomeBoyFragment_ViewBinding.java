/*
 * Fills HomeBoyFragment's four bound views from its layout and routes taps on the network-error
 * image to onViewClicked. The constructor does the binding once, and unbind reverses it. unbind
 * can run only once, since it clears target and a second call throws.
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

public class HomeBoyFragment_ViewBinding<T extends HomeBoyFragment> implements Unbinder {
  protected T target;

  private View imgNetworkView;

  @UiThread
  public HomeBoyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; castView throws if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    // Kept so unbind can detach the listener.
    imgNetworkView = view;
    // The debouncing listener drops rapid repeated taps, so a burst of taps triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNetwork = null;
    target.rvSc = null;
    target.swipeLayout = null;
    target.bg = null;

    // Removing the listener means the view no longer holds the fragment through this binding.
    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;

    this.target = null;
  }
}
