/*
 * Copies the section title row's views onto the holder's fields, failing at once when an id is
 * absent or a view has another type. Unbind clears every field and then the target, so it can
 * succeed only once.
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

public class XinshuAdapter$TitleVH_ViewBinding<T extends XinshuAdapter.TitleVH> implements Unbinder {
  protected T target;

  @UiThread
  public XinshuAdapter$TitleVH_ViewBinding(T target, View source) {
    this.target = target;

    // A plain lookup with no cast, since the holder keeps the top strip as a View.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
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
