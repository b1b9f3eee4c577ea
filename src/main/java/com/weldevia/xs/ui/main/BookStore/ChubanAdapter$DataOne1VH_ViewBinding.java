/*
 * Binds the five views of a ChubanAdapter.DataOne1VH holder by resource id and releases them in
 * unbind. Each lookup must find its id in the inflated layout or fail with the quoted field
 * description. unbind clears every field it set and then the holder reference, so a second call
 * throws.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class ChubanAdapter$DataOne1VH_ViewBinding<T extends ChubanAdapter.DataOne1VH> implements Unbinder {
  protected T target;

  @UiThread
  public ChubanAdapter$DataOne1VH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // Taken as a plain View because the holder only toggles its visibility.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDes = null;
    target.view = null;
    target.tvTag = null;
    target.tvType = null;

    this.target = null;
  }
}
