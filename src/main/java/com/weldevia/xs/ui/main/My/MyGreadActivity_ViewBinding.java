/*
 * Connects MyGreadActivity's eight view fields to views found by id in the source view, and routes
 * taps on the re_dengji layout to onViewClicked. The constructor keeps the clickable view in
 * reDengjiView so that unbind can detach its listener. unbind clears every field and then the
 * target, and throws IllegalStateException if it is called a second time.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class MyGreadActivity_ViewBinding<T extends MyGreadActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.reDengji, so unbind can still remove the listener after that field is
   * nulled.
   */
  private View reDengjiView;

  @UiThread
  public MyGreadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", RoundedImageView.class);
    target.imgDengji = Utils.findRequiredViewAsType(source, R.id.img_dengji, "field 'imgDengji'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    View view;
    // The view is fetched untyped first, so the same instance can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.re_dengji, "field 'reDengji' and method 'onViewClicked'");
    target.reDengji = Utils.castView(view, R.id.re_dengji, "field 'reDengji'", RelativeLayout.class);
    reDengjiView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap normally calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter rather than the field, so clicks still reach the
        // activity until unbind removes the listener.
        target.onViewClicked();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.imgPhoto = null;
    target.imgDengji = null;
    target.progress = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.reDengji = null;
    target.recyclerview = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    reDengjiView.setOnClickListener(null);
    reDengjiView = null;

    this.target = null;
  }
}
