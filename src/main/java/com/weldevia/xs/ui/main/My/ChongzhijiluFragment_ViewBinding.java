/*
 * Connects ChongzhijiluFragment to its layout. The retry image, no-data views, list and swipe
 * layout are found by id under source and stored in the fragment, and a click on the retry image
 * calls onViewClicked. unbind reverses this: it clears the fields, detaches the click listener and
 * drops the target.
 */
package com.weldevia.xs.ui.main.My;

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

public class ChongzhijiluFragment_ViewBinding<T extends ChongzhijiluFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view after target.imgNetwork
   * has been nulled.
   */
  private View imgNetworkView;

  @UiThread
  public ChongzhijiluFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are separate steps so the same view serves both the field and
    // the click listener. The description names both for the error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    imgNetworkView = view;
    // DebouncingOnClickListener forwards clicks through doClick while filtering out rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.imgnodate = Utils.findRequiredViewAsType(source, R.id.imgnodate, "field 'imgnodate'", ImageView.class);
    target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'", LinearLayout.class);
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNetwork = null;
    target.imgnodate = null;
    target.layoutNodate = null;
    target.rvSc = null;
    target.swipeLayout = null;

    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;

    this.target = null;
  }
}
