/*
 * Looks up each of the target activity's views in the source view by id, writes them into the
 * activity's fields, and routes debounced clicks on tvWifi to onViewClicked. unbind later nulls
 * those same fields, detaches the listener and drops the target. The constructor has to run on the
 * UI thread before the activity reads any field, and unbind can succeed only once per binding.
 */
package com.weldevia.xs.wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

/**
 * Binds the activity's nine fields; only tvWifi has a click handler, so it is the only view kept
 * for unbind.
 */
public class WifiChuangshuActivity_ViewBinding<T extends WifiChuangshuActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the view and remove its listener after target.tvWifi has been
   * set to null.
   */
  private View tvWifiView;

  @UiThread
  public WifiChuangshuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.imgWifi = Utils.findRequiredViewAsType(source, R.id.img_wifi, "field 'imgWifi'", ImageView.class);
    // Found as a plain View first so one reference can be cast into the field and also get the
    // listener; the description names both uses, so a missing id reports the field and the method
    // together.
    view = Utils.findRequiredView(source, R.id.tv_wifi, "field 'tvWifi' and method 'onViewClicked'");
    target.tvWifi = Utils.castView(view, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    tvWifiView = view;
    // The anonymous listener captures target, so it keeps the activity reachable until unbind
    // removes it; the debouncing base class lets rapid repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.imgClone = Utils.findRequiredViewAsType(source, R.id.img_clone, "field 'imgClone'", ImageView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.layoutStart = Utils.findRequiredViewAsType(source, R.id.layoutStart, "field 'layoutStart'", LinearLayout.class);
    target.layoutSuccess = Utils.findRequiredViewAsType(source, R.id.layoutSuccess, "field 'layoutSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.imgWifi = null;
    target.tvWifi = null;
    target.text = null;
    target.imgClone = null;
    target.tvBottom = null;
    target.tvCount = null;
    target.layoutStart = null;
    target.layoutSuccess = null;

    // Done through the saved view because the field was just nulled; removing the listener
    // releases its captured reference to the activity.
    tvWifiView.setOnClickListener(null);
    tvWifiView = null;

    this.target = null;
  }
}
