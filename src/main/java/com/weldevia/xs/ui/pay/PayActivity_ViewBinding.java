/*
 * Connects PayActivity's annotated fields and click handler to the views under a given root view,
 * and undoes that on unbind. The constructor looks up each view by id, casts it to its field type
 * and stores it in the target. The five clickable views are also kept here so their listeners can
 * be removed later, and each listener forwards to target.onViewClicked. unbind may be called only
 * once, after which the target's view fields are null.
 */
package com.weldevia.xs.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws.
   */
  protected T target;

  /**
   * The views with click listeners are held here as well as in the target, because unbind clears
   * the target fields first and still needs these references to detach the listeners.
   */
  private View imgNetworkView;

  private View layoutshuomingView;

  private View payBtnView;

  private View weixinlayoutView;

  private View zhifubaolayoutView;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has another type,
    // naming the field in the message.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    // Views with a click handler use a plain lookup first, so the same View object can be cast
    // into the field and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    imgNetworkView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // then passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRaword = Utils.findRequiredViewAsType(source, R.id.tv_raword, "field 'tvRaword'", TextView.class);
    target.srv = Utils.findRequiredViewAsType(source, R.id.srv, "field 'srv'", RecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.imgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'imgWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.weixinlayout, "field 'weixinlayout' and method 'onViewClicked'");
    target.weixinlayout = Utils.castView(view, R.id.weixinlayout, "field 'weixinlayout'", RelativeLayout.class);
    weixinlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.imgZfb = Utils.findRequiredViewAsType(source, R.id.img_zfb, "field 'imgZfb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zhifubaolayout, "field 'zhifubaolayout' and method 'onViewClicked'");
    target.zhifubaolayout = Utils.castView(view, R.id.zhifubaolayout, "field 'zhifubaolayout'", RelativeLayout.class);
    zhifubaolayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", ImageView.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShuoming = Utils.findRequiredViewAsType(source, R.id.tv_shuoming, "field 'tvShuoming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutshuoming, "field 'layoutshuoming' and method 'onViewClicked'");
    target.layoutshuoming = Utils.castView(view, R.id.layoutshuoming, "field 'layoutshuoming'", LinearLayout.class);
    layoutshuomingView = view;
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
    // Guards against unbinding twice, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.imgNetwork = null;
    target.tvRaword = null;
    target.srv = null;
    target.img = null;
    target.imgWx = null;
    target.weixinlayout = null;
    target.img1 = null;
    target.imgZfb = null;
    target.zhifubaolayout = null;
    target.payBtn = null;
    target.tvShuoming = null;
    target.layoutshuoming = null;

    // Removing the listeners stops later clicks from reaching a target whose fields are now null.
    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;
    weixinlayoutView.setOnClickListener(null);
    weixinlayoutView = null;
    zhifubaolayoutView.setOnClickListener(null);
    zhifubaolayoutView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    layoutshuomingView.setOnClickListener(null);
    layoutshuomingView = null;

    this.target = null;
  }
}
