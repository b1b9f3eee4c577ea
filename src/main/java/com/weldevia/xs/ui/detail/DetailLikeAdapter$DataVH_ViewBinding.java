/*
 * Attaches the four views of a DataVH item to the holder's fields, looking each one up by id under
 * the given source view, and detaches them again in unbind. The constructor must finish before the
 * holder uses those fields.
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

public class DetailLikeAdapter$DataVH_ViewBinding<T extends DetailLikeAdapter.DataVH> implements Unbinder {
  protected T target;

  @UiThread
  public DetailLikeAdapter$DataVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so the id must exist in the item layout. The quoted field name
    // labels the error raised when it is missing.
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", ImageView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.tvBookauto = Utils.findRequiredViewAsType(source, R.id.tv_bookauto, "field 'tvBookauto'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind finds null here and throws, so each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFengmian = null;
    target.tvBookTitle = null;
    target.tvBookauto = null;
    target.view = null;

    this.target = null;
  }
}
