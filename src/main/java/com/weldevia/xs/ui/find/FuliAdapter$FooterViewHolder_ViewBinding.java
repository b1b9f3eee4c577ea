/*
 * Fills the five footer view fields of a FuliAdapter.FooterViewHolder from the row view by id.
 * Each lookup fails with the quoted field description if the view is missing or has the wrong
 * type. unbind nulls every field and the target, so a second call throws.
 */
package com.weldevia.xs.ui.find;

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

public class FuliAdapter$FooterViewHolder_ViewBinding<T extends FuliAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FuliAdapter$FooterViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.pbLoad = Utils.findRequiredViewAsType(view, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
    target.tvLoadText = Utils.findRequiredViewAsType(view, R.id.tvLoadText, "field 'tvLoadText'", TextView.class);
    target.foot = Utils.findRequiredViewAsType(view, R.id.foot, "field 'foot'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(view, R.id.loadLayout, "field 'loadLayout'", LinearLayout.class);
    target.imgNoDate = Utils.findRequiredViewAsType(view, R.id.imgNoDate, "field 'imgNoDate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows this binding has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbLoad = null;
    target.tvLoadText = null;
    target.foot = null;
    target.loadLayout = null;
    target.imgNoDate = null;

    this.target = null;
  }
}
