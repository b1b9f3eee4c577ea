/*
 * Fills the fields of a comment row holder from its item view and routes taps on tv_form_title to
 * the holder's onViewClicked. It passes the tapped view so the holder can switch on its id. Every
 * lookup happens in the constructor and throws if its id is absent from the layout. unbind nulls
 * each bound field, removes the one listener this binding installed and clears the target, so it
 * can run only once per binding.
 */
package com.weldevia.xs.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class MyCommentAdapter$DataVH_ViewBinding<T extends MyCommentAdapter.DataVH> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_form_title view so that unbind can detach the listener set on it.
   */
  private View sourceView;

  @UiThread
  public MyCommentAdapter$DataVH_ViewBinding(final T target, View source) {
    this.target = target;

    target.roundedImg1 = Utils.findRequiredViewAsType(source, R.id.roundedImg1, "field 'roundedImg1'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    View view;
    // A single lookup serves both the tvFormTitle field and the click binding. castView then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_form_title, "field 'tvFormTitle' and method 'onViewClicked'");
    target.tvFormTitle = Utils.castView(view, R.id.tv_form_title, "field 'tvFormTitle'", TextView.class);
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    target.imgHuifu = Utils.findRequiredViewAsType(source, R.id.img_huifu, "field 'imgHuifu'", ImageView.class);
    target.tvHuifu = Utils.findRequiredViewAsType(source, R.id.tv_huifu, "field 'tvHuifu'", TextView.class);
    target.llHuifu = Utils.findRequiredViewAsType(source, R.id.ll_huifu, "field 'llHuifu'", LinearLayout.class);
    // viewBottom is kept as a plain View, so no type check is applied to it.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing the target at the end of unbind is what lets a second call detect the reuse and
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedImg1 = null;
    target.name = null;
    target.time = null;
    target.tvContext = null;
    target.tvFormTitle = null;
    target.imgZan = null;
    target.tvZan = null;
    target.llZan = null;
    target.imgHuifu = null;
    target.tvHuifu = null;
    target.llHuifu = null;
    target.viewBottom = null;

    sourceView.setOnClickListener(null);
    sourceView = null;

    this.target = null;
  }
}
