/*
 * Binds an EndFragment's list, refresh layout and no-network image from the fragment's root view
 * into its fields, and sends image clicks to onViewClicked through a debouncing listener. unbind
 * clears those fields and the listener and throws if it is called a second time.
 * EndFragment.onDestroyView calls unbind to drop its view references.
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

public class EndFragment_ViewBinding implements Unbinder {
  private EndFragment target;

  private View imgNetworkView;

  @UiThread
  public EndFragment_ViewBinding(final EndFragment target, View source) {
    this.target = target;

    View view;
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The image is looked up once, cast for the field and kept here so unbind can detach its
    // listener after the fragment field is cleared.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    imgNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EndFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSc = null;
    target.swipeLayout = null;
    target.imgNetwork = null;

    // Removing the listener stops the image from calling back into the fragment after its view has
    // been torn down.
    this.imgNetworkView.setOnClickListener(null);
    this.imgNetworkView = null;
  }
}
