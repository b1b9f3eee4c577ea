/*
 * Wires a FreeAdapter.TitleVH holder to the four views of a section header row, and clears them on
 * unbind. view_top and tv_title are the same ids that DataTitleVH's binding requires, so each
 * header layout must define them.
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

public class FreeAdapter$TitleVH_ViewBinding<T extends FreeAdapter.TitleVH> implements Unbinder {
  protected T target;

  @UiThread
  public FreeAdapter$TitleVH_ViewBinding(T target, View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvHunayihuan = Utils.findRequiredViewAsType(source, R.id.tv_hunayihuan, "field 'tvHunayihuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here so the holder stops referencing the row's
    // views. unbind must be called at most once.
    target.viewTop = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvHunayihuan = null;

    this.target = null;
  }
}
