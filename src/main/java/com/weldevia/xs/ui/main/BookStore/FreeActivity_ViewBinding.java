/*
 * Generated binding for FreeActivity: it finds the title bar, the offline image, the list and the
 * refresh layout under the root and assigns them to the activity's fields. Only the offline image
 * gets a click listener, which calls the no-argument onViewClicked to retry. unbind nulls those
 * fields, removes that listener and clears the target; a second call throws.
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

public class FreeActivity_ViewBinding<T extends FreeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener after the activity's own field is nulled.
   */
  private View imgNetworkView;

  @UiThread
  public FreeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    imgNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view, since this binding has a single clickable view.
        target.onViewClicked();
      }
    });
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.imgNetwork = null;
    target.rvSc = null;
    target.swipeLayout = null;

    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;

    this.target = null;
  }
}
