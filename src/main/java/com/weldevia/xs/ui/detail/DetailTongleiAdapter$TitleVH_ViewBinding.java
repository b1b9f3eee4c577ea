/*
 * Fills a TitleVH's title text, right arrow, refresh icon, refresh label and container layout from
 * its header layout, and later nulls them. Unbind drops the holder reference too, so the binding
 * cannot be reused.
 */
package com.weldevia.xs.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class DetailTongleiAdapter$TitleVH_ViewBinding<T extends DetailTongleiAdapter.TitleVH> implements Unbinder {
  protected T target;

  @UiThread
  public DetailTongleiAdapter$TitleVH_ViewBinding(T target, View source) {
    this.target = target;

    // Views are looked up only inside source, so ids repeated elsewhere on screen do not
    // interfere; a missing or wrongly typed view fails at construction.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgHuan = Utils.findRequiredViewAsType(source, R.id.img_huan, "field 'imgHuan'", ImageView.class);
    target.tvHunayihuan = Utils.findRequiredViewAsType(source, R.id.tv_hunayihuan, "field 'tvHunayihuan'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks a binding already cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imgRight = null;
    target.imgHuan = null;
    target.tvHunayihuan = null;
    target.layout = null;

    this.target = null;
  }
}
