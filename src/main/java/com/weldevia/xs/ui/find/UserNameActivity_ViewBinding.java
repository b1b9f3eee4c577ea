/*
 * Wires UserNameActivity's title, edit field, clear image and confirm image to its fields. Clicks
 * on the last two go to onViewClicked with the clicked view, which switches on its id. unbind
 * clears the fields, detaches both listeners and drops target, and it can run only once.
 */
package com.weldevia.xs.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class UserNameActivity_ViewBinding<T extends UserNameActivity> implements Unbinder {
  protected T target;

  /**
   * Both views are kept so unbind can detach their listeners after the activity's fields are
   * nulled.
   */
  private View tvOkView;

  private View imgClearView;

  @UiThread
  public UserNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // A missing view, or one of the wrong type, fails here with an exception instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", ImageView.class);
    tvOkView = view;
    // Both listeners pass v on, so the switch on view.getId() in onViewClicked picks the branch.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.editText = null;
    target.imgClear = null;
    target.tvOk = null;

    imgClearView.setOnClickListener(null);
    imgClearView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;

    this.target = null;
  }
}
