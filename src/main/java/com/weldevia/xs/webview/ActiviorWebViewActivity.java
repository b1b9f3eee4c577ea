/*
 * Shows a promotional activity page in a WebView and turns link taps inside it into app actions.
 * The page URL comes from the AllActivior passed to start; initViews configures the WebView and
 * loads it, and initData installs a client that intercepts every link. Book-detail links post an
 * ActivitySelectEvent or open a book. Other links need a logged-in user and either claim the
 * activity reward or, through their query values, start a WeChat or Alipay order. Alipay runs on a
 * worker thread and returns its result through payHandler, and each request overwrites the shared
 * subscription field.
 */
package com.weldevia.xs.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.AllActivior;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.PayOrder;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.ActivitySelectEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.ui.pay.PayResult;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("HandlerLeak")
public class ActiviorWebViewActivity extends BaseActivity {
    TitleView titleView;

    WebView webView;

    /**
     * Push id from the launching intent; -1 means the page was not opened from a push.
     */
    private int pushId;

    private AllActivior activityInfo;

    /**
     * Set only when the activity URL is loaded in initViews, otherwise it stays empty.
     */
    private String currentUrl = "";

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;

    /**
     * Stores activityInfo under the BANNERINFO key that initViews reads back, and slides the new
     * screen in from the right.
     */
    public static void start(Activity activity, AllActivior activityInfo) {
        Intent intent = new Intent(activity, ActiviorWebViewActivity.class);
        intent.putExtra("BANNERINFO", activityInfo);
        activity.startActivity(intent);

        // Must follow startActivity so that the transition applies to the launch just made.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activior;
    }

