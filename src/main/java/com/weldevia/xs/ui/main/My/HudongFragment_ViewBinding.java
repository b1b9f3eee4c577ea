/*
 * Copies the views of a HudongFragment layout into the target's fields, sends clicks on
 * img_network to the target's onViewClicked, and undoes both in unbind. The constructor finds each
 * required view in source, casts it to the field's type and stores it on the target. unbind then
 * nulls those fields, removes the one click listener it set and clears target. A second unbind
 * therefore throws instead of running again.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HudongFragment_ViewBinding<T extends HudongFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set in the constructor; the target's imgNetwork
   * field is nulled separately.
   */
  private View imgNetworkView;

  @UiThread
  public HudongFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id; the description string is only
    // used to name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    imgNetworkView = view;
    // DebouncingOnClickListener turns rapid repeated taps into one call to onViewClicked rather
    // than one per tap.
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
    target.tvDataStatus = Utils.findRequiredViewAsType(source, R.id.tv_data_status, "field 'tvDataStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, this check makes a second unbind fail loudly
    // rather than touch cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNetwork = null;
    target.imgnodate = null;
    target.layoutNodate = null;
    target.rvSc = null;
    target.swipeLayout = null;
    target.tvDataStatus = null;

    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;

    this.target = null;
  }
}
