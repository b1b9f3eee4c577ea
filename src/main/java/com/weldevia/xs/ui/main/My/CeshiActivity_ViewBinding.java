/*
 * Binds the screen's list, refresh layout and network image to CeshiActivity fields, and routes
 * clicks on the image to onViewClicked through a debouncing listener. unbind clears those fields
 * and the listener, and throws if called twice.
 */
package com.weldevia.xs.ui.main.My;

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

public class CeshiActivity_ViewBinding implements Unbinder {
  private CeshiActivity target;

  private View clickView;

  @UiThread
  public CeshiActivity_ViewBinding(CeshiActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CeshiActivity_ViewBinding(final CeshiActivity target, View source) {
    this.target = target;

    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The image view is kept in clickView so unbind can detach its click listener.
    clickView = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(clickView, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CeshiActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSc = null;
    target.swipeLayout = null;
    target.imgNetwork = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
