/*
 * Assigns the six views of XiaofeijiluAdapter.VH from an item_commen_xiaofei row and sets them to
 * null on unbind. The assignment happens during the holder's construction, so VH.bind can write to
 * the views right away.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class XiaofeijiluAdapter$VH_ViewBinding<T extends XiaofeijiluAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public XiaofeijiluAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    // imgFengmian must be a RoundedImageView in the row layout; a missing id or another view class
    // throws here when the holder is built.
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.tvBookChapter = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter, "field 'tvBookChapter'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // mview is fetched without a type check, so any View carrying that id satisfies it.
    target.mview = Utils.findRequiredView(source, R.id.mview, "field 'mview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbound, the binding cannot be used again; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgFengmian = null;
    target.tvBookTitle = null;
    target.tvBookChapter = null;
    target.tvTime = null;
    target.layout = null;
    target.mview = null;

    this.target = null;
  }
}
