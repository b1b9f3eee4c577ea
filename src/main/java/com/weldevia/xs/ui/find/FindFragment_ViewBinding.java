/*
 * Looks up FindFragment's title, text rows, entry rows and badge images by id. It gives each of
 * the six entry rows a debouncing click listener that passes the clicked view to onViewClicked,
 * which dispatches on the view's id. Each clickable row is also kept in its own field so that
 * unbind can detach its listener. unbind then clears all bound fields and the target.
 */
package com.weldevia.xs.ui.find;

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
import com.weldevia.xs.commonViews.TitleView;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  /**
   * One field per clickable row; unbind reads these rather than the target's fields, which it has
   * already nulled by then.
   */
  private View viewReFuli;

  private View viewReRenwu;

  private View viewReShudan;

  private View viewReRetu;

  private View viewReTuijian;

  private View viewReShuping;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.textFuli = Utils.findRequiredViewAsType(source, R.id.text_fuli, "field 'textFuli'", TextView.class);
    target.tvFuli = Utils.findRequiredViewAsType(source, R.id.tv_fuli, "field 'tvFuli'", TextView.class);
    // The lookup and the cast are separate steps so that the same View serves as both the field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.re_fuli, "field 'reFuli' and method 'onViewClicked'");
    target.reFuli = Utils.castView(view, R.id.re_fuli, "field 'reFuli'", RelativeLayout.class);
    viewReFuli = view;
    // The debouncing listener filters rapid repeat clicks before doClick reaches the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets one method handle all six rows by their ids.
        target.onViewClicked(clicked);
      }
    });
    target.textRenwu = Utils.findRequiredViewAsType(source, R.id.text_renwu, "field 'textRenwu'", TextView.class);
    target.tvRenwu = Utils.findRequiredViewAsType(source, R.id.tv_renwu, "field 'tvRenwu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_renwu, "field 'reRenwu' and method 'onViewClicked'");
    target.reRenwu = Utils.castView(view, R.id.re_renwu, "field 'reRenwu'", RelativeLayout.class);
    viewReRenwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvShudan = Utils.findRequiredViewAsType(source, R.id.tv_shudan, "field 'tvShudan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_shudan, "field 'reShudan' and method 'onViewClicked'");
    target.reShudan = Utils.castView(view, R.id.re_shudan, "field 'reShudan'", RelativeLayout.class);
    viewReShudan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two badge images are bound, but FindFragment never changes their visibility.
    target.imgRetuMsg = Utils.findRequiredViewAsType(source, R.id.img_retu_msg, "field 'imgRetuMsg'", ImageView.class);
    target.tvRetu = Utils.findRequiredViewAsType(source, R.id.tv_retu, "field 'tvRetu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_retu, "field 'reRetu' and method 'onViewClicked'");
    target.reRetu = Utils.castView(view, R.id.re_retu, "field 'reRetu'", RelativeLayout.class);
    viewReRetu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgTuijianMsg = Utils.findRequiredViewAsType(source, R.id.img_tuijian_msg, "field 'imgTuijianMsg'", ImageView.class);
    target.tvTuijian = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'tvTuijian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_tuijian, "field 'reTuijian' and method 'onViewClicked'");
    target.reTuijian = Utils.castView(view, R.id.re_tuijian, "field 'reTuijian'", RelativeLayout.class);
    viewReTuijian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These are the three badges whose visibility loadRedDots and the click handler change.
    target.imgFuliMsg = Utils.findRequiredViewAsType(source, R.id.img_fuli_msg, "field 'imgFuliMsg'", ImageView.class);
    target.imgRenwuMsg = Utils.findRequiredViewAsType(source, R.id.img_renwu_msg, "field 'imgRenwuMsg'", ImageView.class);
    target.imgShudanMsg = Utils.findRequiredViewAsType(source, R.id.img_shudan_msg, "field 'imgShudanMsg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_shuping, "field 'reShuping' and method 'onViewClicked'");
    target.reShuping = Utils.castView(view, R.id.re_shuping, "field 'reShuping'", RelativeLayout.class);
    viewReShuping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this FindFragment's view fields are null, which the null checks in loadRedDots allow
    // for.
    target.viewTitle = null;
    target.textFuli = null;
    target.tvFuli = null;
    target.reFuli = null;
    target.textRenwu = null;
    target.tvRenwu = null;
    target.reRenwu = null;
    target.tvShudan = null;
    target.reShudan = null;
    target.imgRetuMsg = null;
    target.tvRetu = null;
    target.reRetu = null;
    target.imgTuijianMsg = null;
    target.tvTuijian = null;
    target.reTuijian = null;
    target.imgFuliMsg = null;
    target.imgRenwuMsg = null;
    target.imgShudanMsg = null;
    target.reShuping = null;

    // Listeners are removed through the saved views, since target.reFuli and the other rows were
    // nulled above.
    viewReFuli.setOnClickListener(null);
    viewReFuli = null;
    viewReRenwu.setOnClickListener(null);
    viewReRenwu = null;
    viewReShudan.setOnClickListener(null);
    viewReShudan = null;
    viewReRetu.setOnClickListener(null);
    viewReRetu = null;
    viewReTuijian.setOnClickListener(null);
    viewReTuijian = null;
    viewReShuping.setOnClickListener(null);
    viewReShuping = null;

    // Dropping the target makes any later unbind throw.
    this.target = null;
  }
}
