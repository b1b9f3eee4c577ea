/*
 * Fills FuLiActivity's annotated view fields by looking up each id in the source view. A lookup
 * fails, quoting the field's description, if the view is missing or has the wrong type. The
 * img_network view also gets a click listener that calls onViewClicked. unbind reverses all of
 * this, and calling it a second time throws.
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
import com.weldevia.xs.commonViews.TitleView;

public class FuLiActivity_ViewBinding<T extends FuLiActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View imgNetworkView;

  @UiThread
  public FuLiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'",
        TitleView.class);
    target.imgnodate = Utils.findRequiredViewAsType(source, R.id.imgnodate, "field 'imgnodate'",
        ImageView.class);
    target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'",
        LinearLayout.class);
    // Looked up once and used for both the imgNetwork field and the click handler.
    View view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'",
        ImageView.class);
    imgNetworkView = view;
    // DebouncingOnClickListener filters out repeated taps that arrive close together before
    // onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'",
        SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.imgnodate = null;
    target.layoutNodate = null;
    target.imgNetwork = null;
    target.rvSc = null;
    target.swipeLayout = null;

    // The listener holds the target, so clearing it releases the activity from the view.
    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;
    this.target = null;
  }
}
