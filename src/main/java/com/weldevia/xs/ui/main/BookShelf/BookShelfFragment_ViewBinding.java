/*
 * Connects BookShelfFragment's view fields to the views in its layout and routes taps on three
 * layouts to the fragment's onViewClicked. The constructor looks up each view by id in source and
 * assigns it to the target. unbind later clears those fields and detaches the listeners, using the
 * view references this object keeps. After unbind the object holds no target, so a second call
 * throws.
 */
package com.weldevia.xs.ui.main.BookShelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class BookShelfFragment_ViewBinding<T extends BookShelfFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View layoutSignView;

  private View layoutJiahaoView;

  private View textCancelView;

  @UiThread
  public BookShelfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has another type. A layout change therefore fails at bind time rather than later.
    target.rvShujia = Utils.findRequiredViewAsType(source, R.id.rv_shujia, "field 'rvShujia'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgSign = Utils.findRequiredViewAsType(source, R.id.img_sign, "field 'imgSign'", ImageView.class);
    // The view is found once and used both as the field value and as the click target. The
    // debouncing listener collapses rapid repeat taps. All three listeners call the same
    // onViewClicked and pass the clicked view, so one handler serves all three layouts.
    view = Utils.findRequiredView(source, R.id.layout_sign, "field 'layoutSign' and method 'onViewClicked'");
    target.layoutSign = Utils.castView(view, R.id.layout_sign, "field 'layoutSign'", RelativeLayout.class);
    layoutSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgJiahao = Utils.findRequiredViewAsType(source, R.id.img_jiahao, "field 'imgJiahao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_jiahao, "field 'layoutJiahao' and method 'onViewClicked'");
    target.layoutJiahao = Utils.castView(view, R.id.layout_jiahao, "field 'layoutJiahao'", RelativeLayout.class);
    layoutJiahaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectOk = Utils.findRequiredViewAsType(source, R.id.select_ok, "field 'selectOk'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_cancel, "field 'textCancel' and method 'onViewClicked'");
    target.textCancel = Utils.castView(view, R.id.text_cancel, "field 'textCancel'", TextView.class);
    textCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View, so no type cast is applied.
    target.fengexian = Utils.findRequiredView(source, R.id.fengexian, "field 'fengexian'");
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.flPopSub = Utils.findRequiredViewAsType(source, R.id.fl_pop_sub, "field 'flPopSub'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvShujia = null;
    target.tvTitle = null;
    target.imgSign = null;
    target.layoutSign = null;
    target.imgJiahao = null;
    target.layoutJiahao = null;
    target.selectOk = null;
    target.textCancel = null;
    target.fengexian = null;
    target.layoutTop = null;
    target.flPopSub = null;

    // Listeners are removed before the references are dropped, so the views stop calling into a
    // fragment that is being torn down.
    layoutSignView.setOnClickListener(null);
    layoutSignView = null;
    layoutJiahaoView.setOnClickListener(null);
    layoutJiahaoView = null;
    textCancelView.setOnClickListener(null);
    textCancelView = null;

    this.target = null;
  }
}
