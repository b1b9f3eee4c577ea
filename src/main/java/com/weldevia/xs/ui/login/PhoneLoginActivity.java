/*
 * Drives a phone-and-password sign-in screen. Two text watchers mirror the fields into phone and
 * password and enable the login image button only when both are non-empty, and the click handler
 * validates them before calling the login API. A successful response wipes the cached book table,
 * stores session data, moves anonymous recent-reading rows to the signed-in account, posts a
 * series of EventBus events and may route onward based on the TYPE extra given to start. Leaving
 * by the title bar or the back key hides the keyboard, posts a back event and finishes.
 */
package com.weldevia.xs.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.listener.SimpleTextWatcher;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.LatelyTime;
import com.weldevia.xs.bean.lty.LoginInfo;
import com.weldevia.xs.bean.lty.SaveReadBookInfo;
import com.weldevia.xs.event.ActionEvent;
import com.weldevia.xs.event.BackEvent;
import com.weldevia.xs.event.BookDetailEvent;
import com.weldevia.xs.event.BookListDetailEvent;
import com.weldevia.xs.event.BookShelfEvent;
import com.weldevia.xs.event.FinishEvent;
import com.weldevia.xs.event.LoginSuccessEvent;
import com.weldevia.xs.event.ReplyCommentEvent;
import com.weldevia.xs.event.SignEvent;
import com.weldevia.xs.event.TangdouActivityEvent;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.LatelyTimeDao;
import com.weldevia.xs.ui.main.sign.SignActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.DeviceUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号码
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references assigned in initViews; they are null until that method has run, so no code
     * may touch them earlier.
     */
    TitleView titleView;
    EditText phoneEdit;
    LinearLayout phoneLayout;
    EditText passwordEdit;
    LinearLayout passwordToggleLayout;
    TextView forgetPasswordText;
    ImageView loginButton;
    TextView registerText;
    TextView passwordToggleText;

    //密码是否可见的
    private boolean passwordVisible;
    /**
     * phone and password mirror the edit texts through the watchers set in initViews, so both
     * start null until the first edit; the click handler reads these fields, not the views.
     */
    private String phone;
    private String password;
    /**
     * Read from the TYPE extra in initViews; it is null when the intent carries no such extra, and
     * then no onward routing happens after login.
     */
    private String loginType;

    /**
     * Puts the given type under the TYPE extra and plays a slide-in-from-right animation; that
     * type later selects which follow-up event or screen comes after a successful login.
     */
    public static void start(Activity activity,String loginType) {
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        intent.putExtra("TYPE",loginType);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the page-entry time as a formatted timestamp in an analytics event; the same
        // pattern is repeated on successful login.
        Map<String, String> map = new HashMap<>();
        map.put("time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        TCAgent.onEvent(this, "手机登录页面的进入时间", "手机登录页面的进入时间", map);
    }

    /**
     * 发送登录成功返回的事件
     */
    private void postLoginSuccessEvent() {

        // Posted first among the success events in onSuccess; both back-navigation paths post the
        // same event type with a different message.
        EventBus.getDefault().post(new BackEvent("登录成功返回"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phonelogin;
    }

    @Override
    public void initViews() {
        // Binds the views; the four click listeners set below all route to onClick, which switches
        // on the view id.
        titleView = (TitleView) findViewById(R.id.view_title);
        phoneEdit = findViewById(R.id.ed_phone);
        phoneLayout = findViewById(R.id.layout_phone);
        passwordEdit = findViewById(R.id.ed_password);
        passwordToggleLayout = findViewById(R.id.password_gone);
        forgetPasswordText = findViewById(R.id.forget_password);
        loginButton = findViewById(R.id.login);
        registerText = findViewById(R.id.register);
        passwordToggleText = (TextView) findViewById(R.id.text);
        passwordToggleLayout.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginType = getIntent().getStringExtra("TYPE");
        ClickUtils.reset();
        titleView.setmBottomTvStatus(true);
        // Same exit as the back key in onKeyUp: keyboard hidden, back event posted, then finish.
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                hideSoftInput();
                EventBus.getDefault().post(new BackEvent("登录返回"));
                finish();
            }
        });
        // Both watchers apply one rule: the button becomes clickable and shows the pressed image
        // only when phone and password are both non-empty. Each watcher stores its own field
        // before checking, so the check combines the field that just changed with the other's last
        // stored value.
        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                // For example, typing a phone number while the password field is still untouched
                // leaves password null, so the button stays unclickable until a password character
                // arrives.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                    loginButton.setImageBitmap(BitmapUtils.readBitmap(PhoneLoginActivity.this, R.drawable.btn_login_denglu_pressed));
                    loginButton.setClickable(true);
                } else {
                    loginButton.setClickable(false);
                    loginButton.setImageBitmap(BitmapUtils.readBitmap(PhoneLoginActivity.this, R.drawable.btn_login_denglu_nor));
                }
            }
        });
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                    loginButton.setClickable(true);
                    loginButton.setImageBitmap(BitmapUtils.readBitmap(PhoneLoginActivity.this, R.drawable.btn_login_denglu_pressed));
                } else {
                    loginButton.setClickable(false);
                    loginButton.setImageBitmap(BitmapUtils.readBitmap(PhoneLoginActivity.this, R.drawable.btn_login_denglu_nor));
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                RegisterActivity.start(PhoneLoginActivity.this);
                break;
            case R.id.password_gone:
                // Flips between masked and plain text; the flag records the mode that was just
                // applied.
                if (passwordVisible) {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggleText.setText("隐藏");
                    passwordVisible = false;
                } else {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggleText.setText("显示");
                    passwordVisible = true;
                }
                // Re-reads the text after swapping the transformation method and puts the cursor
                // at the end of it. The trimmed value replaces the stored password, so leading or
                // trailing spaces are dropped for login until the next edit runs the watcher
                // again.
                password = passwordEdit.getText().toString().trim();
                passwordEdit.setSelection(password.length());
                break;
            case R.id.login:
                // Checks run phone first, then password: the phone must be exactly 11 characters
                // and pass isValidPhone, and the password must be 6 to 12 characters inclusive. A
                // 5-character password hits the first toast, a 13-character one the second, and an
                // empty one the outer else; all three show the same message.
                if (StringUtils.isNotEmpty(phone) && phone.length() == 11 && isValidPhone(phone)) {
                    if (StringUtils.isNotEmpty(password)) {
                        if (password.length() < 6) {
                            ToastUtils.show("请输入6-12位密码");
                        } else if (password.length() > 12) {
                            ToastUtils.show("请输入6-12位密码");
                        } else {
                            // hideLoading is only called from onFinish below. Any exit path that
                            // skips onFinish leaves the loading view shown.
                            showLoading();
                            // Sends the phone, password, channel id, the session uuid and the
                            // device id; the resulting subscription is kept in the inherited
                            // subscription field.
                            subscription = ApiClient.getInstance().login(phone
                                    , password, XsApp.getInstance().getChannedId(), UserSession.getUuid(), DeviceUtils.getDeviceId(XsApp.getInstance())).subscribe(new ApiSubscriber<ApiResponse<LoginInfo>>() {

                                @Override
                                public void onSuccess(ApiResponse<LoginInfo> data) {
                                    super.onSuccess(data);
                                    // Only a response flagged successful is acted on; otherwise
                                    // its msg is shown and the screen stays open.
                                    if (data.isSuccess()) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                        TCAgent.onEvent(PhoneLoginActivity.this, "手机登录页面的登录时间", "手机登录页面的登录时间", map);
                                        // 登录成功清空原有的数据库
                                        XsApp.getDaoInstant().getBookInfoDao().deleteAll();
                                        if (StringUtils.isNotEmpty(phone)) {
                                            UserSession.setPhone(phone);
                                        }
                                        // Login state 0 and the phone are stored; the token is
                                        // only overwritten when the response carries a non-empty
                                        // one, so an empty token leaves any earlier value in
                                        // place.
                                        UserSession.setLoginState(0);
                                        UserSession.setPhone(phone);
                                        if (StringUtils.isNotEmpty(data.data.token)) {
                                            UserSession.setToken(data.data.token);
                                        }
                                        UserSession.setVipTime(data.data.vipTime);
                                        syncUserInfo();
                                        //同步最近阅读的数据，没登录阅读数据的最近阅读存库与openId是空值，无法存进到对应的openId所对应的最近阅读数据库里面
                                        LatelyTimeDao dao = XsApp.getDaoInstant().getLatelyTimeDao();
                                        // Collects every recent-reading row with an empty openId,
                                        // oldest curTime first, so they are re-keyed in that
                                        // order.
                                        List<LatelyTime> allLatlyTime = new ArrayList<LatelyTime>();
                                        allLatlyTime.addAll(dao.queryBuilder().where(LatelyTimeDao.Properties.OpenId.eq(""))
                                                .orderAsc(LatelyTimeDao.Properties.CurTime).list());
                                        if (allLatlyTime.size() > 0) {
                                            // The anonymous rows are deleted in one transaction
                                            // before the loop, so each one survives only if it is
                                            // reinserted under the account's openId; rows merged
                                            // into an existing entry are not kept.
                                            dao.deleteInTx(allLatlyTime);
                                            for (LatelyTime item : allLatlyTime) {
                                                // Looks for a row already owned by the current
                                                // openId for the same book; unique() expects at most
                                                // one such row.
                                                LatelyTime existing = dao.queryBuilder()
                                                        .where(LatelyTimeDao.Properties.OpenId.eq(UserSession.getOpenId()),
                                                                LatelyTimeDao.Properties.BookId.eq(item.bookId)).unique();
                                                if (existing == null) {
                                                    // Reads the progress stored for this book under an
                                                    // empty id and passes its chapter, text, page
                                                    // position, size and chapter name back to
                                                    // saveReadInfo before the row itself is re-keyed.
                                                    SaveReadBookInfo saveReadBookInfo = ReadProgressManager.getInstance().getProgress(item.bookId, "");
                                                    ReadProgressManager.getInstance().saveReadInfo(item.bookId, saveReadBookInfo.chapter
                                                            , saveReadBookInfo.curTxtContext, saveReadBookInfo.pagePos
                                                            , saveReadBookInfo.zongsize, saveReadBookInfo.chapterName);
                                                    // The row and its embedded book info both take the
                                                    // new openId before insertOrReplace writes the row
                                                    // back.
                                                    item.setOpenId(UserSession.getOpenId());
                                                    item.getBookInfo().setOpenId(UserSession.getOpenId());
                                                    item.setBookInfo(item.getBookInfo());
                                                    item.setBookId(item.bookId);
                                                    dao.insertOrReplace(item);
                                                } else {
                                                    // When the account already has this book, its row
                                                    // is stamped with the current time instead of the
                                                    // item being inserted as a second row.
                                                    long cutTime = System.currentTimeMillis();
                                                    // The row's curTime and its book info's cutTime get
                                                    // the same value, so the two stay in step.
                                                    existing.setCurTime(cutTime);
                                                    existing.getBookInfo().setCutTime(cutTime);
                                                    dao.update(existing);
                                                }
                                            }
                                        }
                                        // These events are posted in a fixed order before the
                                        // toast and finish, so subscribers elsewhere are notified
                                        // while this activity is still alive.
                                        postLoginSuccessEvent();
                                        EventBus.getDefault().post(new FinishEvent());
                                        EventBus.getDefault().post(new BookDetailEvent());
                                        EventBus.getDefault().post(new BookShelfEvent("loginactivity"));
                                        EventBus.getDefault().post(new SignEvent("登录"));
                                        EventBus.getDefault().post(new LoginSuccessEvent());

                                        ToastUtils.show("登录成功");

                                        // loginType selects at most one follow-up: five values
                                        // post an event and one opens SignActivity; a null, empty
                                        // or unmatched value adds nothing before finish.
                                        if (StringUtils.isNotEmpty(loginType) && loginType.equals("activitytangdou")){
                                            EventBus.getDefault().post(new TangdouActivityEvent("loginactivity"));
                                        }else if (StringUtils.isNotEmpty(loginType) && loginType.equals("签到")){
                                            SignActivity.start(PhoneLoginActivity.this);
                                        }else if (StringUtils.isNotEmpty(loginType) && loginType.equals("导入")){
                                            EventBus.getDefault().post(new ActionEvent("导入"));
                                        }else if (StringUtils.isNotEmpty(loginType) && loginType.equals("活动页面")){
                                            EventBus.getDefault().post(new ActionEvent("活动页面"));
                                        }else if (StringUtils.isNotEmpty(loginType) && loginType.equals("回复评论")){
                                            EventBus.getDefault().post(new ReplyCommentEvent());
                                        }else if (StringUtils.isNotEmpty(loginType) && loginType.equals("书单详情")){
                                            EventBus.getDefault().post(new BookListDetailEvent());
                                        }

                                        finish();//登录成功之後關閉頁面
                                    } else {
                                        ToastUtils.show(data.msg);
                                    }
                                }

                                @Override
                                public void onFailure(String message) {
                                    // Failures show the raw message. The loading view is cleared
                                    // in onFinish, not here.
                                    ToastUtils.show(message);
                                }

                                @Override
                                public void onFinish(boolean success, ApiResponse<LoginInfo> data, Throwable e) {
                                    super.onFinish(success, data, e);
                                    hideLoading();
                                }
                            });
                        }
                    } else {
                        ToastUtils.show("请输入6-12位密码");
                    }
                } else {
                    // Any phone that is empty, not 11 characters long, or rejected by isValidPhone
                    // ends here, before the password is checked.
                    ToastUtils.show("请输入正确手机号码");
                }
                break;
            case R.id.forget_password:
                ForgetPassActivity.start(PhoneLoginActivity.this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first key-up of a back press is handled here; repeats and other keys fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            hideSoftInput();
            EventBus.getDefault().post(new BackEvent("登录返回"));
            finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }

    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // Focus is cleared on both fields, then the keyboard is hidden against the decor view's
        // window token; when peekDecorView returns null, no decor view exists yet and nothing is
        // hidden.
        phoneEdit.clearFocus();
        passwordEdit.clearFocus();
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager)
                    this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
