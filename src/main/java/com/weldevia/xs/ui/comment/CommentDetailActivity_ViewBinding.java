/*
 * Binds the views of a comment-detail screen into fields of the target activity and routes clicks
 * on two images to its onViewClicked(View). The constructor looks up each view in source by id,
 * stores it on the target, and keeps the two clickable views in its own fields so unbind can
 * detach their listeners later. unbind may run once; afterwards the target's bound fields are null
 * and this object no longer refers to the target.
 */
package com.weldevia.xs.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewImgNetwork;

  private View viewImgPinglun;

  @UiThread
  public CommentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    // The view is looked up once and then cast, because it serves both as a field and as a click
    // source; the description string names both uses for the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    viewImgNetwork = view;
    // DebouncingOnClickListener drops a further click that arrives before the current one has been
    // handled on the main thread, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgnodate = Utils.findRequiredViewAsType(source, R.id.imgnodate, "field 'imgnodate'", ImageView.class);
    target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'", LinearLayout.class);
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_pinglun, "field 'imgPinglun' and method 'onViewClicked'");
    target.imgPinglun = Utils.castView(view, R.id.img_pinglun, "field 'imgPinglun'", ImageView.class);
    viewImgPinglun = view;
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
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.imgNetwork = null;
    target.imgnodate = null;
    target.layoutNodate = null;
    target.rvSc = null;
    target.swipeLayout = null;
    target.imgPinglun = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // into the target.
    viewImgNetwork.setOnClickListener(null);
    viewImgNetwork = null;
    viewImgPinglun.setOnClickListener(null);
    viewImgPinglun = null;

    this.target = null;
  }
}
