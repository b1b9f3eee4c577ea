/*
 * Connects a hot-search content holder's text, hot icon and bottom view to their layout ids, and
 * releases them again. The constructor fills the holder's fields from the source view, and unbind
 * clears them.
 */
package com.weldevia.xs.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class SearchHitAdapter$ContentVH_ViewBinding<T extends SearchHitAdapter.ContentVH> implements Unbinder {
  protected T target;

  @UiThread
  public SearchHitAdapter$ContentVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivSearchHot = Utils.findRequiredViewAsType(source, R.id.iv_search_hot, "field 'ivSearchHot'", ImageView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared just below, so it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.ivSearchHot = null;
    target.viewBottom = null;
  }
}
