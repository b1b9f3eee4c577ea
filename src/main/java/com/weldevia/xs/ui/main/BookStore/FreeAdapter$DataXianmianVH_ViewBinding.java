/*
 * Wires a FreeAdapter.DataXianmianVH holder to its cover ImageView and two TextViews by id, and
 * releases them on unbind. Calling unbind a second time throws IllegalStateException rather than
 * clearing again.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class FreeAdapter$DataXianmianVH_ViewBinding<T extends FreeAdapter.DataXianmianVH> implements Unbinder {
  protected T target;

  @UiThread
  public FreeAdapter$DataXianmianVH_ViewBinding(T target, View source) {
    this.target = target;

    target.imgFengmian1 = Utils.findRequiredViewAsType(source, R.id.img_fengmian1, "field 'imgFengmian1'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    // Unlike the other ids here, this one is camel-cased, so the layout must declare it with
    // exactly that spelling.
    target.tvPrize = Utils.findRequiredViewAsType(source, R.id.tvPrize, "field 'tvPrize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFengmian1 = null;
    target.tvTitle1 = null;
    target.tvPrize = null;

    this.target = null;
  }
}
