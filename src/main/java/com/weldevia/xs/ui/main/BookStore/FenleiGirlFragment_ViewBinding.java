/*
 * Generated binding for FenleiGirlFragment: the constructor finds six images, one text view and
 * six tile layouts under the root, writes them into the fragment's fields and attaches a debounced
 * click listener to each tile that calls onViewClicked. unbind reverses it: fields go to null,
 * listeners are removed and the target is dropped. It must run once per construction, since a
 * second call throws.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class FenleiGirlFragment_ViewBinding<T extends FenleiGirlFragment> implements Unbinder {
  /**
   * Null after unbind; the null check in unbind uses this to reject a repeat call.
   */
  protected T target;

  /**
   * Private copies of the six clickable tiles, needed because unbind nulls the target's own fields
   * before it removes the listeners.
   */
  private View yanqingView;

  private View gudaiyanqingView;

  private View haomenView;

  private View shikongView;

  private View lingyiView;

  private View zhuanjiView;

  @UiThread
  public FenleiGirlFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is absent from the inflated layout or its view is not of
    // the requested class, naming the field, so a mismatched layout fails at bind time.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_yanqing, "field 'layoutYanqing' and method 'onViewClicked'");
    target.layoutYanqing = Utils.castView(view, R.id.layout_yanqing, "field 'layoutYanqing'", RelativeLayout.class);
    yanqingView = view;
    // The anonymous listener captures target, and the debouncing base drops a click that arrives
    // before the previous one has been handled, so a double tap opens the details screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    // Only a field assignment: unlike the tiles, this view gets no listener and so has no entry
    // among the private view fields.
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gudaiyanqing, "field 'layoutGudaiyanqing' and method 'onViewClicked'");
    target.layoutGudaiyanqing = Utils.castView(view, R.id.layout_gudaiyanqing, "field 'layoutGudaiyanqing'", RelativeLayout.class);
    gudaiyanqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_haomen, "field 'layoutHaomen' and method 'onViewClicked'");
    target.layoutHaomen = Utils.castView(view, R.id.layout_haomen, "field 'layoutHaomen'", RelativeLayout.class);
    haomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_shikong, "field 'layoutShikong' and method 'onViewClicked'");
    target.layoutShikong = Utils.castView(view, R.id.layout_shikong, "field 'layoutShikong'", RelativeLayout.class);
    shikongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_lingyi, "field 'layoutLingyi' and method 'onViewClicked'");
    target.layoutLingyi = Utils.castView(view, R.id.layout_lingyi, "field 'layoutLingyi'", RelativeLayout.class);
    lingyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img6 = Utils.findRequiredViewAsType(source, R.id.img6, "field 'img6'", ImageView.class);
    // This tile shares its id with the one in FenleiBoyFragment_ViewBinding; each binding looks it
    // up only under its own root view.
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
    T target = this.target;
    // Guards against a second unbind; without it the listener removal below would dereference
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img1 = null;
    target.layoutYanqing = null;
    target.img2 = null;
    target.textView2 = null;
    target.layoutGudaiyanqing = null;
    target.img3 = null;
    target.layoutHaomen = null;
    target.img4 = null;
    target.layoutShikong = null;
    target.img5 = null;
    target.layoutLingyi = null;
    target.img6 = null;
    target.layoutZhuanji = null;

    // Removing listeners drops their hold on target, so the old view tree no longer keeps the
    // fragment reachable.
    yanqingView.setOnClickListener(null);
    yanqingView = null;
    gudaiyanqingView.setOnClickListener(null);
    gudaiyanqingView = null;
    haomenView.setOnClickListener(null);
    haomenView = null;
    shikongView.setOnClickListener(null);
    shikongView = null;
    lingyiView.setOnClickListener(null);
    lingyiView = null;
    zhuanjiView.setOnClickListener(null);
    zhuanjiView = null;

    // Cleared last, after every field that depends on it.
    this.target = null;
  }
}
