/*
 * Fills four view fields of DashangDetailsActivity from its layout and makes a tap on the network
 * image call the activity's loadData. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches a given root. unbind then clears the fields, removes the
 * click listener and drops the target, so a second unbind throws.
 */
package com.weldevia.xs.ui.reward;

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

public class DashangDetailsActivity_ViewBinding implements Unbinder {
  private DashangDetailsActivity target;

  /**
   * Kept here so unbind can still reach the view after the activity's imgNetwork field has been
   * set to null.
   */
  private View imgNetworkView;

  @UiThread
  public DashangDetailsActivity_ViewBinding(DashangDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashangDetailsActivity_ViewBinding(final DashangDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'loadData'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    imgNetworkView = view;
    // The anonymous listener captures target, so it holds the activity until unbind removes it.
    // Rapid repeat taps are filtered out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashangDetailsActivity target = this.target;
    // A null target marks bindings that are already cleared, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.imgNetwork = null;

    // Removing the listener releases the listener's hold on the activity after the fields are
    // cleared.
    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;
  }
}
