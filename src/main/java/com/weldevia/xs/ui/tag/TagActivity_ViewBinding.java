/*
 * Fills the title, book list and swipe-refresh fields of TagActivity, searching the window's decor
 * view by default or a given root view. A missing or wrongly typed view throws at bind time.
 * unbind clears the three fields and drops the target, so a second call throws.
 */
package com.weldevia.xs.ui.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class TagActivity_ViewBinding implements Unbinder {
  private TagActivity target;

  @UiThread
  public TagActivity_ViewBinding(TagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagActivity_ViewBinding(TagActivity target, View source) {
    this.target = target;

    // The view ids must match the ones in the layout that TagActivity returns from getLayoutId, or
    // these lookups throw.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitleView'", TitleView.class);
    target.mBookTagRv = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'mBookTagRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl_sc, "field 'mSrl'", SHSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagActivity target = this.target;
    // A null target means this binding was already cleared, so double unbinding is rejected
    // instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mBookTagRv = null;
    target.mSrl = null;
  }
}
