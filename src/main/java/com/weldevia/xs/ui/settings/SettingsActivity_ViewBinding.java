/*
 * Binds SettingsActivity's twelve view fields and routes six of them to onViewClicked. Clickable
 * views are looked up, cast, stored on the target and also kept in private fields. Display-only
 * views are assigned in one typed lookup and are not kept. unbind nulls all twelve target fields,
 * detaches the six listeners and clears target, so it can succeed only once.
 */
package com.weldevia.xs.ui.settings;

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

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * The activity being bound; it is cleared last in unbind, and a second call is detected by the
   * null check.
   */
  protected T target;

  /**
   * The six private view fields are the only handles unbind has for detaching listeners once the
   * target's fields are nulled.
   */
  private View rePersonView;

  private View imgZidongView;

  private View reGenderView;

  private View svCleanView;

  private View svUpgradeView;

  private View switchAccountView;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; it is used for views with no click
    // handler, which need no private reference.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    // A missing required view fails here, and the message names both the field and the method so
    // the broken layout is easy to find.
    view = Utils.findRequiredView(source, R.id.re_person, "field 'rePerson' and method 'onViewClicked'");
    target.rePerson = Utils.castView(view, R.id.re_person, "field 'rePerson'", RelativeLayout.class);
    rePersonView = view;
    // Every clickable view gets its own debouncing listener, and all of them forward to the single
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zidong, "field 'imgZidong' and method 'onViewClicked'");
    target.imgZidong = Utils.castView(view, R.id.img_zidong, "field 'imgZidong'", ImageView.class);
    imgZidongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // reZidong, tvSex and imgPianhao are display-only, so only the target fields receive them.
    target.reZidong = Utils.findRequiredViewAsType(source, R.id.re_zidong, "field 'reZidong'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.imgPianhao = Utils.findRequiredViewAsType(source, R.id.img_pianhao, "field 'imgPianhao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_gender, "field 'reGender' and method 'onViewClicked'");
    target.reGender = Utils.castView(view, R.id.re_gender, "field 'reGender'", RelativeLayout.class);
    reGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sv_clean, "field 'svClean' and method 'onViewClicked'");
    target.svClean = Utils.castView(view, R.id.sv_clean, "field 'svClean'", RelativeLayout.class);
    svCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sv_upgrade, "field 'svUpgrade' and method 'onViewClicked'");
    target.svUpgrade = Utils.castView(view, R.id.sv_upgrade, "field 'svUpgrade'", RelativeLayout.class);
    svUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_account, "field 'switchAccount' and method 'onViewClicked'");
    target.switchAccount = Utils.castView(view, R.id.switch_account, "field 'switchAccount'", LinearLayout.class);
    switchAccountView = view;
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
    // Guards against a second unbind, since the private view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTitle = null;
    target.rePerson = null;
    target.imgZidong = null;
    target.reZidong = null;
    target.tvSex = null;
    target.imgPianhao = null;
    target.reGender = null;
    target.tvSize = null;
    target.svClean = null;
    target.tvVersion = null;
    target.svUpgrade = null;
    target.switchAccount = null;

    // Detaching listeners drops their references to the target, so the views stop reaching the
    // activity after unbind.
    rePersonView.setOnClickListener(null);
    rePersonView = null;
    imgZidongView.setOnClickListener(null);
    imgZidongView = null;
    reGenderView.setOnClickListener(null);
    reGenderView = null;
    svCleanView.setOnClickListener(null);
    svCleanView = null;
    svUpgradeView.setOnClickListener(null);
    svUpgradeView = null;
    switchAccountView.setOnClickListener(null);
    switchAccountView = null;

    // Clearing target last lets the guard above detect any later call.
    this.target = null;
  }
}
