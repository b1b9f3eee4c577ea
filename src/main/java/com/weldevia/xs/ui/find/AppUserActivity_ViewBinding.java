/*
 * Binds the views of the AppUserActivity layout to the activity's fields, using the Butter Knife
 * runtime helpers. The constructor looks up each required view in `source` by id, casts it and
 * stores it on the target. For the seven clickable views (title left icon, title right text and
 * the photo, name, graden, date and city rows) it also installs a debouncing listener that
 * forwards every click to the single `target.onViewClicked`. Those seven views are also kept in
 * private fields, so `unbind` can detach their listeners after nulling the activity's fields; a
 * second `unbind` throws.
 */
package com.weldevia.xs.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

/**
 * Generic over `T` so the same binder also serves subclasses of AppUserActivity; it writes
 * straight into the target's package-visible view fields.
 */
public class AppUserActivity_ViewBinding<T extends AppUserActivity> implements Unbinder {
  /**
   * Set to null by `unbind`; a null value is how a later `unbind` call knows the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Held apart from `target.ivTitleLeft` because `unbind` nulls the target field first and still
   * needs this view to remove its click listener; the other `view*` fields follow the same
   * pattern.
   */
  private View viewIvTitleLeft;

  private View viewTvTitleRight;

  private View viewRePhoto;

  private View viewReName;

  private View viewReGraden;

  private View viewReData;

  private View viewReCity;

  /**
   * Must run on the UI thread, and every id looked up below must exist in `source`, or
   * construction stops with an exception.
   */
  @UiThread
  public AppUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws when the id is absent, and the quoted description names the field
    // and method in that error message; `castView` on the next line then checks the type.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    viewIvTitleLeft = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // released on the main thread, so a double tap reaches `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven listeners call the same method with the clicked view, so `onViewClicked` has
        // to tell the rows apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    // Views that take no click handler use `findRequiredViewAsType`, which does the lookup and the
    // type check in one call, and keep no extra reference here.
    target.tvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", LinearLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_photo, "field 'rePhoto' and method 'onViewClicked'");
    target.rePhoto = Utils.castView(view, R.id.re_photo, "field 'rePhoto'", RelativeLayout.class);
    viewRePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_name, "field 'reName' and method 'onViewClicked'");
    target.reName = Utils.castView(view, R.id.re_name, "field 'reName'", RelativeLayout.class);
    viewReName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgRight3 = Utils.findRequiredViewAsType(source, R.id.img_right3, "field 'imgRight3'", ImageView.class);
    target.tvGraden = Utils.findRequiredViewAsType(source, R.id.tv_graden, "field 'tvGraden'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_graden, "field 'reGraden' and method 'onViewClicked'");
    target.reGraden = Utils.castView(view, R.id.re_graden, "field 'reGraden'", RelativeLayout.class);
    viewReGraden = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgRight4 = Utils.findRequiredViewAsType(source, R.id.img_right4, "field 'imgRight4'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_data, "field 'reData' and method 'onViewClicked'");
    target.reData = Utils.castView(view, R.id.re_data, "field 'reData'", RelativeLayout.class);
    viewReData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgRight6 = Utils.findRequiredViewAsType(source, R.id.img_right6, "field 'imgRight6'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_city, "field 'reCity' and method 'onViewClicked'");
    target.reCity = Utils.castView(view, R.id.re_city, "field 'reCity'", RelativeLayout.class);
    viewReCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after construction failed to store a target, stops here before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's hold on views that belong to the released layout.
    target.ivTitleLeft = null;
    target.tvTitleContent = null;
    target.tvTitleRight = null;
    target.tvView = null;
    target.viewTitle = null;
    target.tvId = null;
    target.imgPhoto = null;
    target.imgRight = null;
    target.rePhoto = null;
    target.tv = null;
    target.imgRight1 = null;
    target.tvName = null;
    target.reName = null;
    target.imgRight3 = null;
    target.tvGraden = null;
    target.reGraden = null;
    target.imgRight4 = null;
    target.tvDate = null;
    target.reData = null;
    target.imgRight6 = null;
    target.tvCity = null;
    target.reCity = null;
    target.llLayout = null;

    // Each listener captured `target`, so it is removed before the saved view reference is
    // dropped; otherwise the views would keep the activity reachable.
    viewIvTitleLeft.setOnClickListener(null);
    viewIvTitleLeft = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewRePhoto.setOnClickListener(null);
    viewRePhoto = null;
    viewReName.setOnClickListener(null);
    viewReName = null;
    viewReGraden.setOnClickListener(null);
    viewReGraden = null;
    viewReData.setOnClickListener(null);
    viewReData = null;
    viewReCity.setOnClickListener(null);
    viewReCity = null;

    // Nulled last, so the check at the top throws on any later call.
    this.target = null;
  }
}
