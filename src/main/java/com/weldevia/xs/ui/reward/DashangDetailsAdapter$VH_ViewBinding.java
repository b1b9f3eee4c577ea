/*
 * Looks up the five text views of a reward record row (count, gift name, cost, time, book name) by
 * resource id and stores them in the row holder. unbind clears those fields. Missing or mistyped
 * views make findRequiredViewAsType throw. unbind can run once; a second call throws.
 */
package com.weldevia.xs.ui.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class DashangDetailsAdapter$VH_ViewBinding<T extends DashangDetailsAdapter.VH> implements Unbinder {
  /**
   * Row holder being filled; set to null by unbind.
   */
  protected T target;

  @UiThread
  public DashangDetailsAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvGiftname = Utils.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvBookcion = Utils.findRequiredViewAsType(source, R.id.tv_bookcion, "field 'tvBookcion'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNumber = null;
    target.tvGiftname = null;
    target.tvBookcion = null;
    target.tvTime = null;
    target.tvBookName = null;

    this.target = null;
  }
}
