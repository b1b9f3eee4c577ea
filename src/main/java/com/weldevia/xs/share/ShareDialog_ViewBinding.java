/*
 * Binds the five views of the share layout to ShareDialog's fields and routes their clicks to
 * onViewClicked, as ButterKnife does. The constructor looks up each required view by id, casts it,
 * stores it in the target, keeps its own reference and sets a debouncing click listener. unbind
 * reverses all of this once and then refuses to run again.
 */
package com.weldevia.xs.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  protected T target;

  /**
   * Each view is kept here so unbind can remove its listener after the target's fields are nulled.
   */
  private View wxWxView;

  private View wxPyqView;

  private View qqQqView;

  private View qqQoneView;

  private View tvCancelView;

  @UiThread
  public ShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method when the layout lacks
    // the id.
    view = Utils.findRequiredView(source, R.id.wx_wx, "field 'wxWx' and method 'onViewClicked'");
    target.wxWx = Utils.castView(view, R.id.wx_wx, "field 'wxWx'", LinearLayout.class);
    wxWxView = view;
    // The debouncing listener drops further clicks until its posted reset runs on the main thread,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pyq, "field 'wxPyq' and method 'onViewClicked'");
    target.wxPyq = Utils.castView(view, R.id.wx_pyq, "field 'wxPyq'", LinearLayout.class);
    wxPyqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_qq, "field 'qqQq' and method 'onViewClicked'");
    target.qqQq = Utils.castView(view, R.id.qq_qq, "field 'qqQq'", LinearLayout.class);
    qqQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_qone, "field 'qqQone' and method 'onViewClicked'");
    target.qqQone = Utils.castView(view, R.id.qq_qone, "field 'qqQone'", LinearLayout.class);
    qqQoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wxWx = null;
    target.wxPyq = null;
    target.qqQq = null;
    target.qqQone = null;
    target.tvCancel = null;

    // Removing the listeners stops the views from calling back into a dialog whose bindings are
    // gone.
    wxWxView.setOnClickListener(null);
    wxWxView = null;
    wxPyqView.setOnClickListener(null);
    wxPyqView = null;
    qqQqView.setOnClickListener(null);
    qqQqView = null;
    qqQoneView.setOnClickListener(null);
    qqQoneView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    this.target = null;
  }
}
