/*
 * Looks up BookDanFragment's views by id in the inflated layout and routes clicks on the retry
 * image to onViewClicked through a debouncing listener. unbind reverses this by clearing the
 * fields and the listener, and it throws if called a second time.
 */
package com.weldevia.xs.ui.find;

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

public class BookDanFragment_ViewBinding<T extends BookDanFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target's field has been nulled.
   */
  private View viewImgNetwork;

  @UiThread
  public BookDanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The description string goes into the error raised when the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    viewImgNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.imgnodate = Utils.findRequiredViewAsType(source, R.id.imgnodate, "field 'imgnodate'", ImageView.class);
    target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSc = null;
    target.swipeLayout = null;
    target.imgNetwork = null;
    target.imgnodate = null;
    target.layoutNodate = null;

    viewImgNetwork.setOnClickListener(null);
    viewImgNetwork = null;

    this.target = null;
  }
}
