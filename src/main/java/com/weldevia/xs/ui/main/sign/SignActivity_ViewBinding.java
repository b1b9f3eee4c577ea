/*
 * Binds SignActivity's views and clicks. imgNetwork is assigned from the layout, and both
 * img_network and img_sign get debouncing click listeners that forward to the activity's
 * onViewClicked handlers. unbind clears the field and listeners and may run only once.
 */
package com.weldevia.xs.ui.main.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
  protected T target;

  private View networkView;

  private View signView;

  @UiThread
  public SignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    networkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // img_sign has no field here. Its click calls the view-taking onViewClicked first and then the
    // no-argument one.
    view = Utils.findRequiredView(source, R.id.img_sign, "method 'onViewClicked' and method 'onViewClicked'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNetwork = null;

    networkView.setOnClickListener(null);
    networkView = null;
    signView.setOnClickListener(null);
    signView = null;

    this.target = null;
  }
}
