/*
 * Attaches the top spacer, title text, right-hand image and second text view of a
 * ChubanAdapter.TitleVH holder by resource id, and detaches them in unbind. The holder's bind
 * method touches all four fields, so unbind must not run while the row can still be bound. A
 * repeated unbind throws because target is already null.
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

public class ChubanAdapter$TitleVH_ViewBinding<T extends ChubanAdapter.TitleVH> implements Unbinder {
  protected T target;

  @UiThread
  public ChubanAdapter$TitleVH_ViewBinding(T target, View source) {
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

    target.viewTop = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvHunayihuan = null;

    this.target = null;
  }
}
