/*
 * Binds JingxuanFragment's no-network image, RecyclerView, swipe refresh layout and background
 * image by ID, and sends debounced clicks on the no-network image to onViewClicked. unbind nulls
 * those four fields, removes the click listener and clears the target, after which another unbind
 * throws IllegalStateException.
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

public class JingxuanFragment_ViewBinding<T extends JingxuanFragment> implements Unbinder {
  protected T target;

  private View viewImgNetwork;

  @UiThread
  public JingxuanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fills imgNetwork and also yields the view that gets the click listener, which is
    // saved so unbind can detach it.
    target.imgNetwork = Utils.castView(view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'"), R.id.img_network, "field 'imgNetwork'", ImageView.class);
    viewImgNetwork = view;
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
    // The target is cleared at the end of unbind, so this check makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNetwork = null;
    target.rvSc = null;
    target.swipeLayout = null;
    target.bg = null;

    // Detaching the listener drops its reference to the fragment held as target.
    viewImgNetwork.setOnClickListener(null);
    viewImgNetwork = null;

    this.target = null;
  }
}
