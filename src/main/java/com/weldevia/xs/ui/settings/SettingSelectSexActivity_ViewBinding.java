/*
 * Binds SettingSelectSexActivity's two images to its fields and sends their clicks to
 * onViewClicked. The constructor looks up each required view, casts it, stores it on the target
 * and keeps a private reference. unbind uses those references to clear the listeners and the
 * fields, and it can succeed only once.
 */
package com.weldevia.xs.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class SettingSelectSexActivity_ViewBinding<T extends SettingSelectSexActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target field has been nulled.
   */
  private View imgnanView;

  private View imgnvView;

  @UiThread
  public SettingSelectSexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the message names both the field and the
    // click method bound to it.
    view = Utils.findRequiredView(source, R.id.imgnan, "field 'imgnan' and method 'onViewClicked'");
    target.imgnan = Utils.castView(view, R.id.imgnan, "field 'imgnan'", ImageView.class);
    imgnanView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to onViewClicked, which
    // matters here because each tap calls finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgnv, "field 'imgnv' and method 'onViewClicked'");
    target.imgnv = Utils.castView(view, R.id.imgnv, "field 'imgnv'", ImageView.class);
    imgnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws instead of touching null
    // views.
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
