/*
 * Fills a FooterViewHolder's pbLoad, tvLoadText, foot, loadLayout and imgNoDate fields from the
 * footer view by id, checking each view's type. The adapter's bindViewHolder then switches these
 * views' visibility by footer state. unbind nulls all five fields and then the target.
 */
package com.weldevia.xs.ui.tangdou;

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

public class TangDouDetailAdapter$FooterViewHolder_ViewBinding<T extends TangDouDetailAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TangDouDetailAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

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
    // A second call throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbLoad = null;
    target.tvLoadText = null;
    target.foot = null;
    target.loadLayout = null;
    target.imgNoDate = null;

    // Clearing target last lets the null check above detect repeated calls.
    this.target = null;
  }
}
