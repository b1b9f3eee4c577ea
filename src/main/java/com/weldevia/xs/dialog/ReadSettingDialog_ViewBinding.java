/*
 * Wires the read-settings dialog's views to fields on the target dialog and sends clicks on eight
 * of them to its single onViewClicked handler. The constructor finds each view in the source
 * layout by id and stores it on the target. It also keeps its own reference to every clickable
 * view. unbind clears the target fields first, then uses those references to detach the listeners.
 * Binding must happen before the dialog touches its fields, and unbind may run only once per
 * binding because it clears the target reference it checks.
 */
package com.weldevia.xs.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

/**
 * Generic over the dialog type, so a subclass of ReadSettingDialog can be bound by the same code.
 * The target's fields are assigned directly from this class, so they must be at least
 * package-visible.
 */
public class ReadSettingDialog_ViewBinding<T extends ReadSettingDialog> implements Unbinder {
  /**
   * Held until unbind, which treats null here as a sign that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each clickable view is also kept here, not only on the target, so unbind can still remove its
   * click listener after the target's fields have been set to null.
   */
  private View viewBrightnessMinus;

  private View viewBrightnessPlus;

  private View viewLineMinus;

  private View viewLinePlus;

  private View viewJianju1;

  private View viewJianju2;

  private View viewJianju3;

  private View viewJianju4;

  /**
   * Runs on the UI thread. findRequiredView throws if an id is missing from source, and castView
   * throws if the view has a different class. A layout that drops or retypes one of these views
   * therefore fails here instead of leaving a null field for later.
   */
  @UiThread
  public ReadSettingDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the target field,
    // saved for unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.read_setting_iv_brightness_minus, "field 'readSettingIvBrightnessMinus' and method 'onViewClicked'");
    target.readSettingIvBrightnessMinus = Utils.castView(view, R.id.read_setting_iv_brightness_minus, "field 'readSettingIvBrightnessMinus'", ImageView.class);
    viewBrightnessMinus = view;
    // The debouncing listener ignores clicks on any debounced view that arrive before the
    // re-enable it posts after a click has run. A fast double tap therefore calls onViewClicked
    // once. The handler gets the clicked view and must tell the eight sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a click listener, so unbind only has to null this field.
    target.readSettingSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'readSettingSbBrightness'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.read_setting_iv_brightness_plus, "field 'readSettingIvBrightnessPlus' and method 'onViewClicked'");
    target.readSettingIvBrightnessPlus = Utils.castView(view, R.id.read_setting_iv_brightness_plus, "field 'readSettingIvBrightnessPlus'", ImageView.class);
    viewBrightnessPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_tv_line_minus, "field 'readSettingTvLineMinus' and method 'onViewClicked'");
    target.readSettingTvLineMinus = Utils.castView(view, R.id.read_setting_tv_line_minus, "field 'readSettingTvLineMinus'", ImageView.class);
    viewLineMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.readSettingTvLine = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_line, "field 'readSettingTvLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.read_setting_tv_line_plus, "field 'readSettingTvLinePlus' and method 'onViewClicked'");
    target.readSettingTvLinePlus = Utils.castView(view, R.id.read_setting_tv_line_plus, "field 'readSettingTvLinePlus'", ImageView.class);
    viewLinePlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fontRv = Utils.findRequiredViewAsType(source, R.id.font_rv, "field 'fontRv'", RecyclerView.class);
    target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'rvTheme'", RecyclerView.class);
    // The four page-mode radio buttons and their group are only bound; no listener is set on them
    // here.
    target.readSettingRbSimulation = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'readSettingRbSimulation'", RadioButton.class);
    target.readSettingRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'readSettingRbCover'", RadioButton.class);
    target.readSettingRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'readSettingRbNone'", RadioButton.class);
    target.readSettingRbSlide = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_slide, "field 'readSettingRbSlide'", RadioButton.class);
    target.readSettingRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'readSettingRgPageMode'", RadioGroup.class);
    // Unlike the page-mode buttons, each of the four jianju radio buttons forwards its clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.read_setting_jianju1, "field 'readSettingJianju1' and method 'onViewClicked'");
    target.readSettingJianju1 = Utils.castView(view, R.id.read_setting_jianju1, "field 'readSettingJianju1'", RadioButton.class);
    viewJianju1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_jianju2, "field 'readSettingJianju2' and method 'onViewClicked'");
    target.readSettingJianju2 = Utils.castView(view, R.id.read_setting_jianju2, "field 'readSettingJianju2'", RadioButton.class);
    viewJianju2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_jianju3, "field 'readSettingJianju3' and method 'onViewClicked'");
    target.readSettingJianju3 = Utils.castView(view, R.id.read_setting_jianju3, "field 'readSettingJianju3'", RadioButton.class);
    viewJianju3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_jianju4, "field 'readSettingJianju4' and method 'onViewClicked'");
    target.readSettingJianju4 = Utils.castView(view, R.id.read_setting_jianju4, "field 'readSettingJianju4'", RadioButton.class);
    viewJianju4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.radiojianju = Utils.findRequiredViewAsType(source, R.id.radiojianju, "field 'radiojianju'", RadioGroup.class);
    target.readSettingLlMenu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'readSettingLlMenu'", LinearLayout.class);
  }

  /**
   * Overrides must call this. It first clears the target's view fields so the dialog stops holding
   * the views. It then detaches the click listeners, whose anonymous classes refer to the target,
   * so the views stop holding the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the last step below sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.readSettingIvBrightnessMinus = null;
    target.readSettingSbBrightness = null;
    target.readSettingIvBrightnessPlus = null;
    target.readSettingTvLineMinus = null;
    target.readSettingTvLine = null;
    target.readSettingTvLinePlus = null;
    target.fontRv = null;
    target.rvTheme = null;
    target.readSettingRbSimulation = null;
    target.readSettingRbCover = null;
    target.readSettingRbNone = null;
    target.readSettingRbSlide = null;
    target.readSettingRgPageMode = null;
    target.readSettingJianju1 = null;
    target.readSettingJianju2 = null;
    target.readSettingJianju3 = null;
    target.readSettingJianju4 = null;
    target.radiojianju = null;
    target.readSettingLlMenu = null;

    // Passing null removes the debouncing listener. Each saved reference is then dropped so this
    // binding keeps no view alive.
    viewBrightnessMinus.setOnClickListener(null);
    viewBrightnessMinus = null;
    viewBrightnessPlus.setOnClickListener(null);
    viewBrightnessPlus = null;
    viewLineMinus.setOnClickListener(null);
    viewLineMinus = null;
    viewLinePlus.setOnClickListener(null);
    viewLinePlus = null;
    viewJianju1.setOnClickListener(null);
    viewJianju1 = null;
    viewJianju2.setOnClickListener(null);
    viewJianju2 = null;
    viewJianju3.setOnClickListener(null);
    viewJianju3 = null;
    viewJianju4.setOnClickListener(null);
    viewJianju4 = null;

    // Done last, so the guard above trips only after every field and listener has been cleared.
    this.target = null;
  }
}
