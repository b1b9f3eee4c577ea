/*
 * Looks up each view of the type details screen in the source view, stores it in the matching
 * field of the target activity, and sends taps on nine of those views to the activity's single
 * onViewClicked method. The constructor does every lookup at once, so each id must exist in the
 * inflated layout with the expected class, or construction fails. The nine clicked views are also
 * kept in private fields. That lets unbind first clear the target's fields and then detach those
 * listeners, leaving the activity holding no views.
 */
package com.weldevia.xs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

/**
 * The type parameter lets one binding serve TypeDetailsActivity and its subclasses. target stays
 * set from construction until unbind, and a null target marks the binding as used up.
 */
public class TypeDetailsActivity_ViewBinding<T extends TypeDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only to reach the view again in unbind; each of these nine fields pairs with one view
   * that was given a click listener in the constructor.
   */
  private View imgNetworkView;

  private View tvHotBookView;

  private View tvNewRrivalView;

  private View tvPopularityHighView;

  private View layoutShouqiView;

  private View tvAllView;

  private View tvFreeView;

  private View tvTejiaView;

  private View tcWanjieView;

  @UiThread
  public TypeDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    // Clicked views are first found as a plain View so the same object can be cast into the target
    // field, remembered for unbind and given a listener; the description names both the field and
    // the method for error messages.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    imgNetworkView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // debounced, so a rapid double tap reaches onViewClicked once. The activity tells the views
    // apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_book, "field 'tvHotBook' and method 'onViewClicked'");
    target.tvHotBook = Utils.castView(view, R.id.tv_hot_book, "field 'tvHotBook'", TextView.class);
    tvHotBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_rrival, "field 'tvNewRrival' and method 'onViewClicked'");
    target.tvNewRrival = Utils.castView(view, R.id.tv_new_rrival, "field 'tvNewRrival'", TextView.class);
    tvNewRrivalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_popularity_high, "field 'tvPopularityHigh' and method 'onViewClicked'");
    target.tvPopularityHigh = Utils.castView(view, R.id.tv_popularity_high, "field 'tvPopularityHigh'", TextView.class);
    tvPopularityHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvOne and imgSelect are bound without listeners, so taps on them are not forwarded to the
    // activity.
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_shouqi, "field 'layoutShouqi' and method 'onViewClicked'");
    target.layoutShouqi = Utils.castView(view, R.id.layout_shouqi, "field 'layoutShouqi'", LinearLayout.class);
    layoutShouqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free, "field 'tvFree' and method 'onViewClicked'");
    target.tvFree = Utils.castView(view, R.id.tv_free, "field 'tvFree'", TextView.class);
    tvFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tejia, "field 'tvTejia' and method 'onViewClicked'");
    target.tvTejia = Utils.castView(view, R.id.tv_tejia, "field 'tvTejia'", TextView.class);
    tvTejiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tc_wanjie, "field 'tcWanjie' and method 'onViewClicked'");
    target.tcWanjie = Utils.castView(view, R.id.tc_wanjie, "field 'tcWanjie'", TextView.class);
    tcWanjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound as fields only; viewFenggexian is kept as a plain View with no
    // cast.
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    target.imgnodate = Utils.findRequiredViewAsType(source, R.id.imgnodate, "field 'imgnodate'", ImageView.class);
    target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'", LinearLayout.class);
    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.viewFenggexian = Utils.findRequiredView(source, R.id.view_fenggexian, "field 'viewFenggexian'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's fields are cleared first, so the activity drops its view references before the
    // listeners are detached below.
    target.viewTitle = null;
    target.imgNetwork = null;
    target.tvHotBook = null;
    target.tvNewRrival = null;
    target.tvPopularityHigh = null;
    target.tvOne = null;
    target.imgSelect = null;
    target.layoutShouqi = null;
    target.tvAll = null;
    target.tvFree = null;
    target.tvTejia = null;
    target.tcWanjie = null;
    target.layoutTag = null;
    target.headLayout = null;
    target.imgnodate = null;
    target.layoutNodate = null;
    target.rvSc = null;
    target.swipeLayout = null;
    target.viewFenggexian = null;

    // Setting a null listener removes the anonymous listener from each view, and with it that
    // listener's reference to the target.
    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;
    tvHotBookView.setOnClickListener(null);
    tvHotBookView = null;
    tvNewRrivalView.setOnClickListener(null);
    tvNewRrivalView = null;
    tvPopularityHighView.setOnClickListener(null);
    tvPopularityHighView = null;
    layoutShouqiView.setOnClickListener(null);
    layoutShouqiView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvFreeView.setOnClickListener(null);
    tvFreeView = null;
    tvTejiaView.setOnClickListener(null);
    tvTejiaView = null;
    tcWanjieView.setOnClickListener(null);
    tcWanjieView = null;

    // Clearing target last is what makes a repeated unbind throw at the null check above.
    this.target = null;
  }
}
