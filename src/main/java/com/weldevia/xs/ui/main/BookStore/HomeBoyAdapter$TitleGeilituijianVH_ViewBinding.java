/*
 * Binds the spacer, title text and right-hand image of HomeBoyAdapter.TitleGeilituijianVH, the top
 * section's title row, and clears them on unbind. It shares the item_commen_header2 layout with
 * Title1VH, but it also requires img_right.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HomeBoyAdapter$TitleGeilituijianVH_ViewBinding<T extends HomeBoyAdapter.TitleGeilituijianVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBoyAdapter$TitleGeilituijianVH_ViewBinding(T target, View source) {
    this.target = target;

    // The holder's constructor hides viewTop and imgRight right after this runs, so both must be
    // set here or that call fails.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.tvTitle = null;
    target.imgRight = null;

    this.target = null;
  }
}
