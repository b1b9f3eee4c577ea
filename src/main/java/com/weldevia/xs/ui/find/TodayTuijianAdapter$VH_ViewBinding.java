/*
 * Assigns the list row's date, title, cover image, description and trailing view to a VH's fields,
 * and nulls them on unbind. BaseViewHolder's constructor triggers this through ButterKnife.bind,
 * so the fields are set before any bind call reaches them.
 */
package com.weldevia.xs.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class TodayTuijianAdapter$VH_ViewBinding<T extends TodayTuijianAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public TodayTuijianAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", ImageView.class);
    target.tvMiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_miaoshu, "field 'tvMiaoshu'", TextView.class);
    // Bound as a plain View with no cast; VH.bind shows it only on the last data row.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.tvTitle = null;
    target.imgFengmian = null;
    target.tvMiaoshu = null;
    target.view = null;

    this.target = null;
  }
}
