/*
 * Attaches a debounced click listener to the tv_form_title view found in source and forwards taps
 * to the adapter's no-argument onViewClicked. The constructor throws if source lacks that id.
 * unbind detaches the listener and clears the stored view and target, and it throws if run again.
 */
package com.weldevia.xs.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class MyCommentAdapter_ViewBinding<T extends MyCommentAdapter> implements Unbinder {
  protected T target;

  private View sourceView;

  @UiThread
  public MyCommentAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // No field receives this view; it is looked up only to carry the click binding, so the message
    // names just the method.
    view = Utils.findRequiredView(source, R.id.tv_form_title, "method 'onViewClicked'");
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    sourceView.setOnClickListener(null);
    sourceView = null;

    this.target = null;
  }
}
