/*
 * Connects WanbenActivity's title, retry image, list and swipe layout fields to views in the given
 * layout. Taps on img_network are debounced and sent to onViewClicked. unbind nulls those fields,
 * removes the click listener and clears target, so it may run only once.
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
import com.weldevia.xs.commonViews.TitleView;

public class WanbenActivity_ViewBinding<T extends WanbenActivity> implements Unbinder {
  protected T target;

  /**
   * Held so the click listener can be detached in unbind.
   */
  private View viewImgNetwork;

  @UiThread
  public WanbenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    View view;
    target.imgNetwork = Utils.castView(view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'"), R.id.img_network, "field 'imgNetwork'", ImageView.class);
    viewImgNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.imgNetwork = null;
    target.rvSc = null;
    target.swipeLayout = null;

    viewImgNetwork.setOnClickListener(null);
    viewImgNetwork = null;

    this.target = null;
  }
}
