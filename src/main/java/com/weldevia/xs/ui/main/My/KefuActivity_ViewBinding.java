/*
 * Copies views from an inflated layout into the fields of a KefuActivity and connects twelve
 * clickable views, kufu and wenti1 through wenti11, to the activity's single onViewClicked(View)
 * handler. The constructor looks up each id under the given root, checks the view's type and
 * stores it on the target. For each clickable view it also keeps the uncast View here, so the
 * listener can be removed later. unbind reverses this: it nulls every field the constructor set on
 * the target, removes the twelve listeners and then drops the target, and a second call throws.
 * The constructor is marked for the UI thread and must finish before unbind is called.
 */
package com.weldevia.xs.ui.main.My;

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
import com.weldevia.xs.commonViews.TitleView;

/**
 * Generic over T so the same binding serves KefuActivity or any subclass of it. It implements the
 * library's Unbinder, so the caller can release every bound view with one unbind call.
 */
public class KefuActivity_ViewBinding<T extends KefuActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats null as the sign that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener, because the target's own kufu field is
   * nulled before the listeners are cleared.
   */
  private View kufuView;

  /**
   * Has the same role as kufuView, for wenti1; the fields wenti2View to wenti11View below follow
   * the same pattern for their views.
   */
  private View wenti1View;

  private View wenti2View;

  private View wenti3View;

  private View wenti4View;

  private View wenti5View;

  private View wenti6View;

  private View wenti7View;

  private View wenti8View;

  private View wenti9View;

  private View wenti10View;

  private View wenti11View;

  /**
   * source is the root view searched for every id. If a required id is missing or has the wrong
   * type, the library throws, and the target keeps only the fields assigned before that point.
   */
  @UiThread
  public KefuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The description string appears only in the library's error message, when R.id.view_title is
    // absent or is not a TitleView.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // One local is reused for each clickable view, because the raw View is needed twice: once cast
    // into the target's field and once to attach and remember the listener.
    View view;
    // A plain lookup without a cast. The message names both the field and the handler, so a
    // failure points at either binding.
    view = Utils.findRequiredView(source, R.id.kufu, "field 'kufu' and method 'onViewClicked'");
    target.kufu = Utils.castView(view, R.id.kufu, "field 'kufu'", LinearLayout.class);
    // Keeps the uncast reference for unbind, whatever the activity later does with its own kufu
    // field.
    kufuView = view;
    // The library's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Captures the final target parameter, so the view holds a reference to the activity until
        // unbind clears this listener. The clicked view is passed through, which is what lets the
        // one handler tell kufu from the wenti views.
        target.onViewClicked(clickedView);
      }
    });
    // From here, each index from 1 to 11 binds the same five views in the same order: tv, img,
    // wenti (clickable), text, layout.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    // Repeats the find, cast, remember and listen sequence used for kufu; wenti2 to wenti11 repeat
    // it again.
    view = Utils.findRequiredView(source, R.id.wenti1, "field 'wenti1' and method 'onViewClicked'");
    target.wenti1 = Utils.castView(view, R.id.wenti1, "field 'wenti1'", RelativeLayout.class);
    wenti1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    // layout1 closes group 1, and group 2 starts on the next line with tv2.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wenti2, "field 'wenti2' and method 'onViewClicked'");
    target.wenti2 = Utils.castView(view, R.id.wenti2, "field 'wenti2'", RelativeLayout.class);
    wenti2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wenti3, "field 'wenti3' and method 'onViewClicked'");
    target.wenti3 = Utils.castView(view, R.id.wenti3, "field 'wenti3'", RelativeLayout.class);
    wenti3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wenti4, "field 'wenti4' and method 'onViewClicked'");
    target.wenti4 = Utils.castView(view, R.id.wenti4, "field 'wenti4'", RelativeLayout.class);
    wenti4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", RelativeLayout.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wenti5, "field 'wenti5' and method 'onViewClicked'");
    target.wenti5 = Utils.castView(view, R.id.wenti5, "field 'wenti5'", RelativeLayout.class);
    wenti5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.layout5, "field 'layout5'", RelativeLayout.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.img6 = Utils.findRequiredViewAsType(source, R.id.img6, "field 'img6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wenti6, "field 'wenti6' and method 'onViewClicked'");
    target.wenti6 = Utils.castView(view, R.id.wenti6, "field 'wenti6'", RelativeLayout.class);
    wenti6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.text6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'text6'", TextView.class);
    target.layout6 = Utils.findRequiredViewAsType(source, R.id.layout6, "field 'layout6'", RelativeLayout.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.img7 = Utils.findRequiredViewAsType(source, R.id.img7, "field 'img7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wenti7, "field 'wenti7' and method 'onViewClicked'");
    target.wenti7 = Utils.castView(view, R.id.wenti7, "field 'wenti7'", RelativeLayout.class);
    wenti7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.text7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'text7'", TextView.class);
    target.layout7 = Utils.findRequiredViewAsType(source, R.id.layout7, "field 'layout7'", RelativeLayout.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    target.img8 = Utils.findRequiredViewAsType(source, R.id.img8, "field 'img8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wenti8, "field 'wenti8' and method 'onViewClicked'");
    target.wenti8 = Utils.castView(view, R.id.wenti8, "field 'wenti8'", RelativeLayout.class);
    wenti8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.text8 = Utils.findRequiredViewAsType(source, R.id.text8, "field 'text8'", TextView.class);
    target.layout8 = Utils.findRequiredViewAsType(source, R.id.layout8, "field 'layout8'", RelativeLayout.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
    target.img9 = Utils.findRequiredViewAsType(source, R.id.img9, "field 'img9'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wenti9, "field 'wenti9' and method 'onViewClicked'");
    target.wenti9 = Utils.castView(view, R.id.wenti9, "field 'wenti9'", RelativeLayout.class);
    wenti9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.text9 = Utils.findRequiredViewAsType(source, R.id.text9, "field 'text9'", TextView.class);
    target.layout9 = Utils.findRequiredViewAsType(source, R.id.layout9, "field 'layout9'", RelativeLayout.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
    target.img10 = Utils.findRequiredViewAsType(source, R.id.img10, "field 'img10'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wenti10, "field 'wenti10' and method 'onViewClicked'");
    target.wenti10 = Utils.castView(view, R.id.wenti10, "field 'wenti10'", RelativeLayout.class);
    wenti10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.text10 = Utils.findRequiredViewAsType(source, R.id.text10, "field 'text10'", TextView.class);
    target.layout10 = Utils.findRequiredViewAsType(source, R.id.layout10, "field 'layout10'", RelativeLayout.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.img11 = Utils.findRequiredViewAsType(source, R.id.img11, "field 'img11'", ImageView.class);
    // Last of the twelve clickable views; wenti11View completes the set of listeners that unbind
    // must clear.
    view = Utils.findRequiredView(source, R.id.wenti11, "field 'wenti11' and method 'onViewClicked'");
    target.wenti11 = Utils.castView(view, R.id.wenti11, "field 'wenti11'", RelativeLayout.class);
    wenti11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.text11 = Utils.findRequiredViewAsType(source, R.id.text11, "field 'text11'", TextView.class);
    // Final assignment, so once construction gets past this line, every field that unbind nulls
    // has been set.
    target.layout11 = Utils.findRequiredViewAsType(source, R.id.layout11, "field 'layout11'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy, so the null check and all the field writes below use the same reference.
    T target = this.target;
    // This check catches a repeated unbind, because the last line of this method sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all 58 fields stops the activity from pointing at these views; the list matches the
    // constructor's assignments one for one.
    target.viewTitle = null;
    target.tvPhone = null;
    target.kufu = null;
    target.tv1 = null;
    target.img1 = null;
    target.wenti1 = null;
    target.text1 = null;
    target.layout1 = null;
    target.tv2 = null;
    target.img2 = null;
    target.wenti2 = null;
    target.text2 = null;
    target.layout2 = null;
    target.tv3 = null;
    target.img3 = null;
    target.wenti3 = null;
    target.text3 = null;
    target.layout3 = null;
    target.tv4 = null;
    target.img4 = null;
    target.wenti4 = null;
    target.text4 = null;
    target.layout4 = null;
    target.tv5 = null;
    target.img5 = null;
    target.wenti5 = null;
    target.text5 = null;
    target.layout5 = null;
    target.tv6 = null;
    target.img6 = null;
    target.wenti6 = null;
    target.text6 = null;
    target.layout6 = null;
    target.tv7 = null;
    target.img7 = null;
    target.wenti7 = null;
    target.text7 = null;
    target.layout7 = null;
    target.tv8 = null;
    target.img8 = null;
    target.wenti8 = null;
    target.text8 = null;
    target.layout8 = null;
    target.tv9 = null;
    target.img9 = null;
    target.wenti9 = null;
    target.text9 = null;
    target.layout9 = null;
    target.tv10 = null;
    target.img10 = null;
    target.wenti10 = null;
    target.text10 = null;
    target.layout10 = null;
    target.tv11 = null;
    target.img11 = null;
    target.wenti11 = null;
    target.text11 = null;
    target.layout11 = null;

    // Removing each listener breaks the reference from the view back to the activity, which is
    // held by the anonymous listener. Each View field here is set in the constructor, so none is
    // null after construction has completed.
    kufuView.setOnClickListener(null);
    kufuView = null;
    wenti1View.setOnClickListener(null);
    wenti1View = null;
    wenti2View.setOnClickListener(null);
    wenti2View = null;
    wenti3View.setOnClickListener(null);
    wenti3View = null;
    wenti4View.setOnClickListener(null);
    wenti4View = null;
    wenti5View.setOnClickListener(null);
    wenti5View = null;
    wenti6View.setOnClickListener(null);
    wenti6View = null;
    wenti7View.setOnClickListener(null);
    wenti7View = null;
    wenti8View.setOnClickListener(null);
    wenti8View = null;
    wenti9View.setOnClickListener(null);
    wenti9View = null;
    wenti10View.setOnClickListener(null);
    wenti10View = null;
    wenti11View.setOnClickListener(null);
    wenti11View = null;

    // Cleared last, so a later unbind call fails the check above instead of repeating the work.
    this.target = null;
  }
}
