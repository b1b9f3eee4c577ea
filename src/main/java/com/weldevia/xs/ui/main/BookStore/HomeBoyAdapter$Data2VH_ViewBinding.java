/*
 * Copies the three views Data2VH needs out of its item view into the holder's fields, and nulls
 * them again on unbind. ButterKnife.bind runs in BaseVH's constructor and finds this class by the
 * holder's binary name plus _ViewBinding.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class HomeBoyAdapter$Data2VH_ViewBinding<T extends HomeBoyAdapter.Data2VH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBoyAdapter$Data2VH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or if the view has another class, so the inflated
    // layout must carry all three ids.
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTujian = Utils.findRequiredViewAsType(source, R.id.tv_tujian, "field 'tvTujian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFengmian = null;
    target.tvTitle = null;
    target.tvTujian = null;

    this.target = null;
  }
}
