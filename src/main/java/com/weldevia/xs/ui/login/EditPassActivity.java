/*
 * Runs the second step of a password reset: the phone number and verification code come in as
 * intent extras, and the user types a new password twice. Two text watchers cache both entries and
 * switch the confirm button between its normal and pressed images. On click, both entries are
 * checked for a length of 6 to 12 and for equality before resetPassword is sent to the server. A
 * reply with data 1 posts a PasswordResetEvent and closes the screen; other replies only show a
 * toast. initData uses the views looked up in initViews, so it must run after initViews.
 */
package com.weldevia.xs.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.event.PasswordResetEvent;
import com.weldevia.xs.listener.SimpleTextWatcher;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 *忘记密码，修改密码
 */
public class EditPassActivity extends BaseActivity {

    private TitleView titleView;
    private EditText firstPasswordInput, secondPasswordInput;
    private ImageView confirmButton;
    /**
     * phone and verifyCode are read once from the launching intent. password and confirmPassword
     * follow the two inputs through their watchers and stay null until the user first types in
     * each field.
     */
    private String phone;
    private String verifyCode;
    private String password;
    private String confirmPassword;

    /**
     * Stores the phone and code under the PHONE and YANZHENGMA keys that initViews reads back,
     * then slides the new screen in from the right.
     */
    public static void start(String phone, String yanzhengma, Activity from) {
        Intent intent = new Intent(from, EditPassActivity.class);
        intent.putExtra("PHONE", phone);
        intent.putExtra("YANZHENGMA", yanzhengma);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.editpass_activity;
    }

    @Override
    public void initViews() {
        phone = getIntent().getStringExtra("PHONE");
        verifyCode = getIntent().getStringExtra("YANZHENGMA");
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        firstPasswordInput = (EditText) findViewById(R.id.pass1);
        secondPasswordInput = (EditText) findViewById(R.id.pass2);
        confirmButton = (ImageView) findViewById(R.id.ok);
    }

    @Override
    public void initData() {
        // Each watcher saves its own field before it tests both, so the image always reflects the
        // latest text of the two inputs. The pressed image appears only when both are non-empty;
        // it is a visual cue only, because the click handler below checks everything again.
        firstPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                password = editable.toString();
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
                    confirmButton.setImageBitmap(BitmapUtils.readBitmap(EditPassActivity.this, R.drawable.btn_login_xiugai_nor));
                } else {
                    confirmButton.setImageBitmap(BitmapUtils.readBitmap(EditPassActivity.this, R.drawable.btn_login_xiugai_pressed));
                }
            }
        });
        secondPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                confirmPassword = editable.toString();
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
                    confirmButton.setImageBitmap(BitmapUtils.readBitmap(EditPassActivity.this, R.drawable.btn_login_xiugai_nor));
                } else {
                    confirmButton.setImageBitmap(BitmapUtils.readBitmap(EditPassActivity.this, R.drawable.btn_login_xiugai_pressed));
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in this order: the first password's length, then whether the
                // confirmation is present, then its length, then equality. Any failure shows a
                // toast and sends no request. For example, "abc12" (5 characters) stops at the
                // first check, and "abc123" with "abc124" passes both length checks but fails the
                // equality check.
                if(StringUtils.isNotEmpty(password)){
                    if (password.length() < 6) {
                        ToastUtils.show("请输入6-12位密码");
                    } else if (password.length() > 12) {
                        ToastUtils.show("请输入6-12位密码");
                    } else if (StringUtils.isNotEmpty(confirmPassword)) {
                        if (confirmPassword.length() < 6) {
                            ToastUtils.show("请输入6-12位密码");
                        }else if(confirmPassword.length() > 12) {
                            ToastUtils.show("请输入6-12位密码");
                        }else if(!password.equals(confirmPassword)){
                            ToastUtils.show("两次密码输入不一致");
                        }else {
                            // The loading indicator shown here is hidden in onFinish, which
                            // handles both success and failure. The request is stored in the
                            // inherited subscription field.
                            showLoading();
                            subscription = ApiClient.getInstance().resetPassword(phone, password, verifyCode)
                                    .subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                                        @Override
                                        public void onFailure(String apiMsg) {
                                            super.onFailure(apiMsg);
                                            ToastUtils.show(apiMsg);
                                        }

                                        @Override
                                        public void onSuccess(ApiResponse<Integer> res) {
                                            super.onSuccess(res);
                                            if (res.isSuccess()) {
                                                // For a successful response, data carries a status:
                                                // 0 means a wrong verification code, 1 means the
                                                // password was reset, and any other value reports
                                                // that the user does not exist.
                                                if (res.data == 0) {
                                                    ToastUtils.show("验证码错误");
                                                } else if (res.data == 1) {
                                                    ToastUtils.show("重置密码成功");
                                                    // Subscribers such as ForgetPassActivity close when
                                                    // this event arrives, so after this screen finishes
                                                    // the user does not land back on the forgot-password
                                                    // step.
                                                    EventBus.getDefault().post(new PasswordResetEvent());
                                                    finish();
                                                } else {
                                                    ToastUtils.show("用户不存在");
                                                }
                                            } else {
                                                // A response that is not successful shows the
                                                // server's own message instead.
                                                ToastUtils.show(res.msg);
                                            }
                                        }

                                        @Override
                                        public void onFinish(boolean isApiSuccess, ApiResponse<Integer> response, Throwable t) {
                                            super.onFinish(isApiSuccess, response, t);
                                            hideLoading();
                                        }
                                    });
                        }
                    } else {
                        ToastUtils.show("请输入6-12位密码");
                    }
                }else{
                    ToastUtils.show("请输入6-12位密码");
                }


            }
        });
    }
}
