/*
 * Fills a history row holder's tvContext and imgChahao from views under source, failing if either
 * id is missing or has the wrong type. unbind nulls both fields and the target, so calling it
 * twice throws IllegalStateException.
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

public class SearchHistoryAdapter$DataVH_ViewBinding<T extends SearchHistoryAdapter.DataVH> implements Unbinder {
  protected T target;

  @UiThread
  public SearchHistoryAdapter$DataVH_ViewBinding(T target, View source) {
    this.target = target;

    // DataVH's constructor sets click listeners on these two views right after binding, so both
    // must resolve here.
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    target.imgChahao = Utils.findRequiredViewAsType(source, R.id.img_chahao, "field 'imgChahao'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContext = null;
    target.imgChahao = null;

    this.target = null;
  }
}
