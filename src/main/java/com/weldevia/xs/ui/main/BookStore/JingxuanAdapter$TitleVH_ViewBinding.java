/*
 * Binds the five views of a TitleVH header row and nulls them on unbind. The holder uses viewTop
 * for spacing and tvTitle for the category title. It shows either imgRight, or imgHuan with
 * tvHunayihuan, depending on whether the row heads a book section or the book-list section.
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

public class JingxuanAdapter$TitleVH_ViewBinding<T extends JingxuanAdapter.TitleVH> implements Unbinder {
  protected T target;

  @UiThread
  public JingxuanAdapter$TitleVH_ViewBinding(T target, View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    // imgHuan is also the view that startRotateAnimation spins when a section title is tapped.
    target.imgHuan = Utils.findRequiredViewAsType(source, R.id.img_huan, "field 'imgHuan'", ImageView.class);
    target.tvHunayihuan = Utils.findRequiredViewAsType(source, R.id.tv_hunayihuan, "field 'tvHunayihuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.imgHuan = null;
    target.tvHunayihuan = null;

    this.target = null;
  }
}
