/*
 * Screen for binding a phone number to the logged-in account through an SMS verification code.
 * Tapping the code area checks the number, starts a 60-second countdown on `CountdownHandler` and
 * asks `ApiClient` to send a code; a failed request stops the countdown. An SMS broadcast receiver
 * pulls a six-digit code from incoming messages and passes it to the same handler, which writes it
 * into the code field. Two text watchers keep `phone` and `inputCode` current and enable the bind
 * button only when both are non-empty. Pressing it calls `bindPhone` with the session's open id
 * and token, and an `isLogin` of false clears the session and opens the login screen.
 */
package com.weldevia.xs.ui.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.listener.SimpleTextWatcher;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Opens the screen with a slide-in-from-right animation while the caller stays in place.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    TitleView titleView;
    EditText phoneEdit;
    EditText codeEdit;
    LinearLayout codeLayout;
    ImageView registerButton;
    TextView codeText;
    /**
     * Mirrors of the two inputs, kept up to date by the text watchers; both start empty, so the
     * bind button starts disabled.
     */
    private String phone = "";
    private String inputCode = "";
    /**
     * Matches exactly six digits with no digit directly before or after: "code 482913." yields
     * "482913", while "1234567" yields nothing.
     */
    private String codePattern = "(?<!\\d)\\d{6}(?!\\d)";
    /**
     * Created during field initialisation on the main thread, so it runs on the main looper and
     * may touch views; it handles the countdown message 123333321 and the fill-in message 3.
     */
    private CountdownHandler handler = new CountdownHandler();
    private int countdownSeconds = 60;
    /**
     * Written by the SMS receiver and read by the handler when it handles message 3.
     */
    private String receivedCode;
    private IntentFilter smsFilter;

    @Override
    public int getLayoutId() {
        return R.layout.bindphone_activity;
    }

    @Override
    public void initViews() {
        smsFilter = new IntentFilter();
        // The SMS-received broadcast is delivered in priority order, so the highest priority asks
        // to be among the first receivers.
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsFilter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 接收短信;
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                // Each PDU is one SMS part; a message split into several parts gives several
                // entries, and each is searched for a code on its own.
                if (pdus != null) {
                    for (Object pdu : pdus) {
                        // The one-argument `createFromPdu` picks the PDU format itself; each part
                        // is parsed separately.
                        SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                        // 消息内容;
                        String messageBody = message.getMessageBody();

                        // 发送者电话号码;
                        String from = message.getOriginatingAddress();
                        Log.d("logo", "from     " + from);
                        // 取短信验证码
                        if (!TextUtils.isEmpty(from)) {
                            // Only messages with a non-empty sender address are searched; any
                            // sender qualifies, and the last part that holds a six-digit run wins.
                            String code = extractCode(messageBody);
                            if (!TextUtils.isEmpty(code)) {
                                receivedCode = code;
                                // The text is set through the handler instead of here; writing to
                                // `codeEdit` then fires its watcher, which updates `inputCode` and
                                // the bind button.
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }
                }
            }
        };
        // Registered as soon as the views are set up; it stays registered until `onDestroy`.
        registerReceiver(smsReceiver, smsFilter);
        titleView = (TitleView) findViewById(R.id.view_title);
        phoneEdit = (EditText) findViewById(R.id.ed_phone);
        codeEdit = (EditText) findViewById(R.id.ed_yanzhengma);
        codeLayout = (LinearLayout) findViewById(R.id.view_yanzhengma);
        registerButton = (ImageView) findViewById(R.id.register);
        codeText = (TextView) findViewById(R.id.tv_code);
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });


        codeLayout.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // Disabled until both text fields hold something; the watchers below switch it and its
        // image together.
        registerButton.setClickable(false);


        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // Both watchers run the same enable check, so typing in either field re-evaluates the
        // button against the latest value of the other.
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                inputCode = editable.toString().trim();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(inputCode)) {
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(BindPhoneActivity.this,
                            R.drawable.btn_renwu_bangding_pressed));
                    registerButton.setClickable(true);
                } else {
                    registerButton.setClickable(false);
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(BindPhoneActivity.this,
                            R.drawable.btn_renwu_bangding_nor));
                }
            }
        });
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString().trim();
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(inputCode)) {
                    registerButton.setClickable(true);
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(BindPhoneActivity.this,
                            R.drawable.btn_renwu_bangding_pressed));
                } else {
                    registerButton.setClickable(false);
                    registerButton.setImageBitmap(BitmapUtils.readBitmap(BindPhoneActivity.this,
                            R.drawable.btn_renwu_bangding_nor));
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
                // Requesting a code needs an 11-digit number that also passes `isValidPhone`; the
                // bind button below checks only the length.
                if (StringUtils.isNotEmpty(phone) && phone.length() == 11 && isValidPhone(phone)) {//判断手机号码是否合法
                    countdownSeconds = 60;
                    // The first message is handled at once and decrements 60 to 59, so the label
                    // shows "59s" immediately and counts down one per second.
                    handler.sendEmptyMessage(123333321);
                    subscription = ApiClient.getInstance().sendCode(phone, 3)
                            .subscribe(new ApiSubscriber<ApiResponse>() {
                                @Override
                                public void onSuccess(ApiResponse baseResponse) {
                                    if (baseResponse.isSuccess()) {
                                        ToastUtils.show("发送验证码成功");
                                    } else {
                                        // When the server rejects the request, the pending tick is
                                        // removed, which stops the countdown, and the code area is
                                        // made tappable again with its original label.
                                        handler.removeMessages(123333321);
                                        codeLayout.setClickable(true);
                                        codeText.setText("获取验证码");
                                        codeText.setTextColor(getResources().getColor(R.color.commen_oneone));
                                        ToastUtils.showLong(baseResponse.msg);
                                    }
                                }

                                @Override
                                public void onFinish(boolean success, ApiResponse baseResponse, Throwable throwable) {


                                }

                                @Override
                                public void onFailure(String err) {
                                    // A transport failure resets the code area the same way as a
                                    // rejected request.
                                    handler.removeMessages(123333321);
                                    codeLayout.setClickable(true);
                                    codeText.setText("获取验证码");
                                    codeText.setTextColor(getResources().getColor(R.color.commen_oneone));
                                    ToastUtils.show(err);
                                }

                            });
                } else {
                    ToastUtils.show("请输入正确手机号码");
                }
                break;
            case R.id.register:
                // Each failed check shows a toast and leaves the switch without sending anything.
                if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.show("请输入正确手机号码");
                    break;
                }
                if (StringUtils.isEmpty(inputCode)) {
                    ToastUtils.show("请输入正确验证码");
                    break;
                }
                // Paired with `hideLoading` in `onFinish`, which runs whether the request succeeds
                // or fails.
                showLoading();
                subscription = ApiClient.getInstance().bindPhone(UserSession.getOpenId(), inputCode, phone,
                        UserSession.getToken())
                        .subscribe(new ApiSubscriber<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse baseResponse) {
                                super.onSuccess(baseResponse);
                                // `isLogin` false means the token is no longer accepted: open id
                                // and token are cleared and the login screen is opened, tagged
                                // with this screen's name.
                                if (baseResponse.isLogin) {
                                    if (baseResponse.isSuccess()) {
                                        ToastUtils.showLong("绑定成功");
                                        finish();
                                    } else {
                                        ToastUtils.showLong("绑定失败");
                                    }
                                } else {
                                    UserSession.setOpenId("");
                                    UserSession.setToken("");
                                    ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                    LoginActivity.start(BindPhoneActivity.this, "BindPhoneActivity");
                                }
                            }

                            @Override
                            public void onFinish(boolean success, ApiResponse baseResponse, Throwable throwable) {
                                super.onFinish(success, baseResponse, throwable);
                                hideLoading();
                            }

                            @Override
                            public void onFailure(String err) {
                                super.onFailure(err);
                            }

                        });
                break;

            default:
                break;
        }
    }

    /**
     * 从短信字符串中提取验证码
     */
    private String extractCode(String str) {
        String code = null;
        if (!TextUtils.isEmpty(str)) {
            // Compiled on each call; only the first match is used, and null comes back for empty
            // text or no match.
            Pattern pattern = Pattern.compile(codePattern);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                code = matcher.group();
            }
        }
        return code;
    }

    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick decrements and re-posts itself after 1000 ms. When the count reaches 0 the
            // chain stops, the label shows the resend text and the code area becomes tappable
            // again.
            if (msg.what == 123333321) {
                countdownSeconds--;
                if (countdownSeconds == 0) {
                    handler.removeMessages(123333321);
                    codeLayout.setClickable(true);
                    codeText.setText("重发");
                    codeText.setTextColor(getResources().getColor(R.color.commen_yanzhengma));
                } else {
                    // The null checks let a tick that is handled after the views are gone do
                    // nothing instead of throwing.
                    if (codeLayout != null) {
                        codeLayout.setClickable(false);
                    }
                    if (codeText != null) {
                        codeText.setText(String.valueOf(countdownSeconds) + "s");
                        codeText.setTextColor(getResources().getColor(R.color.commen_yanzhengma));
                    }
                    handler.sendEmptyMessageDelayed(123333321, 1000);
                }
            } else if (msg.what == 3) {
                // Message 3 carries no data; the code comes from `receivedCode`, set just before
                // the message was sent.
                if (codeEdit != null) {
                    codeEdit.setText(receivedCode);
                }
            }
        }
    }

    private BroadcastReceiver smsReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the SMS receiver and removes both pending message codes, so no tick or
        // fill-in runs after the activity is destroyed.
        if (handler != null) {
            unregisterReceiver(smsReceiver);
            handler.removeMessages(123333321);
            handler.removeMessages(3);
        }
    }


}
