/*
 * Connects the "My" fragment's layout to a MyFragment instance. The constructor finds each
 * required view in the source view by id, checks its class and stores it into the fragment's
 * field. For each clickable view it also installs a debounced listener that forwards to
 * target.onViewClicked. Clickable views are kept in this object's own fields as well, so that
 * unbind can later detach their listeners. unbind reverses the constructor: it clears the
 * fragment's view fields, removes the listeners it installed and drops the target, after which a
 * second unbind throws.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

/**
 * T lets the same binding serve MyFragment subclasses. target stays set from construction until
 * the end of unbind, and a null target is what marks the bindings as cleared.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these 19 private references holds a view that was given a click listener. They exist
   * so that unbind can call setOnClickListener(null) on those views even though the fragment's own
   * fields have already been nulled by then.
   */
  private View viewImgPhoto;

  private View viewName;

  private View viewLlShuji;

  private View viewLlTiezi;

  private View viewLlShudan;

  private View viewMyAccount;

  private View viewRlKaquan;

  private View viewMyQiandao;

  private View viewRlVip;

  private View viewRlFree;

  private View viewRlDown;

  private View viewRlSetting;

  private View viewRlFankui;

  private View viewSystemMessage;

  private View viewLayoutLogin;

  private View viewHuncun;

  private View viewLlTopMsg;

  private View viewRlHuiyuan;

  private View viewLlGrade;

  /**
   * Must run on the main thread because it touches views. If any id below is missing from source,
   * or its view is of the wrong class, the ButterKnife helper throws IllegalStateException, so a
   * layout change that drops or retypes one of these views fails here at bind time.
   */
  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every clickable lookup: it is found once, cast into the fragment field,
    // saved in the matching private field and then given its listener.
    View view;
    // The description string appears only in the exception message when the id is absent, and it
    // names both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onViewClicked'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", RoundedImageView.class);
    viewImgPhoto = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks have been re-enabled on
    // the main thread after the previous one. That gate is shared by all such listeners, so two
    // very fast taps on different views here give one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view funnels into this one method with the clicked view, so
        // onViewClicked must tell the views apart from the view passed in. Adding a clickable view
        // here needs a matching case there.
        target.onViewClicked(v);
      }
    });
    // Views that only display data use findRequiredViewAsType, which does the lookup and the class
    // check in one step. They get no listener and no private field.
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layoutImg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four are display-only, and their ids must resolve to TextView, TextView, LinearLayout
    // and TextView respectively, or binding fails.
    target.tvReadGrade = Utils.findRequiredViewAsType(source, R.id.tv_readGrade, "field 'tvReadGrade'", TextView.class);
    target.readtime = Utils.findRequiredViewAsType(source, R.id.readtime, "field 'readtime'", TextView.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.tvShuji = Utils.findRequiredViewAsType(source, R.id.tv_shuji, "field 'tvShuji'", TextView.class);
    // Containers such as this one are checked against LinearLayout, while most rows from myAccount
    // on are checked against RelativeLayout. Changing a container's class in the layout means
    // changing the class passed here and the fragment field's type together.
    view = Utils.findRequiredView(source, R.id.ll_shuji, "field 'llShuji' and method 'onViewClicked'");
    target.llShuji = Utils.castView(view, R.id.ll_shuji, "field 'llShuji'", LinearLayout.class);
    viewLlShuji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTiezi = Utils.findRequiredViewAsType(source, R.id.tv_tiezi, "field 'tvTiezi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tiezi, "field 'llTiezi' and method 'onViewClicked'");
    target.llTiezi = Utils.castView(view, R.id.ll_tiezi, "field 'llTiezi'", LinearLayout.class);
    viewLlTiezi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shuquanNumber = Utils.findRequiredViewAsType(source, R.id.shuquan_number, "field 'shuquanNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shudan, "field 'llShudan' and method 'onViewClicked'");
    target.llShudan = Utils.castView(view, R.id.ll_shudan, "field 'llShudan'", LinearLayout.class);
    viewLlShudan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.uesrInfo = Utils.findRequiredViewAsType(source, R.id.uesr_info, "field 'uesrInfo'", LinearLayout.class);
    target.imgRightZhanghu = Utils.findRequiredViewAsType(source, R.id.img_right_zhanghu, "field 'imgRightZhanghu'", ImageView.class);
    target.tvTangdou = Utils.findRequiredViewAsType(source, R.id.tv_tangdou, "field 'tvTangdou'", TextView.class);
    target.tvShuquan = Utils.findRequiredViewAsType(source, R.id.tv_shuquan, "field 'tvShuquan'", TextView.class);
    target.llTangdoushuquan = Utils.findRequiredViewAsType(source, R.id.ll_tangdoushuquan, "field 'llTangdoushuquan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_account, "field 'myAccount' and method 'onViewClicked'");
    target.myAccount = Utils.castView(view, R.id.my_account, "field 'myAccount'", RelativeLayout.class);
    viewMyAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_kaquan, "field 'rlKaquan' and method 'onViewClicked'");
    target.rlKaquan = Utils.castView(view, R.id.rl_kaquan, "field 'rlKaquan'", RelativeLayout.class);
    viewRlKaquan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // tvQiandao, imgSignMsg and imgRightQiandao are display-only, so the fragment can update them
    // while only myQiandao receives clicks.
    target.tvQiandao = Utils.findRequiredViewAsType(source, R.id.tv_qiandao, "field 'tvQiandao'", TextView.class);
    target.imgSignMsg = Utils.findRequiredViewAsType(source, R.id.img_sign_msg, "field 'imgSignMsg'", ImageView.class);
    target.imgRightQiandao = Utils.findRequiredViewAsType(source,R.id.img_right_qiandao,"field 'imgRightQiandao'",ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_qiandao, "field 'myQiandao' and method 'onViewClicked'");
    target.myQiandao = Utils.castView(view, R.id.my_qiandao, "field 'myQiandao'", RelativeLayout.class);
    viewMyQiandao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_vip, "field 'rlVip' and method 'onViewClicked'");
    target.rlVip = Utils.castView(view, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    viewRlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_free, "field 'rlFree' and method 'onViewClicked'");
    target.rlFree = Utils.castView(view, R.id.rl_free, "field 'rlFree'", RelativeLayout.class);
    viewRlFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_down, "field 'rlDown' and method 'onViewClicked'");
    target.rlDown = Utils.castView(view, R.id.rl_down, "field 'rlDown'", RelativeLayout.class);
    viewRlDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    viewRlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rl_fankui, "field 'rlFankui' and method 'onViewClicked'");
    target.rlFankui = Utils.castView(view, R.id.rl_fankui, "field 'rlFankui'", RelativeLayout.class);
    viewRlFankui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.system_message, "field 'systemMessage' and method 'onViewClicked'");
    target.systemMessage = Utils.castView(view, R.id.system_message, "field 'systemMessage'", RelativeLayout.class);
    viewSystemMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgTopMsg = Utils.findRequiredViewAsType(source, R.id.img_top_msg, "field 'imgTopMsg'", ImageView.class);
    // layoutLogin is checked as a LinearLayout, unlike the RelativeLayout rows around it.
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'layoutLogin' and method 'onViewClicked'");
    target.layoutLogin = Utils.castView(view, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    viewLayoutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.huncun, "field 'huncun' and method 'onViewClicked'");
    target.huncun = Utils.castView(view, R.id.huncun, "field 'huncun'", RelativeLayout.class);
    viewHuncun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // ll_top_msg is cast to RelativeLayout, so the fragment's llTopMsg field must be declared with
    // a type that a RelativeLayout satisfies.
    view = Utils.findRequiredView(source, R.id.ll_top_msg, "field 'llTopMsg' and method 'onViewClicked'");
    target.llTopMsg = Utils.castView(view, R.id.ll_top_msg, "field 'llTopMsg'", RelativeLayout.class);
    viewLlTopMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.tvHuiyuan = Utils.findRequiredViewAsType(source,R.id.tv_huiyuan,"field 'tvHuiyuan'", TextView.class);
    view = Utils.findRequiredView(source,R.id.rl_huiyuan,"field 'rlHuiyuan' and method 'onViewClicked'");
    target.rlHuiyuan = Utils.castView(view,R.id.rl_huiyuan,"field 'rlHuiyuan'",RelativeLayout.class);
    viewRlHuiyuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llGrade is the last view bound. Once the constructor returns, every field it set is non-null
    // until unbind.
    view = Utils.findRequiredView(source,R.id.ll_grade,"field 'llGrade' and method 'onViewClicked'");
    target.llGrade = Utils.castView(view,R.id.ll_grade,"field 'llGrade'",LinearLayout.class);
    viewLlGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call once, on the main thread, when the fragment's view is torn down. CallSuper requires
   * subclasses that override this to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying this.target into a local lets the guard and all the clears use one reference.
    // this.target itself is nulled only at the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the fragment from holding its old view hierarchy after the view
    // is gone. Fragment code that reads them after unbind sees null.
    target.imgPhoto = null;
    target.layoutImg = null;
    target.name = null;
    target.tvReadGrade = null;
    target.readtime = null;
    target.llMsg = null;
    target.tvShuji = null;
    target.llShuji = null;
    target.tvTiezi = null;
    target.llTiezi = null;
    target.shuquanNumber = null;
    target.llShudan = null;
    target.uesrInfo = null;
    target.imgRightZhanghu = null;
    target.tvTangdou = null;
    target.tvShuquan = null;
    target.llTangdoushuquan = null;
    target.myAccount = null;
    target.rlKaquan = null;
    target.tvQiandao = null;
    target.imgSignMsg = null;
    target.imgRightQiandao = null;
    target.myQiandao = null;
    target.rlVip = null;
    target.rlFree = null;
    target.rlDown = null;
    target.rlSetting = null;
    target.rlFankui = null;
    target.systemMessage = null;
    target.imgTopMsg = null;
    target.layoutLogin = null;
    target.huncun = null;
    target.llTopMsg = null;
    target.tvHuiyuan = null;
    target.rlHuiyuan = null;
    target.llGrade = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // anonymous listener, which captured target. The private fields are used here because the
    // fragment's fields were just nulled above.
    viewImgPhoto.setOnClickListener(null);
    viewImgPhoto = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewLlShuji.setOnClickListener(null);
    viewLlShuji = null;
    viewLlTiezi.setOnClickListener(null);
    viewLlTiezi = null;
    viewLlShudan.setOnClickListener(null);
    viewLlShudan = null;
    viewMyAccount.setOnClickListener(null);
    viewMyAccount = null;
    viewRlKaquan.setOnClickListener(null);
    viewRlKaquan = null;
    viewMyQiandao.setOnClickListener(null);
    viewMyQiandao = null;
    viewRlVip.setOnClickListener(null);
    viewRlVip = null;
    viewRlFree.setOnClickListener(null);
    viewRlFree = null;
    viewRlDown.setOnClickListener(null);
    viewRlDown = null;
    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;
    viewRlFankui.setOnClickListener(null);
    viewRlFankui = null;
    viewSystemMessage.setOnClickListener(null);
    viewSystemMessage = null;
    viewLayoutLogin.setOnClickListener(null);
    viewLayoutLogin = null;
    viewHuncun.setOnClickListener(null);
    viewHuncun = null;
    viewLlTopMsg.setOnClickListener(null);
    viewLlTopMsg = null;
    viewRlHuiyuan.setOnClickListener(null);
    viewRlHuiyuan = null;
    viewLlGrade.setOnClickListener(null);
    viewLlGrade = null;

    // Clearing target last is what arms the guard at the top, so any repeat call fails with
    // IllegalStateException.
    this.target = null;
  }
}
