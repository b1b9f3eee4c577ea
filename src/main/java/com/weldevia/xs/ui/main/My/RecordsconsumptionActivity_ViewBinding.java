/*
 * Wires the consumption records activity to its swipe layout, network image, title view and record
 * list, searching the window's decor view unless another root is passed. Taps on the network image
 * reach the activity's onViewClicked through a debouncing listener. unbind nulls the four fields
 * and detaches that listener.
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
import com.weldevia.xs.commonViews.TitleView;

public class RecordsconsumptionActivity_ViewBinding implements Unbinder {
  private RecordsconsumptionActivity target;

  private View imgNetworkView;

  @UiThread
  public RecordsconsumptionActivity_ViewBinding(RecordsconsumptionActivity target) {
    // Searching the decor view finds these views only after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordsconsumptionActivity_ViewBinding(final RecordsconsumptionActivity target, View source) {
    this.target = target;

    View view;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    // Kept in its own field because unbind needs the view to remove the listener after the
    // activity's field is nulled.
    imgNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordsconsumptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.imgNetwork = null;
    target.viewTitle = null;
    target.rvSc = null;

    // Detaching drops the anonymous listener, which captured the activity as target.
    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;
  }
}
