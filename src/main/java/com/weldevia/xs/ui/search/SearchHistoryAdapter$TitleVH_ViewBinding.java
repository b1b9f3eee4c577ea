/*
 * Fills the title row holder's text, icon and bottom view fields from views under source, failing
 * if any id is missing or has the wrong type. unbind clears all three fields and then the target.
 * Because target is null after the first unbind, a second call throws IllegalStateException
 * instead of running again.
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

public class SearchHistoryAdapter$TitleVH_ViewBinding<T extends SearchHistoryAdapter.TitleVH> implements Unbinder {
  protected T target;

  @UiThread
  public SearchHistoryAdapter$TitleVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSearchItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_item_title, "field 'tvSearchItemTitle'", TextView.class);
    target.ivSearchItemTitle = Utils.findRequiredViewAsType(source, R.id.iv_search_item_title, "field 'ivSearchItemTitle'", ImageView.class);
    // viewBottom is looked up as a plain View, so it is not cast to any subtype.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearchItemTitle = null;
    target.ivSearchItemTitle = null;
    target.viewBottom = null;

    this.target = null;
  }
}
