/*
 * Binds HuancunActivty's nine button fields to views found by id in a source view, and routes each
 * button's clicks to the activity's onViewClicked. For each id, the constructor looks up the
 * required view, casts it to Button, stores it in the target's field and in a private field of its
 * own, then attaches a debouncing listener. unbind reverses this: it nulls the target's fields,
 * detaches and drops every stored listener view, then clears target. A second unbind throws.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class HuancunActivty_ViewBinding<T extends HuancunActivty> implements Unbinder {
  /**
   * Holds the bound activity until unbind. Being null afterwards is how unbind detects a repeated
   * call.
   */
  protected T target;

  /**
   * Each of these private view fields keeps the view this binding attached a listener to. unbind
   * can then detach it even after the target's own fields have been nulled.
   */
  private View shujiaView;

  private View shudanView;

  private View shuqianView;

  private View tuijianView;

  private View qiandfaoView;

  private View zhangjieliebiaoView;

  private View yuedujiluView;

  private View xiazaiView;

  private View tuisongView;

  @UiThread
  public HuancunActivty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id isn't in source. The description string names the field
    // and the method that need it, and that text goes into the error message.
    view = Utils.findRequiredView(source, R.id.shujia, "field 'shujia' and method 'onViewClicked'");
    // castView checks that the found view is a Button and throws with the description if not. The
    // same lookup, cast and store sequence repeats for each of the nine ids.
    target.shujia = Utils.castView(view, R.id.shujia, "field 'shujia'", Button.class);
    shujiaView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before calling
    // doClick. This keeps a double tap from running onViewClicked twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, so onViewClicked can switch on its id to pick
        // the table.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shudan, "field 'shudan' and method 'onViewClicked'");
    target.shudan = Utils.castView(view, R.id.shudan, "field 'shudan'", Button.class);
    shudanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shuqian, "field 'shuqian' and method 'onViewClicked'");
    target.shuqian = Utils.castView(view, R.id.shuqian, "field 'shuqian'", Button.class);
    shuqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuijian, "field 'tuijian' and method 'onViewClicked'");
    target.tuijian = Utils.castView(view, R.id.tuijian, "field 'tuijian'", Button.class);
    tuijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qiandfao, "field 'qiandfao' and method 'onViewClicked'");
    target.qiandfao = Utils.castView(view, R.id.qiandfao, "field 'qiandfao'", Button.class);
    qiandfaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhangjieliebiao, "field 'zhangjieliebiao' and method 'onViewClicked'");
    target.zhangjieliebiao = Utils.castView(view, R.id.zhangjieliebiao, "field 'zhangjieliebiao'", Button.class);
    zhangjieliebiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuedujilu, "field 'yuedujilu' and method 'onViewClicked'");
    target.yuedujilu = Utils.castView(view, R.id.yuedujilu, "field 'yuedujilu'", Button.class);
    yuedujiluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiazai, "field 'xiazai' and method 'onViewClicked'");
    target.xiazai = Utils.castView(view, R.id.xiazai, "field 'xiazai'", Button.class);
    xiazaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuisong, "field 'tuisong' and method 'onViewClicked'");
    target.tuisong = Utils.castView(view, R.id.tuisong, "field 'tuisong'", Button.class);
    tuisongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because the listener view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's button fields are cleared first. The stored view fields below keep the views
    // reachable for listener removal.
    target.shujia = null;
    target.shudan = null;
    target.shuqian = null;
    target.tuijian = null;
    target.qiandfao = null;
    target.zhangjieliebiao = null;
    target.yuedujilu = null;
    target.xiazai = null;
    target.tuisong = null;

    // Setting each listener to null drops the anonymous listener, which captures target. After
    // that, a view that outlives this binding no longer references the activity.
    shujiaView.setOnClickListener(null);
    shujiaView = null;
    shudanView.setOnClickListener(null);
    shudanView = null;
    shuqianView.setOnClickListener(null);
    shuqianView = null;
    tuijianView.setOnClickListener(null);
    tuijianView = null;
    qiandfaoView.setOnClickListener(null);
    qiandfaoView = null;
    zhangjieliebiaoView.setOnClickListener(null);
    zhangjieliebiaoView = null;
    yuedujiluView.setOnClickListener(null);
    yuedujiluView = null;
    xiazaiView.setOnClickListener(null);
    xiazaiView = null;
    tuisongView.setOnClickListener(null);
    tuisongView = null;

    // Cleared last, so the null check at the top rejects any later call.
    this.target = null;
  }
}
