/*
 * Connects a FooterViewHolder to its footer views: the constructor finds the progress bar, text,
 * two layouts and image by id in source and stores them in the holder, and unbind nulls the same
 * five fields and drops the holder, throwing if called again.
 */
package com.weldevia.xs.ui.main.My;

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

public class MyBookDanAdapter$FooterViewHolder_ViewBinding<T extends MyBookDanAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyBookDanAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if any of these ids is missing under source or resolves to another view class, so the
    // footer layout must contain all five.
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
