/*
 * Binds the four views of a WanBenAdapter.TitleVH row: the top view, the title text, the right
 * image and the tvHunayihuan text view. The holder's constructor hides two of these right after
 * ButterKnife.bind returns, which works only because these assignments are complete by then.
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

public class WanBenAdapter$TitleVH_ViewBinding<T extends WanBenAdapter.TitleVH> implements Unbinder {
  protected T target;

  @UiThread
  public WanBenAdapter$TitleVH_ViewBinding(T target, View source) {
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
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvHunayihuan = null;

    this.target = null;
  }
}
