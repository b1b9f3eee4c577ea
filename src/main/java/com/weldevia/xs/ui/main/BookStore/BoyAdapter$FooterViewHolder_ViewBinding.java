/*
 * Connects BoyAdapter's footer holder to its views. The constructor finds the progress bar, status
 * text and container in the footer item view by id and stores them in the holder's fields. unbind
 * later sets those fields back to null, and it may run only once per binding.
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

public class BoyAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private BoyAdapter.FooterViewHolder target;

  @UiThread
  public BoyAdapter$FooterViewHolder_ViewBinding(BoyAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
    target.tvLoadText = Utils.findRequiredViewAsType(source, R.id.tvLoadText, "field 'tvLoadText'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws, so a binding can be cleared only once.
    BoyAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoad = null;
    target.tvLoadText = null;
    target.loadLayout = null;
  }
}
