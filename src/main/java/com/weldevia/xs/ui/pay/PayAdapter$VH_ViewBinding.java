/*
 * Looks up the five views of a pay list row by resource id and stores them in the holder's fields,
 * then clears those fields on unbind. The constructor fills every field at once and unbind clears
 * them, so the pair must run in that order. Utils.findRequiredViewAsType throws if an id is
 * missing from the row or the view has a different type.
 */
package com.weldevia.xs.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class PayAdapter$VH_ViewBinding<T extends PayAdapter.VH> implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public PayAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPrize = Utils.findRequiredViewAsType(source, R.id.tv_prize, "field 'tvPrize'", TextView.class);
    target.tvRaword = Utils.findRequiredViewAsType(source, R.id.tv_raword, "field 'tvRaword'", TextView.class);
    target.tvZengsong = Utils.findRequiredViewAsType(source, R.id.tv_zengsong, "field 'tvZengsong'", TextView.class);
    target.imgTuijian = Utils.findRequiredViewAsType(source, R.id.img_tuijian, "field 'imgTuijian'", ImageView.class);
    target.payBgLayout = Utils.findRequiredViewAsType(source, R.id.pay_bg_layout, "field 'payBgLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works only once; a second call finds target null and throws instead of clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrize = null;
    target.tvRaword = null;
    target.tvZengsong = null;
    target.imgTuijian = null;
    target.payBgLayout = null;

    this.target = null;
  }
}
