/*
 * Binds a TaskActivity's title bar, network image and recycler view from a root view, and sends
 * debounced taps on the network image to the activity's onViewClicked. The constructor fills the
 * activity's fields. unbind clears those fields and the click listener, and it may run only once.
 */
package com.weldevia.xs.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class TaskActivity_ViewBinding<T extends TaskActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener that the constructor installed.
   */
  private View networkView;

  @UiThread
  public TaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is absent or the view has the wrong type, so a
    // layout without these views fails here rather than later.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    View networkView = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(networkView, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    this.networkView = networkView;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
    networkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.imgNetwork = null;
    target.recyclerview = null;

    // Removing the listener drops the anonymous class's hold on target, which would otherwise stay
    // reachable through the view.
    networkView.setOnClickListener(null);
    networkView = null;

    this.target = null;
  }
}
