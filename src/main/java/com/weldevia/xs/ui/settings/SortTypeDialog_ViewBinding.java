/*
 * Fills the three view fields of SortTypeDialog, searching the dialog's decor view by default or a
 * given root view. Each lookup fails with an exception when the id is missing or the view has the
 * wrong type. unbind sets the fields to null and drops the target, so calling it twice throws.
 */
package com.weldevia.xs.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class SortTypeDialog_ViewBinding implements Unbinder {
  private SortTypeDialog target;

  @UiThread
  public SortTypeDialog_ViewBinding(SortTypeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortTypeDialog_ViewBinding(SortTypeDialog target, View source) {
    this.target = target;

    // The quoted field names only appear in the message of the exception thrown when a lookup
    // fails.
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mCloseIv'", ImageView.class);
    target.mReadRecentTv = Utils.findRequiredViewAsType(source, R.id.tv_read_recent, "field 'mReadRecentTv'", TextView.class);
    target.mUpdateRecentTv = Utils.findRequiredViewAsType(source, R.id.tv_update_recent, "field 'mUpdateRecentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortTypeDialog target = this.target;
    // After the first unbind the target is null, so a repeated call throws here instead of setting
    // the fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseIv = null;
    target.mReadRecentTv = null;
    target.mUpdateRecentTv = null;
  }
}
