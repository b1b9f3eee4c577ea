/*
 * Fills the footer holder's progress bar, status text and container fields from its item view.
 * Each lookup fails if the id is missing or the view has the wrong type. unbind clears the fields
 * again and throws if it is called a second time.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class EndAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private EndAdapter.FooterViewHolder target;

  @UiThread
  public EndAdapter$FooterViewHolder_ViewBinding(EndAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // Lookups search only inside source, the footer's own inflated item view, so ids elsewhere in
    // the screen are not found.
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
    target.tvLoadText = Utils.findRequiredViewAsType(source, R.id.tvLoadText, "field 'tvLoadText'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoad = null;
    target.tvLoadText = null;
    target.loadLayout = null;
  }
}
