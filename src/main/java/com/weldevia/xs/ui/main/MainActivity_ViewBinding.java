/*
 * Binds the MainActivity layout. It looks up four TabView tabs, a frame layout, a
 * NoScrollViewPager and a bottom bar from one root view and stores them in the activity's fields.
 * Every tab sends its clicks to the activity's single onViewClicked, which gets the clicked view
 * and must tell the tabs apart by it. Each tab view is also kept here so unbind can detach its
 * listener. unbind clears the activity fields first and then the listeners, and may run only once.
 */
package com.weldevia.xs.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.ui.main.view.TabView;
import com.weldevia.xs.wight.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * One per tab, holding the same view as the matching activity field; these outlive the cleared
   * activity fields so their listeners can still be removed.
   */
  private View tabviewShujiaView;
  private View tabviewShuchengView;
  private View tabviewFaxianView;
  private View tabviewMyView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Delegates with the window's decor view as the search root, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description, which names the field and
    // the handler method bound to the view.
    view = Utils.findRequiredView(source, R.id.tabview_shujia, "field 'tabviewShujia' and method 'onViewClicked'");
    target.tabviewShujia = Utils.castView(view, R.id.tabview_shujia, "field 'tabviewShujia'", TabView.class);
    tabviewShujiaView = view;
    // Debouncing drops a click that arrives before an earlier one has been handled, so rapid
    // repeat taps lead to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabview_shucheng, "field 'tabviewShucheng' and method 'onViewClicked'");
    target.tabviewShucheng = Utils.castView(view, R.id.tabview_shucheng, "field 'tabviewShucheng'", TabView.class);
    tabviewShuchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabview_faxian, "field 'tabviewFaxian' and method 'onViewClicked'");
    target.tabviewFaxian = Utils.castView(view, R.id.tabview_faxian, "field 'tabviewFaxian'", TabView.class);
    tabviewFaxianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabview_my, "field 'tabviewMy' and method 'onViewClicked'");
    target.tabviewMy = Utils.castView(view, R.id.tabview_my, "field 'tabviewMy'", TabView.class);
    tabviewMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views have no click handling, so they are only looked up and cast, with no
    // stored view to clean up later.
    target.flPopSub = Utils.findRequiredViewAsType(source, R.id.fl_pop_sub, "field 'flPopSub'", FrameLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", NoScrollViewPager.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target marks the binding as already released; calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabviewShujia = null;
    target.tabviewShucheng = null;
    target.tabviewFaxian = null;
    target.tabviewMy = null;
    target.flPopSub = null;
    target.pager = null;
    target.bottom = null;

    // Listeners are removed through the saved views because the activity's tab fields were set to
    // null just above.
    tabviewShujiaView.setOnClickListener(null);
    tabviewShujiaView = null;
    tabviewShuchengView.setOnClickListener(null);
    tabviewShuchengView = null;
    tabviewFaxianView.setOnClickListener(null);
    tabviewFaxianView = null;
    tabviewMyView.setOnClickListener(null);
    tabviewMyView = null;
  }
}
