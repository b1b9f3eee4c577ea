/*
 * Finds the five views of a font list row inside the given source view and stores them in the
 * holder's fields. unbind nulls those fields and the stored target, so a second unbind throws
 * IllegalStateException. ButterKnife.bind in the holder's constructor reaches this class through
 * the holder's binary name with _ViewBinding appended.
 */
package com.weldevia.xs.bookread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class ReadFontListAdapter$BaseVH_ViewBinding<T extends ReadFontListAdapter.BaseVH> implements Unbinder {
  protected T target;

  @UiThread
  public ReadFontListAdapter$BaseVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a row layout that lacks any of these ids fails here, when the
    // holder is created, not later during bind.
    target.imgFont = Utils.findRequiredViewAsType(source, R.id.img_font, "field 'imgFont'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFontStatus = Utils.findRequiredViewAsType(source, R.id.tv_font_status, "field 'tvFontStatus'", TextView.class);
    target.fontDownBg = Utils.findRequiredViewAsType(source, R.id.font_down_bg, "field 'fontDownBg'", RelativeLayout.class);
    target.imgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'imgTime'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so this check turns any repeated call into an exception
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFont = null;
    target.tvName = null;
    target.tvFontStatus = null;
    target.fontDownBg = null;
    target.imgTime = null;

    this.target = null;
  }
}
