/*
 * Generated binding for FenleiBoyFragment: the constructor looks up six image views and six tile
 * layouts under the root view, stores them in the fragment's fields, and gives each tile a click
 * listener that forwards to the fragment's onViewClicked. unbind undoes this: it nulls the
 * fragment's fields, strips the listeners and drops the target, so the fragment holds no views
 * after its view is destroyed. Construction and unbind must be paired one to one, since a second
 * unbind throws.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class FenleiBoyFragment_ViewBinding<T extends FenleiBoyFragment> implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which is how a repeat call is detected.
   */
  protected T target;

  /**
   * Tile views are kept here as well as in the target's fields because unbind clears the target's
   * fields first and still needs these references to remove the listeners.
   */
  private View xiuzhenView;

  private View yinengView;

  private View shenghuoView;

  private View junshiView;

  private View xuanyiView;

  private View zhuanjiView;

  @UiThread
  public FenleiBoyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, naming the field in the message, so a layout change surfaces at bind time rather than
    // as a null later.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_xiuzhen, "field 'layoutXiuzhen' and method 'onViewClicked'");
    target.layoutXiuzhen = Utils.castView(view, R.id.layout_xiuzhen, "field 'layoutXiuzhen'", RelativeLayout.class);
    xiuzhenView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap on a tile starts the details screen once. All six tiles call
    // the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_yineng, "field 'layoutYineng' and method 'onViewClicked'");
    target.layoutYineng = Utils.castView(view, R.id.layout_yineng, "field 'layoutYineng'", RelativeLayout.class);
    yinengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_shenghuo, "field 'layoutShenghuo' and method 'onViewClicked'");
    target.layoutShenghuo = Utils.castView(view, R.id.layout_shenghuo, "field 'layoutShenghuo'", RelativeLayout.class);
    shenghuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_junshi, "field 'layoutJunshi' and method 'onViewClicked'");
    target.layoutJunshi = Utils.castView(view, R.id.layout_junshi, "field 'layoutJunshi'", RelativeLayout.class);
    junshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_xuanyi, "field 'layoutXuanyi' and method 'onViewClicked'");
    target.layoutXuanyi = Utils.castView(view, R.id.layout_xuanyi, "field 'layoutXuanyi'", RelativeLayout.class);
    xuanyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img6 = Utils.findRequiredViewAsType(source, R.id.img6, "field 'img6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_zhuanji, "field 'layoutZhuanji' and method 'onViewClicked'");
    target.layoutZhuanji = Utils.castView(view, R.id.layout_zhuanji, "field 'layoutZhuanji'", RelativeLayout.class);
    zhuanjiView = view;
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
    // Copied to a local so the null check and the clearing below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img1 = null;
    target.layoutXiuzhen = null;
    target.img2 = null;
    target.layoutYineng = null;
    target.img3 = null;
    target.layoutShenghuo = null;
    target.img4 = null;
    target.layoutJunshi = null;
    target.img5 = null;
    target.layoutXuanyi = null;
    target.img6 = null;
    target.layoutZhuanji = null;

    // Listeners are removed because each anonymous listener captures target; leaving them set
    // would keep the fragment reachable from the old views.
    xiuzhenView.setOnClickListener(null);
    xiuzhenView = null;
    yinengView.setOnClickListener(null);
    yinengView = null;
    shenghuoView.setOnClickListener(null);
    shenghuoView = null;
    junshiView.setOnClickListener(null);
    junshiView = null;
    xuanyiView.setOnClickListener(null);
    xuanyiView = null;
    zhuanjiView.setOnClickListener(null);
    zhuanjiView = null;

    // Cleared last so a later call hits the exception above instead of failing partway through on
    // the already-nulled view fields.
    this.target = null;
  }
}
