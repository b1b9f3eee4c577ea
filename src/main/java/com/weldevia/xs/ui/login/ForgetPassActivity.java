/*
 * Runs the first step of a password reset: the user enters a phone number, asks for an SMS code
 * and then moves on to EditPassActivity with both values. Tapping the code area starts a 60-second
 * countdown on a Handler and calls sendCode. If that request fails, the countdown is cancelled and
 * the button is restored. While the screen is open, a broadcast receiver reads incoming SMS,
 * extracts a six-digit code and sends it through the same Handler into the code input. The screen
 * closes when a PasswordResetEvent reports that the reset has finished.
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  忘记密码
 */
public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

    TitleView titleView;
    EditText phoneInput;
    EditText codeInput;
    LinearLayout codeLayout;
    ImageView registerButton;
    TextView countdownText;
    private BroadcastReceiver smsReceiver;
    private IntentFilter smsFilter;
    /**
     * These fields follow the two inputs through watchers. They start as empty strings, so the
     * emptiness checks work before the user has typed anything.
     */
    private String phone = "", verifyCode = "";
    /**
     * Matches exactly six digits that are not part of a longer run of digits. For example, "code
     * 123456 ok" yields "123456", while "1234567" has no match.
     */
    private String smsCodePattern = "(?<!\\d)\\d{6}(?!\\d)";
    private String smsCode;
    /**
     * The handler is created while the activity is being built, so it runs on the main thread and
     * can update views. Message 12321 drives one countdown tick and message 2 copies smsCode into
     * the code input.
     */
    private CountdownHandler countdownHandler = new CountdownHandler();
    /**
     * Seconds left before another code can be requested; it is reset to 60 before each request.
     */
    private int countdownSeconds = 60;

    public static void start(Activity from) {
        Intent intent = new Intent(from, ForgetPassActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpass;
    }

    @Override
    public void initViews() {
        smsFilter = new IntentFilter();
        // The filter listens for incoming SMS broadcasts. The maximum priority offers this
        // receiver the broadcast ahead of receivers with lower priority.
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsFilter.setPriority(Integer.MAX_VALUE);// 优先级
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // Each element of "pdus" holds the raw bytes of one message part. When the extra
                // is absent, the method returns without doing anything.
                Object[] objects = (Object[]) bundle.get("pdus");
                if (null == objects) {
                    return;
                }
                for (Object object : objects) {
                    SmsMessage message = SmsMessage.createFromPdu((byte[]) object);
                    String sms = message.getMessageBody();

                    String from = message.getOriginatingAddress();
                    Log.d("logo", "from     " + from);

                    // Only messages that have a sender address are scanned. When a code is found
                    // it is stored in smsCode, and message 2 tells the handler to fill it into the
                    // input, which in turn fires that input's watcher.
                    if (!TextUtils.isEmpty(from)) {
                        String code = extractVerifyCode(sms);
                        if (!TextUtils.isEmpty(code)) {
                            smsCode = code;
                            countdownHandler.sendEmptyMessage(2);
                        }
                    }
                }
            }
        };
        // onDestroy unregisters this receiver; the two calls must stay paired.
        registerReceiver(smsReceiver, smsFilter);

        titleView = (TitleView) findViewById(R.id.view_title);
        phoneInput = (EditText) findViewById(R.id.ed_phone);
        codeInput = (EditText) findViewById(R.id.ed_yanzhengma);
        codeLayout = (LinearLayout) findViewById(R.id.view_yanzhengma);
        registerButton = (ImageView) findViewById(R.id.register);
        countdownText = (TextView) findViewById(R.id.tv_code);

        titleView.setmBottomTvStatus(true);
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        codeLayout.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        titleView.setmBottomTvStatus(true);

        // The button starts out not clickable. The two watchers below enable it only while both
        // the phone and the code are non-empty, and disable it again as soon as either one is
        // cleared.
        registerButton.setClickable(false);
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                verifyCode = editable.toString();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
                    registerButton.setClickable(false);
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(ForgetPassActivity.this, R.drawable.btn_login_chongzhi_nor));
                } else {
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(ForgetPassActivity.this, R.drawable.btn_login_chongzhi_pressed));
                    registerButton.setClickable(true);
                }
            }
        });
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
                    registerButton.setClickable(false);
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(ForgetPassActivity.this, R.drawable.btn_login_chongzhi_nor));
                } else {
                    registerButton.setClickable(true);
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(ForgetPassActivity.this, R.drawable.btn_login_chongzhi_pressed));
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
            case R.id.view_yanzhengma:
                // A code is requested only for an 11-digit phone that also passes isValidPhone.
                // The countdown starts at once, before the server replies, and its first tick
                // makes the code area unclickable.
                if (!StringUtils.isNotEmpty(phone) || phone.length() != 11 || !isValidPhone(phone)) {
                    ToastUtils.show("请输入正确手机号码");
                } else {
                    countdownSeconds = 60;
                    countdownHandler.sendEmptyMessage(12321);
                    subscription = ApiClient.getInstance().sendCode(phone, 2).subscribe(new ApiSubscriber<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse res) {
                            if (res.isSuccess()) {
                                ToastUtils.show("发送验证码成功");
                            } else {
                                // When the server rejects the request, the pending tick is
                                // cancelled and the area returns to its initial label and colour,
                                // so the user can try again straight away. onFailure performs the
                                // same reset.
                                countdownHandler.removeMessages(12321);
                                codeLayout.setClickable(true);
                                countdownText.setText("获取验证码");
                                countdownText.setTextColor(getResources().getColor(R.color.commen_oneone));
                                ToastUtils.show(res.msg);
                            }
                        }

                        @Override
                        public void onFinish(boolean isApiSuccess, ApiResponse response, Throwable t) {

                        }

                        @Override
                        public void onFailure(String apiMsg) {
                            countdownHandler.removeMessages(12321);
                            codeLayout.setClickable(true);
                            countdownText.setText("获取验证码");
                            countdownText.setTextColor(getResources().getColor(R.color.commen_oneone));
                            ToastUtils.show(apiMsg);
                        }
                    });
                }
                break;
            case R.id.register:
                // Only the phone length and a non-empty code are checked here. The code itself is
                // checked by the server when EditPassActivity sends the reset.
                if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.show("请输入正确手机号码");
                } else if (StringUtils.isEmpty(verifyCode)) {
                    ToastUtils.show("请输入正确验证码");
                }else {
                    EditPassActivity.start(phone, verifyCode, ForgetPassActivity.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The screen closes once the reset succeeds, so both reset screens leave together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PasswordResetEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks and fill messages are removed so that the handler does not update views
        // after the activity has been destroyed.
        unregisterReceiver(smsReceiver);
        if (countdownHandler != null) {
            countdownHandler.removeMessages(12321);
            countdownHandler.removeMessages(2);
        }
    }

    /**
     * 获取短信中的验证码
     */
    private String extractVerifyCode(String sms) {
        // Returns null when the SMS is empty or has no match; otherwise it returns the first
        // six-digit code found.
        String code = null;
        try {
            if (!TextUtils.isEmpty(sms)) {
                Pattern p = null;
                Matcher m = null;
                p = Pattern.compile(smsCodePattern);
                m = p.matcher(sms);
                if (m.find()) {
                    code = m.group();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example trace: countdownSeconds starts at 60, the first tick makes it 59 and shows
            // "59s", and each tick then schedules the next one 1000 ms later. On the tick that
            // reaches 0, no further tick is scheduled, the area becomes clickable again and the
            // label changes to the resend text.
            if (msg.what == 12321) {
                countdownSeconds--;
                if (countdownSeconds == 0) {
                    countdownHandler.removeMessages(12321);
                    codeLayout.setClickable(true);
                    countdownText.setText("重发");
                    countdownText.setTextColor(getResources().getColor(R.color.commen_yanzhengma));
                } else {
                    if (codeLayout != null) {
                        codeLayout.setClickable(false);
                    }
                    if (countdownText != null) {
                        countdownText.setText(String.valueOf(countdownSeconds) + "s");
                        countdownText.setTextColor(getResources().getColor(R.color.commen_yanzhengma));
                    }
                    countdownHandler.sendEmptyMessageDelayed(12321, 1000);
                }
            } else if (msg.what == 2) {
                // This fills in the code that the SMS receiver stored in smsCode just before it
                // sent message 2.
                if (codeInput != null) {
                    codeInput.setText(smsCode);
                }
            }
        }
    }
}
