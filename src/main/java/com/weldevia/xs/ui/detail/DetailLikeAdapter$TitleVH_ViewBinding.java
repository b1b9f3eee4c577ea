/*
 * Fills the five title-row view fields of a TitleVH by looking each one up by id under the source
 * view, and clears them and the stored target in unbind. TitleVH's constructor touches imgRight
 * and layout right after binding, so these lookups must already have run by then.
 */
package com.weldevia.xs.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class DetailLikeAdapter$TitleVH_ViewBinding<T extends DetailLikeAdapter.TitleVH> implements Unbinder {
  protected T target;

  @UiThread
  public DetailLikeAdapter$TitleVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgHuan = Utils.findRequiredViewAsType(source, R.id.img_huan, "field 'imgHuan'", ImageView.class);
    target.tvHunayihuan = Utils.findRequiredViewAsType(source, R.id.tv_hunayihuan, "field 'tvHunayihuan'", TextView.class);
    // layout is typed as RelativeLayout, so the element with this id in the header layout must be
    // a RelativeLayout or the typed lookup fails.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imgRight = null;
    target.imgHuan = null;
    target.tvHunayihuan = null;
    target.layout = null;

    // Clearing target last makes a repeated unbind hit the check above and throw rather than run
    // twice.
    this.target = null;
  }
}
