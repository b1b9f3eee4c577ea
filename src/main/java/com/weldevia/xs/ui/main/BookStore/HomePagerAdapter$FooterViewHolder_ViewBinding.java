/*
 * Connects a FooterViewHolder to its layout. The constructor finds the progress bar, load text and
 * load layout by id inside the footer's item view and stores them on the holder. unbind clears
 * those fields again.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HomePagerAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private HomePagerAdapter.FooterViewHolder target;

  @UiThread
  public HomePagerAdapter$FooterViewHolder_ViewBinding(HomePagerAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is missing from the layout or the view is
    // not a ProgressBar. The two lookups below follow the same rule.
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
    target.tvLoadText = Utils.findRequiredViewAsType(source, R.id.tvLoadText, "field 'tvLoadText'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerAdapter.FooterViewHolder target = this.target;
    // The target is nulled just below, so a second unbind call lands here and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoad = null;
    target.tvLoadText = null;
    target.loadLayout = null;
  }
}
