/*
 * Binds GenderselectActivity's two ImageView fields to the views with ids imgnan and imgnv, and
 * routes clicks on both to onViewClicked. The constructor keeps each view so that unbind can
 * remove its listener later. Unbind clears the fields, then the listeners, then the target.
 */
package com.weldevia.xs.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class GenderselectActivity_ViewBinding<T extends GenderselectActivity> implements Unbinder {
  protected T target;

  private View imgnanView;

  private View imgnvView;

  @UiThread
  public GenderselectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgnan, "field 'imgnan' and method 'onViewClicked'");
    target.imgnan = Utils.castView(view, R.id.imgnan, "field 'imgnan'", ImageView.class);
    imgnanView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgnv, "field 'imgnv' and method 'onViewClicked'");
    target.imgnv = Utils.castView(view, R.id.imgnv, "field 'imgnv'", ImageView.class);
    imgnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgnan = null;
    target.imgnv = null;

    imgnanView.setOnClickListener(null);
    imgnanView = null;
    imgnvView.setOnClickListener(null);
    imgnvView = null;

    this.target = null;
  }
}
