/*
 * Connects the footer holder's progress bar, load text, two containers and empty-data image to
 * their layout ids, and releases them on unbind. Every lookup is required, and a missing id or a
 * view of another type throws while the holder is built. Unbind nulls the fields so the holder no
 * longer refers to its views.
 */
package com.weldevia.xs.ui.search;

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

public class SearchResultAdapter$FooterViewHolder_ViewBinding<T extends SearchResultAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultAdapter$FooterViewHolder_ViewBinding(T target, View source) {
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
    // Because target is cleared before the fields are nulled, a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoad = null;
    target.tvLoadText = null;
    target.foot = null;
    target.loadLayout = null;
    target.imgNoDate = null;
  }
}
