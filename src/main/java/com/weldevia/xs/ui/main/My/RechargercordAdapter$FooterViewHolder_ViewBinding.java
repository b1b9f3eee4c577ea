/*
 * Looks up the recharge footer holder's progress bar, load text and load layout in the source view
 * by resource id and stores them in the holder's fields. unbind nulls those fields again, and the
 * binding holds on to the holder until then.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class RechargercordAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private RechargercordAdapter.FooterViewHolder target;

  @UiThread
  public RechargercordAdapter$FooterViewHolder_ViewBinding(RechargercordAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class.
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
    target.tvLoadText = Utils.findRequiredViewAsType(source, R.id.tvLoadText, "field 'tvLoadText'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargercordAdapter.FooterViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoad = null;
    target.tvLoadText = null;
    target.loadLayout = null;
  }
}
