/*
 * Connects BookDownCacheActivity's view fields to the views in its layout. The constructor looks
 * up each id under source, checks its type and assigns it to the matching field on target. unbind
 * sets every one of those fields back to null and forgets target, so a second call throws
 * IllegalStateException.
 */
package com.weldevia.xs.ui.bookcache;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class BookDownCacheActivity_ViewBinding<T extends BookDownCacheActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookDownCacheActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvDelect = Utils.findRequiredViewAsType(source, R.id.tv_delect, "field 'tvDelect'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.bookshelfBanner = Utils.findRequiredViewAsType(source, R.id.bookshelf_banner, "field 'bookshelfBanner'", LinearLayout.class);
    target.imgnodate = Utils.findRequiredViewAsType(source, R.id.imgnodate, "field 'imgnodate'", ImageView.class);
    target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'", LinearLayout.class);
    target.rvShujia = Utils.findRequiredViewAsType(source, R.id.rv_shujia, "field 'rvShujia'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.flPopSub = Utils.findRequiredViewAsType(source, R.id.fl_pop_sub, "field 'flPopSub'", FrameLayout.class);
    target.reTop = Utils.findRequiredViewAsType(source, R.id.re_top, "field 'reTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvDelect = null;
    target.tvCancel = null;
    target.bookshelfBanner = null;
    target.imgnodate = null;
    target.layoutNodate = null;
    target.rvShujia = null;
    target.layout = null;
    target.flPopSub = null;
    target.reTop = null;

    this.target = null;
  }
}
