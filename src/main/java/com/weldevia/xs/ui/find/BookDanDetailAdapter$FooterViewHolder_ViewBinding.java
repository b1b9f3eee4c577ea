/*
 * Binds the five views of BookDanDetailAdapter.FooterViewHolder by id from the footer row, and
 * unbind() sets the same fields back to null.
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

public class BookDanDetailAdapter$FooterViewHolder_ViewBinding<T extends BookDanDetailAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BookDanDetailAdapter$FooterViewHolder_ViewBinding(T target, View source) {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbLoad = null;
    target.tvLoadText = null;
    target.foot = null;
    target.loadLayout = null;
    target.imgNoDate = null;

    this.target = null;
  }
}
