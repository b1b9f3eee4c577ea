/*
 * Wires a reward-list row holder to its views: the constructor finds the name, count, gift name,
 * time and divider views by id and stores them in the holder's fields, and unbind later clears
 * them; unbind may run only once.
 */
package com.weldevia.xs.ui.dashang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class RewardDetailAdapter$ConTextVH_ViewBinding<T extends RewardDetailAdapter.ConTextVH> implements Unbinder {
  protected T target;

  @UiThread
  public RewardDetailAdapter$ConTextVH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name goes into that error.
    target.bdDahsnagName = Utils.findRequiredViewAsType(source, R.id.bd_dahsnag_name, "field 'bdDahsnagName'", TextView.class);
    target.tvNumberMag = Utils.findRequiredViewAsType(source, R.id.tv_number_mag, "field 'tvNumberMag'", TextView.class);
    target.giftname = Utils.findRequiredViewAsType(source, R.id.giftname, "field 'giftname'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bdDahsnagName = null;
    target.tvNumberMag = null;
    target.giftname = null;
    target.tvTime = null;
    target.view1 = null;

    this.target = null;
  }
}
