/*
 * Wires a ColumnListActivity to its layout. The constructor looks up the title bar, list, refresh
 * layout and no-network image by id, stores them in the activity's fields and routes image clicks
 * to onViewClicked through a debouncing listener. unbind reverses this by clearing those fields
 * and the listener. Each binding can be unbound only once.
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

public class ColumnListActivity_ViewBinding implements Unbinder {
  private ColumnListActivity target;

  private View imgNetworkView;

  @UiThread
  public ColumnListActivity_ViewBinding(ColumnListActivity target) {
    // With no explicit root, lookups search the window's decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnListActivity_ViewBinding(final ColumnListActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The image view is also kept in imgNetworkView, because unbind still needs it to remove the
    // listener after the activity's field has been cleared.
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
    ColumnListActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.rvSc = null;
    target.swipeLayout = null;
    target.imgNetwork = null;

    this.imgNetworkView.setOnClickListener(null);
    this.imgNetworkView = null;
  }
}
