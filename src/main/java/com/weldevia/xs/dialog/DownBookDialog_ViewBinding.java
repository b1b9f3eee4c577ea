/*
 * Connects DownBookDialog's annotated fields and click handler to views in the inflated layout,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view by id and
 * casts it to the field's type. For the six clickable views it also keeps a private reference and
 * installs a DebouncingOnClickListener that forwards to onViewClicked. unbind clears the dialog's
 * fields and detaches those listeners. It works only once: target is nulled on the first call, so
 * a second call throws.
 */
package com.weldevia.xs.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class DownBookDialog_ViewBinding<T extends DownBookDialog> implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null to mark them cleared.
   */
  protected T target;

  /**
   * This and the other view fields are kept only so unbind can remove their click listeners.
   */
  private View selectChapterView;

  private View chapterView;

  private View chapter1View;

  private View chapter2View;

  private View chapter3View;

  private View downManageView;

  @UiThread
  public DownBookDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_select_chapter, "field 'tvSelectChapter' and method 'onViewClicked'");
    target.tvSelectChapter = Utils.castView(view, R.id.tv_select_chapter, "field 'tvSelectChapter'", TextView.class);
    selectChapterView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the next main-thread message, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the shared handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chapter, "field 'llChapter' and method 'onViewClicked'");
    target.llChapter = Utils.castView(view, R.id.ll_chapter, "field 'llChapter'", LinearLayout.class);
    chapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chapter1, "field 'llChapter1' and method 'onViewClicked'");
    target.llChapter1 = Utils.castView(view, R.id.ll_chapter1, "field 'llChapter1'", LinearLayout.class);
    chapter1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chapter2, "field 'llChapter2' and method 'onViewClicked'");
    target.llChapter2 = Utils.castView(view, R.id.ll_chapter2, "field 'llChapter2'", LinearLayout.class);
    chapter2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chapter3, "field 'llChapter3' and method 'onViewClicked'");
    target.llChapter3 = Utils.castView(view, R.id.ll_chapter3, "field 'llChapter3'", LinearLayout.class);
    chapter3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_guanli, "field 'tvDownGuanli' and method 'onViewClicked'");
    target.tvDownGuanli = Utils.castView(view, R.id.tv_down_guanli, "field 'tvDownGuanli'", TextView.class);
    downManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler need only a lookup and cast, which this single call does.
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvYixiazai = Utils.findRequiredViewAsType(source, R.id.tv_yixiazai, "field 'tvYixiazai'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectChapter = null;
    target.llChapter = null;
    target.llChapter1 = null;
    target.llChapter2 = null;
    target.llChapter3 = null;
    target.tvDownGuanli = null;
    target.tvFree = null;
    target.llLayout = null;
    target.tvYixiazai = null;

    // Each anonymous listener captures the dialog, so detaching it stops the views from holding a
    // reference to the dialog.
    selectChapterView.setOnClickListener(null);
    selectChapterView = null;
    chapterView.setOnClickListener(null);
    chapterView = null;
    chapter1View.setOnClickListener(null);
    chapter1View = null;
    chapter2View.setOnClickListener(null);
    chapter2View = null;
    chapter3View.setOnClickListener(null);
    chapter3View = null;
    downManageView.setOnClickListener(null);
    downManageView = null;
  }
}