    @Override
    public void initViews() {
        try {
            // Reading the extras sits inside the try, so a failed cast leaves activityInfo null
            // and skips the push report while the views below are still set up.
            pushId = getIntent().getIntExtra("PUSHID", -1);
            activityInfo = (AllActivior) getIntent().getSerializableExtra("BANNERINFO");
            if (pushId != -1) {
                // Reports the push with status 2; the response is not used beyond what the base
                // subscriber does.
                subscription = ApiClient.getInstance().reportPush(pushId, 2).subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        super.onSuccess(response);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleView = (TitleView) findViewById(R.id.view_title);
        webView = (WebView) findViewById(R.id.webview);
        titleView.setmBottomTvStatus(true);
        // Without a non-empty activity name the title is left unchanged.
        if (activityInfo != null && StringUtils.isNotEmpty(activityInfo.activityName))
            titleView.setTitle(activityInfo.activityName);
        titleView.setGoneRightSrc(true);
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false);  //隐藏原生的缩放控件

        // Every load goes to the network, so a reopened page never shows cached content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        // With no URL nothing is loaded and the WebView stays blank.
        if (activityInfo != null && StringUtils.isNotEmpty(activityInfo.activityUrl)) {
            currentUrl = activityInfo.activityUrl;
            Log.e("打印url", currentUrl);
            webView.loadUrl(activityInfo.activityUrl);
        }
    }

    /**
     * Installs the link-handling client; loading the URL itself is done in initViews.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void initData() {


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Detail links are handled whether or not the user is logged in.
                if (url.contains("http://h5.reader.example/toDetail.html?")) {
                    handleDetailUrl(url);
                } else {
                    if (UserSession.isLogin()) {
                        Log.e("打印url", url);
                        // This exact URL is the claim action. It asks the server to grant the
                        // activity to the current user and maps result codes 0 to 3 to messages;
                        // any other code shows nothing.
                        if (url.equals("http://h5.reader.example/mainabdeeddedeeded.html")) {
                            subscription = ApiClient.getInstance().receiveActivity(UserSession.getOpenId(), UserSession.getToken(), activityInfo.id).subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                                @Override
                                public void onSuccess(ApiResponse<Integer> response) {
                                    super.onSuccess(response);
                                    if (response.isSuccess()) {
                                        switch (response.data.intValue()) {
                                            case 0:
                                                ToastUtils.show("领取成功");
                                                break;
                                            case 1:
                                                ToastUtils.show("活动未开始");
                                                break;
                                            case 2:
                                                ToastUtils.show("活动已结束");
                                                break;
                                            case 3:
                                                ToastUtils.show("已经领取过了");
                                                break;
                                        }
                                    } else {
                                        // A failed response shows the server's message instead of
                                        // a result code.
                                        ToastUtils.show(response.msg);
                                    }
                                }

                                @Override
                                public void onFailure(String message) {
                                    super.onFailure(message);
                                    ToastUtils.show(message);
                                }
                            });
                        } else {
                            try {
                                // Any other link is read as a payment request, with the first
                                // query value as the pay type and the second as the activity id.
                                // For example, "?payType=1&activityId=7" yields ["1","7"] and
                                // calls requestWxPay("1", 7), while any type other than "1" goes
                                // to Alipay.
                                activityParams = parseParams(url);
                                if (activityParams.size() > 1) {
                                    String payTyPe = activityParams.get(0);
                                    Log.e("活动的id", "" + activityParams.get(1));
                                    if (payTyPe.equals("1")) {
                                        // A non-numeric activity id throws NumberFormatException
                                        // here and is reported below as an invalid recharge
                                        // address.
                                        requestWxPay(payTyPe, Integer.valueOf(activityParams.get(1)).intValue());
                                    } else {
                                        requestAliPay(payTyPe, Integer.valueOf(activityParams.get(1)).intValue());
                                    }
                                } else {
                                    Log.e("打印url", activityParams.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("打印url", "充值地址异常" + url);
                                ToastUtils.show("充值地址异常");
                            }
                        }
                    } else {
                        // A logged-out user is sent to login and the tapped link is not followed.
                        LoginActivity.start(ActiviorWebViewActivity.this, "活动页面");
                    }
                }

                // Returning true stops the WebView from navigating to any tapped link, so the
                // loaded page stays on screen whichever branch ran.
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The spinner stays up until onPageFinished, and onResume also hides it.
                showLoading();

                Log.e("时间开始", "加载" + System.currentTimeMillis());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();

                Log.e("时间结束", "加载" + System.currentTimeMillis());

            }
        });
    }


    /**
     * Returns the values of the first two query parameters in order. On a parse failure it returns
     * what was collected so far, which may be empty or hold one element, so the caller checks
     * size() > 1.
     */
    private ArrayList<String> parseParams(String url) {
        ArrayList<String> list = new ArrayList<>();
        try {
            String params = url.split("\\?")[1];
            String[] splitUrl = params.split("&");
            String[] p1 = splitUrl[0].split("=");
            String[] p2 = splitUrl[1].split("=");

            list.add(p1[1]);
            list.add(p2[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Splits the query into its first two parameters. When the first has a value, "0" posts
     * ActivitySelectEvent(0), any other value posts ActivitySelectEvent(1), and the screen closes.
     * When it has no value, as in "?a=&id=42" where split drops the empty tail, book 42 opens in
     * BookDetailActivity. URLs without "?" or with fewer than two parameters end in the catch and
     * do nothing.
     */
    private void handleDetailUrl(String url) {

        try {
            String params = url.split("\\?")[1];
            String[] splitUrl = params.split("&");
            String[] p1 = splitUrl[0].split("=");
            String[] p2 = splitUrl[1].split("=");

            if (p1.length > 1) {
                if (p1[1].equals("0")) {
                    EventBus.getDefault().post(new ActivitySelectEvent(0));
                    finish();
                } else {
                    EventBus.getDefault().post(new ActivitySelectEvent(1));
                    finish();
                }
            } else {
                BookDetailActivity.start(this, Integer.valueOf(p2[1]).intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values from the last payment link parsed; they are replaced on each tap.
     */
    private ArrayList<String> activityParams = new ArrayList<>();


    private void requestWxPay(String payType, int activityId) {
        try {
            showLoading();
            // A new WeChat API handle is created and registered on each payment, replacing the one
            // that onDestroy will detach.
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
            // The order request carries the session credentials, the app channel id and the device
            // IP. payType is parsed to an int here, which is what the NumberFormatException catch
            // covers.
            subscription = ApiClient.getInstance().createWxPayOrder(0, UserSession.getOpenId(), UserSession.getToken(), UserSession.getAccount(),
                    activityId,
                    Integer.parseInt(payType),
                    XsApp.getInstance().getChannedId(),
                    NetworkUtils.getIpAddress(this)).subscribe(new ApiSubscriber<ApiResponse<PayOrder>>() {
                @Override
                public void onSuccess(ApiResponse<PayOrder> response) {
                    super.onSuccess(response);
                    // isLogin false means the session was taken over elsewhere, so credentials are
                    // cleared and login opens instead of payment.
                    if (response.isLogin) {
                        // Only a successful response with an order whose return_msg is "OK"
                        // reaches WeChat; otherwise the server message is shown.
                        if (response.isSuccess() && response.data != null && response.data.return_msg.equals("OK")) {
                            PayReq req = new PayReq();
                            req.appId = response.data.appid;
                            req.partnerId = response.data.mch_id;
                            req.prepayId = response.data.prepay_id;
                            req.nonceStr = response.data.nonce_str;
                            req.timeStamp = response.data.timeStamp;
                            // packageValue and extData are fixed strings; the other fields,
                            // including the signature, are copied from the server's order.
                            req.packageValue = "Sign=WXPay";
                            req.sign = response.data.sign;
                            req.extData = "app data";
                            // Hands the request to the WeChat app; the payment result is not
                            // handled in this class.
                            wxApi.sendReq(req);
                        } else {
                            ToastUtils.show(response.msg);
                        }
                    } else {
                        hideLoading();
                        UserSession.setToken("");
                        UserSession.setOpenId("");
                        ToastUtils.showLong("你的账号已在别的手机登录，请重新登录");
                        LoginActivity.start(ActiviorWebViewActivity.this,"活动页面");
                    }
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    hideLoading();
                }

                @Override
                public void onFinish(boolean success, ApiResponse<PayOrder> response, Throwable t) {
                    super.onFinish(success, response, t);
                    // Hides the spinner once the request finishes.
                    hideLoading();
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * payType is not sent for Alipay; only the session, the activity id and the channel identify
     * the order.
     */
    private void requestAliPay(String payType, int activityId) {

        showLoading();
        subscription = ApiClient.getInstance().createAliPayOrder(0, UserSession.getOpenId(), UserSession.getToken(), UserSession.getAccount(),
                activityId,
                XsApp.getInstance().getChannedId()).subscribe(new ApiSubscriber<ApiResponse<String>>() {
            @Override
            public void onSuccess(final ApiResponse<String> response) {
                super.onSuccess(response);
                if (response.isLogin) {
                    // The data string is the order passed to PayTask.payV2; empty data shows the
                    // server message instead.
                    if (StringUtils.isNotEmpty(response.data)) {
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the user finishes in the Alipay flow. That is
                                // why it runs on its own thread and posts the result map to
                                // payHandler rather than touching views.
                                PayTask alipay = new PayTask(ActiviorWebViewActivity.this);
                                Map<String, String> result = alipay.payV2(response.data, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = MSG_PAY;
                                msg.obj = result;
                                payHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else {
                        ToastUtils.show(response.msg);
                    }
                } else {
                    UserSession.setOpenId("");
                    UserSession.setToken("");
                    ToastUtils.showLong("你的账号已在别的手机登录，请重新登录");
                    LoginActivity.start(ActiviorWebViewActivity.this,"活动页面");
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                ToastUtils.show(message);
            }

            @Override
            public void onFinish(boolean success, ApiResponse<String> response, Throwable t) {
                super.onFinish(success, response, t);
                hideLoading();
            }
        });

    }

    private static final int MSG_PAY = 1;
    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread, so handleMessage runs there and can show toasts.
     */
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ActiviorWebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ActiviorWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (wxApi != null)
                wxApi.detach();
            if (webView != null)
                webView.destroy();
            // Drops a pending Alipay result so no toast is shown for a destroyed screen.
            payHandler.removeMessages(MSG_PAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears any spinner still showing when the user comes back, for example from a payment
        // app.
        hideLoading();
        if (webView != null) {
            // WebView pause and resume follow the activity, so page timers and media stop while
            // the screen is hidden.
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }
}
