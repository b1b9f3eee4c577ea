/*
 * Assigns XiaofeijiluActivity's viewTitle and fragment fields from views found under a source
 * view, and clears both on unbind.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class XiaofeijiluActivity_ViewBinding<T extends XiaofeijiluActivity> implements Unbinder {
  protected T target;

  @UiThread
  public XiaofeijiluActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type; the field name goes into
    // the message.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewTitle = null;
    target.fragment = null;

    this.target = null;
  }
}
