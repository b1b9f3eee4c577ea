/*
 * Assigns the five footer views to a FooterViewHolder's fields: a progress bar, a load text, two
 * layouts and an image. Unlike the row binding, it sets no click listener, so unbind only has to
 * null the fields and the target. Each lookup throws when its id is missing, and unbind throws
 * when it is called a second time.
 */
package com.weldevia.xs.ui.comment;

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

public class MyCommentAdapter$FooterViewHolder_ViewBinding<T extends MyCommentAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCommentAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each description string is what the exception message names when that id is absent from
    // source.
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

    // Nulling the target makes any later unbind call hit the check above and throw.
    this.target = null;
  }
}
