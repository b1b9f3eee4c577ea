/*
 * Wires a DataVH's cover image, title, author and divider views to the matching views in its item
 * layout, and clears them again on unbind; an instance serves one holder until unbind is called.
 */
package com.weldevia.xs.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class DetailTongleiAdapter$DataVH_ViewBinding<T extends DetailTongleiAdapter.DataVH> implements Unbinder {
  protected T target;

  @UiThread
  public DetailTongleiAdapter$DataVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id inside source and casts it to the field's type; a missing view
    // fails here, and the quoted field name goes into that error.
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", ImageView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.tvBookauto = Utils.findRequiredViewAsType(source, R.id.tv_bookauto, "field 'tvBookauto'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFengmian = null;
    target.tvBookTitle = null;
    target.tvBookauto = null;
    target.view = null;

    this.target = null;
  }
}
