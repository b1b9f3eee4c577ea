/*
 * Runs the phone sign-up screen. Four text watchers copy the phone, password, confirmation and
 * code fields into string fields and swap the register button image once all four are non-empty.
 * Tapping the code area checks the phone, starts a once-per-second countdown on CountdownHandler
 * and requests an SMS code. A broadcast receiver registered in onCreate pulls a six-digit code out
 * of incoming SMS and posts it to the same handler, which writes it into the code field. Tapping
 * register checks every field again before calling the register API, and onDestroy clears pending
 * handler messages and unregisters the receiver.
 */
package com.weldevia.xs.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.listener.SimpleTextWatcher;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.DeviceUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the two eye toggles, the register button and the code area; the
 * agreement link and the title bar's back button use their own anonymous listeners.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    TitleView           titleView;
    EditText            phoneEdit;
    EditText            codeEdit;
    EditText            pass1Edit;
    EditText            pass2Edit;
    RelativeLayout      pass1Layout;
    RelativeLayout      pass2Layout;
    ImageView           registerButton;
    ImageView           pass1Eye;
    ImageView           pass2Eye;
    LinearLayout        codeLayout;
    TextView            codeText;
    /**
     * False means the next tap on the first eye switches the field to plain text and sets this to
     * true; each tap flips it.
     */
    private boolean     pass1Visible;
    private boolean     pass2Visible;
    private BroadcastReceiver smsReceiver;
    private IntentFilter      smsFilter;
    /**
     * Last code pulled from an SMS by the receiver, held here until CountdownHandler handles
     * message 1 and copies it into the code field.
     */
    private String      smsCode;
    private LinearLayout agreementLayout;

    /**
     * These four hold the trimmed field text, kept current by the watchers; they start empty, so
     * every isNotEmpty check fails until the user types.
     */
    private String phone           = "";
    private String password        = "";
    private String confirmPassword = "";
    private String code            = "";
    /**
     * Matches exactly six digits with no digit directly before or after. In "code 123456, valid 5
     * min" it finds 123456, but a run like 1234567 gives no match, because every six-digit window
     * in it touches another digit.
     */
    private String codePattern     = "(?<!\\d)\\d{6}(?!\\d)";

    /**
     * The same handler takes both the SMS auto-fill message and the countdown ticks, so all view
     * updates from those paths happen inside handleMessage.
     */
    private CountdownHandler handler   = new CountdownHandler();
    /**
     * Seconds left before the code can be requested again; reset to 60 on each request.
     */
    private int              countdown = 60;

    /**
     * Opens the screen with the slide-in-from-right animation pair, the same one
     * UserXieyiActivity.start uses.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        // The agreement area opens UserXieyiActivity.
        agreementLayout = findViewById(R.id.layout_xieyi);
        titleView = (TitleView) findViewById(R.id.view_title);
        phoneEdit = (EditText) findViewById(R.id.ed_phone);
        codeEdit = (EditText) findViewById(R.id.ed_yanzhengma);
        pass1Edit = (EditText) findViewById(R.id.ed_pass1);
        pass2Edit = (EditText) findViewById(R.id.ed_pass2);
        codeLayout = (LinearLayout) findViewById(R.id.view_yanzhengma);
        codeText = (TextView) findViewById(R.id.tv_code);
        pass1Layout = (RelativeLayout) findViewById(R.id.re_pass1);
        pass2Layout = (RelativeLayout) findViewById(R.id.re_pass2);
        pass1Eye = (ImageView) findViewById(R.id.img_pass1);
        pass2Eye = (ImageView) findViewById(R.id.img_pass2);
        registerButton = (ImageView) findViewById(R.id.register);

        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserXieyiActivity.start(RegisterActivity.this);
            }
        });

        pass1Layout.setOnClickListener(this);
        pass2Layout.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        codeLayout.setOnClickListener(this);
        titleView.setmBottomTvStatus(true);
        // Starts in the same non-focusable state the watchers set while any field is empty.
        registerButton.setFocusable(false);

        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // Each of the four watchers stores its trimmed text and then runs the same
        // all-four-non-empty test, so the button look follows whichever field changed last. The
        // test only swaps the image and focusability; onClick checks every field on its own either
        // way.
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                phone = s.toString().trim();

                if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(password) && StringUtils.isNotEmpty(confirmPassword) && StringUtils.isNotEmpty(code)) {
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(RegisterActivity.this, R.drawable.btn_login_zhuce_pressed));
                    registerButton.setFocusable(true);
                } else {
                    registerButton.setFocusable(false);
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(RegisterActivity.this, R.drawable.btn_login_zhuce_nor));
                }
            }
        });


        pass1Edit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                password = s.toString().trim();

                if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(password) && StringUtils.isNotEmpty(confirmPassword) && StringUtils.isNotEmpty(code)) {
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(RegisterActivity.this, R.drawable.btn_login_zhuce_pressed));
                    registerButton.setFocusable(true);
                } else {
                    registerButton.setFocusable(false);
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(RegisterActivity.this, R.drawable.btn_login_zhuce_nor));
                }
            }
        });


        pass2Edit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                confirmPassword = s.toString().trim();

                if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(password) && StringUtils.isNotEmpty(confirmPassword) && StringUtils.isNotEmpty(code)) {
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(RegisterActivity.this, R.drawable.btn_login_zhuce_pressed));
                    registerButton.setFocusable(true);
                } else {
                    registerButton.setFocusable(false);
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(RegisterActivity.this, R.drawable.btn_login_zhuce_nor));
                }
            }
        });


        // This also fires when the handler fills the field with setText from an SMS, so auto-fill
        // updates code and the button state the same way typing does.
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                code = s.toString().trim();

                if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(password) && StringUtils.isNotEmpty(confirmPassword) && StringUtils.isNotEmpty(code)) {
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(RegisterActivity.this, R.drawable.btn_login_zhuce_pressed));
                    registerButton.setFocusable(true);
                } else {
                    registerButton.setFocusable(false);
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(RegisterActivity.this, R.drawable.btn_login_zhuce_nor));
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs an analytics event through TCAgent with the entry time formatted to the second.
        Map map = new HashMap();
        map.put("time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        TCAgent.onEvent(this, "注册页面的进入时间", "注册页面的进入时间",map);
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority puts this receiver first in line for the SMS broadcast.
        smsFilter.setPriority(Integer.MAX_VALUE);
        // Reads incoming SMS and fills in a 6-digit verification code found in the body
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle     = intent.getExtras();
                // A message can arrive as several PDUs. Each is parsed on its own, and a code
                // found in any part overwrites smsCode, so a later part wins.
                Object[] pdusInfo = (Object[]) bundle.get("pdus");
                if (pdusInfo != null) {
                    for (Object aPdusInfo : pdusInfo) {
                        byte[] pdu = (byte[]) aPdusInfo;

                        SmsMessage message = SmsMessage.createFromPdu(pdu);
                        String msg = message.getMessageBody();
                        Log.d("logo", "message     received");
                        String from = message.getOriginatingAddress();
                        Log.d("logo", "from     " + from);

                        // Only messages with a non-empty sender address are scanned for a code.
                        if (!TextUtils.isEmpty(from)) {
                            String code = extractSmsCode(msg);
                            if (!TextUtils.isEmpty(code)) {
                                smsCode = code;
                                // The receiver does not touch the views itself; message 1 makes
                                // the handler copy smsCode into the code field.
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                }
            }
        };
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(smsReceiver, smsFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_pass1:
                // Switches between masked and plain text and sets the matching eye icon.
                if (pass1Visible) {
                    pass1Edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pass1Eye.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_login_biyan));
                    pass1Visible = false;
                } else {
                    pass1Edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pass1Eye.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_login_zhengyan));
                    pass1Visible = true;
                }
                // Moves the cursor back to the end of the text after the transformation change.
                if (StringUtils.isNotEmpty(password)) {
                    pass1Edit.setSelection(password.length());
                }
                break;
            case R.id.register:
                // The checks run in order and the first failure shows a toast and stops: phone
                // exactly 11 chars, code non-empty, password 6 to 12 chars, confirmation 6 to 12
                // chars, then equality. A 5-character password stops at the length toast before
                // the confirmation is looked at.
                if (!StringUtils.isEmpty(phone) && phone.length() == 11) {
                    if (!StringUtils.isEmpty(code)) {
                        if (StringUtils.isNotEmpty(password)) {
                            if (password.length() < 6) {
                                ToastUtils.show("请输入6-12位密码");
                                return;
                            } else if (password.length() > 12) {
                                ToastUtils.show("请输入6-12位密码");
                                return;
                            }
                            if (StringUtils.isNotEmpty(confirmPassword)) {
                                if (confirmPassword.length() < 6) {
                                    ToastUtils.show("请输入6-12位密码");
                                    return;
                                } else if (confirmPassword.length() > 12) {
                                    ToastUtils.show("请输入6-12位密码");
                                    return;
                                }
                                if (password.equals(confirmPassword)) {
                                    showLoading();
                                    // Sends phone, password, code, the app's channel id and the
                                    // device id. The request is kept in subscription while
                                    // showLoading covers the screen.
                                    subscription = ApiClient.getInstance().register(phone, password, code, XsApp.getInstance().getChannedId(), DeviceUtils.getDeviceId(this)).subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                                        @Override
                                        public void onSuccess(ApiResponse<Integer> apiResponse) {
                                            super.onSuccess(apiResponse);
                                            // The analytics event is logged whenever the response
                                            // reports success, even when data then says the code
                                            // was wrong or the user exists.
                                            if (apiResponse.isSuccess()) {
                                                Map map = new HashMap();
                                                map.put("time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                                TCAgent.onEvent(RegisterActivity.this, "注册页面的注册成功时间", "注册页面的注册成功时间",map);
                                                // The data value picks the outcome: 0 shows the
                                                // wrong-code toast, 1 registers and closes the
                                                // screen, and any other value shows the user-exists
                                                // toast.
                                                if (apiResponse.data == 0) {
                                                    ToastUtils.show("验证码错误");
                                                } else if (apiResponse.data == 1) {
                                                    ToastUtils.show("注册成功");
                                                    // Drops pending countdown ticks before finishing, so
                                                    // no tick runs against the closing screen.
                                                    handler.removeMessages(123333);
                                                    finish();
                                                } else {
                                                    ToastUtils.show("用户已存在");
                                                }
                                            } else {
                                                if (StringUtils.isNotEmpty(apiResponse.msg)) {
                                                    ToastUtils.show(apiResponse.msg);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(String str) {
                                            ToastUtils.show(str);
                                        }

                                        @Override public void onFinish(boolean success, ApiResponse<Integer> apiResponse, Throwable throwable) {
                                            super.onFinish(success, apiResponse, throwable);
                                            // Hides the loading indicator shown before the call.
                                            hideLoading();
                                        }
                                    });

                                } else {
                                    ToastUtils.show("两次密码输入不一致");
                                }

                            } else {
                                ToastUtils.show("请输入6-12位密码");
                            }
                        } else {
                            ToastUtils.show("请输入6-12位密码");
                        }
                    } else {
                        ToastUtils.show("请输入验证码");
                    }
                } else {
                    Log.e("loglogloglog", phone.length() + "");
                    ToastUtils.show("请输入正确手机号码");
                }
                break;
            case R.id.re_pass2:
                if (pass2Visible) {
                    pass2Edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pass2Eye.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_login_biyan));
                    pass2Visible = false;
                } else {
                    pass2Edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pass2Visible = true;
                    pass2Eye.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_login_zhengyan));
                }
                if (StringUtils.isNotEmpty(confirmPassword)) {
                    pass2Edit.setSelection(confirmPassword.length());
                }
                break;
            case R.id.view_yanzhengma:
                // Reads the phone straight from the field instead of relying only on the watcher's
                // copy.
                phone = phoneEdit.getText().toString().trim();
                // Needs 11 characters and also the isValidPhone check before any code is
                // requested.
                if (StringUtils.isNotEmpty(phone) && phone.length() == 11 && isValidPhone(phone)) {
                    // Resets the countdown and sends the first tick at once. The label shows 59s
                    // and the area stops taking clicks before the network answers.
                    countdown = 60;
                    handler.sendEmptyMessage(123333);
                    subscription = ApiClient.getInstance().sendCode(phone, 1).subscribe(new ApiSubscriber<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse apiResponse) {
                            super.onSuccess(apiResponse);
                            if (apiResponse.isSuccess()) {
                                ToastUtils.show("发送验证码成功");
                            } else {
                                // When the server rejects the request, the ticks are cancelled and
                                // the area and label are restored, so the user can ask again right
                                // away.
                                handler.removeMessages(123333);
                                codeLayout.setClickable(true);
                                codeText.setText("获取验证码");
                                codeText.setTextColor(getResources().getColor(R.color.text_label));
                                ToastUtils.show(apiResponse.msg);
                            }
                        }

                        @Override
                        public void onFinish(boolean success, ApiResponse apiResponse, Throwable throwable) {

                        }

                        @Override
                        public void onFailure(String str) {
                            // A failed request gets the same reset as a rejected one, plus the
                            // failure text as a toast.
                            handler.removeMessages(123333);
                            codeLayout.setClickable(true);
                            codeText.setText("获取验证码");
                            codeText.setTextColor(getResources().getColor(R.color.text_label));
                            ToastUtils.show(str);
                        }
                    });

                } else {
                    ToastUtils.show("请输入正确手机号码");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Handles two message kinds on the activity's thread: 1 copies the SMS code into the field,
     * and 123333 is one countdown tick.
     */
    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Setting the field text also triggers the code watcher; code is set here directly
                // as well.
                if (codeEdit != null) {
                    codeEdit.setText(smsCode);
                    code = smsCode;
                }
            } else if (msg.what == 123333) {
                // From 60 the first tick shows 59s. Each later tick lowers the number by one a
                // second later, and the 60th tick reaches 0 and ends the chain.
                countdown--;
                if (countdown == 0) {
                    // Clears any queued tick so only the chain that reached zero stops, then
                    // re-enables the area with the resend label.
                    handler.removeMessages(123333);
                    if (codeLayout != null) {
                        codeLayout.setClickable(true);
                    }
                    if (codeText != null) {
                        codeText.setText("重发");
                        codeText.setTextColor(getResources().getColor(R.color.commen_yanzhengma));
                    }
                } else {
                    // The area stays unclickable on every tick while the countdown runs.
                    if (codeLayout != null)
                        codeLayout.setClickable(false);
                    if (codeText != null) {
                        codeText.setText(String.valueOf(countdown) + "s");
                        codeText.setTextColor(getResources().getColor(R.color.commen_yanzhengma));
                    }
                    // Each tick schedules the next one, one second later; the chain ends only at
                    // zero or when the messages are removed.
                    handler.sendEmptyMessageDelayed(123333, 1000);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback on the handler, ending both the
        // countdown chain and any queued auto-fill.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(smsReceiver);
    }

    /**
     * Returns the first six-digit match in the text, or null when the text is empty or nothing
     * matches; the pattern is compiled again on each call.
     */
    private String extractSmsCode(String content) {
        String smsCode = null;
        if (!TextUtils.isEmpty(content)) {
            Pattern pattern = Pattern.compile(codePattern);
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                smsCode = matcher.group();
            }
        }
        return smsCode;
    }


}
