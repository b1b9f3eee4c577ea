/*
 * Wires the load-more footer holder to its spinner, label, end-of-list container, load container
 * and empty image by finding each by id in the given row and storing it in the holder; unbind then
 * nulls those fields and drops the holder reference, and may be called only once.
 */
package com.weldevia.xs.ui.dashang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class RewardDetailAdapter$FooterViewHolder_ViewBinding<T extends RewardDetailAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RewardDetailAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the footer layout
    // must contain all five views.
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
    target.tvLoadText = Utils.findRequiredViewAsType(source, R.id.tvLoadText, "field 'tvLoadText'", TextView.class);
    target.foot = Utils.findRequiredViewAsType(source, R.id.foot, "field 'foot'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LinearLayout.class);
    target.imgNoDate = Utils.findRequiredViewAsType(source, R.id.imgNoDate, "field 'imgNoDate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbLoad = null;
    target.tvLoadText = null;
    target.foot = null;
    target.loadLayout = null;
    target.imgNoDate = null;

    this.target = null;
  }
}
