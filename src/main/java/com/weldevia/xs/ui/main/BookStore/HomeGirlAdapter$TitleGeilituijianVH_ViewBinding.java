/*
 * Binds viewTop and tvTitle of a HomeGirlAdapter.TitleGeilituijianVH from source and releases them
 * in unbind(). The holder hides viewTop right after its super constructor returns, so this lookup
 * has to have filled it by then.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HomeGirlAdapter$TitleGeilituijianVH_ViewBinding<T extends HomeGirlAdapter.TitleGeilituijianVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeGirlAdapter$TitleGeilituijianVH_ViewBinding(T target, View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, as target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.tvTitle = null;

    this.target = null;
  }
}
