/*
 * Butter Knife binding for ChuBanFragment: the constructor finds four required views in source,
 * stores them in the target's fields and routes clicks on img_network to onViewClicked. unbind
 * reverses all of this.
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

public class ChuBanFragment_ViewBinding<T extends ChuBanFragment> implements Unbinder {
  protected T target;

  private View networkView;

  @UiThread
  public ChuBanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails if the id is missing from source. The view is kept in a field so unbind can detach its
    // listener.
    View networkView = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(networkView, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    this.networkView = networkView;
    // The debouncing listener drops rapid repeat taps, so a burst of taps starts only one reload.
    networkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNetwork = null;
    target.rvSc = null;
    target.swipeLayout = null;
    target.bg = null;

    networkView.setOnClickListener(null);
    networkView = null;

    this.target = null;
  }
}
