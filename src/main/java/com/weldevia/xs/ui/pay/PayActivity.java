/*
 * Lets the user pick a recharge amount and pay for it with WeChat or Alipay. initData loads the
 * price list into a two-column grid and preselects one entry. The chosen entry's id lives in
 * selectedId and the payment method in payType, and clicks change both. The pay button asks the
 * server for an order, then hands it either to the WeChat SDK, whose result comes back later as a
 * WxPayEvent, or to Alipay on a worker thread, whose result comes back through payHandler. Both
 * success paths delete the stored BanChapterInfo records, post a BackEvent and call
 * refreshUserInfo, which ends the page once the user data request finishes.
 */
package com.weldevia.xs.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.MyUserInfo;
import com.weldevia.xs.bean.lty.PayInfo;
import com.weldevia.xs.bean.lty.PayOrder;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.event.BackEvent;
import com.weldevia.xs.event.BookCoinEvent;
import com.weldevia.xs.event.WxPayEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity implements PayAdapter.OnSelectListener {

    /**
     * Message code for the Alipay result that the worker thread posts to payHandler.
     */
    private static final int WHAT_ALI_PAY = 1;//支付宝回调
    private static final int WHAT_WX_PAY = 2;
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.tv_raword)
    TextView tvRaword;
    @BindView(R.id.srv)
    RecyclerView srv;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_wx)
    ImageView imgWx;
    @BindView(R.id.weixinlayout)
    RelativeLayout weixinlayout;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img_zfb)
    ImageView imgZfb;
    @BindView(R.id.zhifubaolayout)
    RelativeLayout zhifubaolayout;
    @BindView(R.id.pay_btn)
    ImageView payBtn;
    @BindView(R.id.tv_shuoming)
    TextView tvShuoming;
    @BindView(R.id.layoutshuoming)
    LinearLayout layoutshuoming;
    private PayAdapter adapter;
    /**
     * Id of the chosen price entry. It stays 0 until a list loads or the user picks one, and the
     * pay button only proceeds when it is above 0.
     */
    private int selectedId;
    private IWXAPI wxApi;
    private boolean paused;
    /**
     * Set to 1 in initViews, matching the WeChat option shown as selected. The pay branch treats
     * only 2 as Alipay; any other value goes to WeChat.
     */
    private int payType;//1:微信，2：支付宝
    /**
     * Sent with each order request; it is 0 when the intent carries no BOOKID extra.
     */
    private int bookId = 0;
    private String remark;
    private int flag = 0;

    /**
     * Passes bookId under the BOOKID extra, which initViews reads back.
     */
    public static void start(Activity context, int bookId) {
        Intent it = new Intent(context, PayActivity.class);
        it.putExtra("BOOKID", bookId);
        context.startActivity(it);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initViews() {
        bookId = getIntent().getIntExtra("BOOKID", 0);
        // WeChat is the default method, so its indicator starts selected and payType is set to 1
        // further down.
        imgWx.setSelected(true);
        tvShuoming.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下滑线
        tvShuoming.getPaint().setAntiAlias(true);//抗锯齿
        // The WeChat API object is created and registered once per page and detached in onDestroy;
        // the WeChat pay branch sends its PayReq through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        viewTitle.setmBottomTvStatus(true);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                // Posting the BackEvent before finish tells listeners that the user left the page;
                // the back key does the same.
                EventBus.getDefault().post(new BackEvent("支付返回"));
                finish();
            }
        });
        payType = 1;
        adapter = new PayAdapter(this);
        adapter.setOnSelectListener(this);
        // Two columns of price entries; the adapter reports taps through onSelect.
        srv.setLayoutManager(new GridLayoutManager(this, 2));
        srv.setHasFixedSize(true);
        srv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Without a network only the retry image is shown; tapping it calls initData again.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            imgNetwork.setVisibility(View.GONE);
            showLoading();
            // The request is kept in the inherited subscription field, which every later request
            // in this page overwrites.
            subscription = ApiClient.getInstance().getPayInfos()
                    .subscribe(new ApiSubscriber<ApiResponse<List<PayInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<PayInfo>> response) {
                            super.onSuccess(response);
                            if (response.isSuccess()) {
                                if (response.data.size() > 0) {
                                    // Preselects the second entry when there are two or more, else
                                    // the first: with three entries index is 1, with one entry it
                                    // is 0. An empty list leaves selectedId unchanged.
                                    int index = response.data.size() > 1 ? 1 : 0;
                                    // The flag is set before the list reaches the adapter, so the
                                    // entry is drawn as selected.
                                    response.data.get(index).isSelect = true;
                                    adapter.addPayInfos(response.data);
                                    selectedId = response.data.get(index).id;
                                }
                            } else {
                                ToastUtils.show(response.msg);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                            // Shows the retry image so the user can reload the list.
                            imgNetwork.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish(boolean success,ApiResponse<List<PayInfo>> t, Throwable e) {
                            super.onFinish(success,t, e);
                            // Hides the loading view whatever the success flag says.
                            hideLoading();
                        }
                    });
        } else {
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onSelect(PayInfo info) {
        // A null selection from the adapter leaves the previous id in place.
        if (info != null) {
            selectedId = info.id;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "支付页面进入");
        // Re-enables the pay button each time the page returns to the front, such as after leaving
        // the WeChat or Alipay screen, because the pay click disabled it.
        if (payBtn != null) {
            payBtn.setClickable(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "支付页面退出");
        paused = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled here; auto-repeated events go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new BackEvent("支付返回"));
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true marks the handled back press as consumed.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxApi != null) {
            wxApi.detach();
        }
        // Drops any Alipay result still queued, so handleMessage does not run against a destroyed
        // page.
        payHandler.removeMessages(WHAT_ALI_PAY);
    }

    /**
     * Receives the WeChat payment result on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayStatus(WxPayEvent wxPayEvent) {
        WeakHashMap map = new WeakHashMap();
        switch (wxPayEvent.getCode()) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Cancel and general error only re-enable the pay button; codes other than these
                // and success are ignored.
                payBtn.setClickable(true);
                //取消
                break;
            case BaseResp.ErrCode.ERR_COMM:
                //失败
                payBtn.setClickable(true);
                break;
            case BaseResp.ErrCode.ERR_OK:
                // On success the stored BanChapterInfo records are all deleted and the user data
                // is refreshed, and that refresh then closes the page.
                EventBus.getDefault().post(new BackEvent("支付成功返回"));
                //成功
                XsApp.getDaoInstant().getBanChapterInfoDao().deleteAll();
                refreshUserInfo();
                break;

        }
    }

    /**
     * Fetches the user's data with the saved token and posts a BookCoinEvent only when the user is
     * logged in and the data arrived. Other outcomes are only logged, and a request failure is
     * also shown as a toast.
     */
    public void refreshUserInfo() {
        subscription = ApiClient.getInstance().getMyUserInfo(UserSession.getToken())
                .subscribe(new ApiSubscriber<ApiResponse<MyUserInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<MyUserInfo> response) {
                        super.onSuccess(response);
                        if (response.isLogin) {
                            if (response.isSuccess() && response.data != null) {
                                EventBus.getDefault().post(new BookCoinEvent(response.data));
                            } else {
                                Log.e("支付请求个人用户信息", response.msg);
                            }
                        } else {
                            Log.e("支付请求个人用户信息", response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        Log.e("支付请求个人用户信息", msg);
                        ToastUtils.showLong(msg);
                    }

                    @Override
                    public void onFinish(boolean success,ApiResponse<MyUserInfo> t, Throwable e) {
                        super.onFinish(success,t, e);
                        // The page closes after this request ends in any way, so both payment
                        // success paths leave the page here.
                        PayActivity.this.finish();
                    }
                });
    }

    /**
     * One handler serves five views, told apart by id.
     */
    @OnClick({R.id.img_network, R.id.weixinlayout, R.id.zhifubaolayout, R.id.pay_btn, R.id.layoutshuoming})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_network:
                // The retry image reloads the price list.
                initData();
                break;
            case R.id.weixinlayout:
                payType = 1;
                imgWx.setSelected(true);
                imgZfb.setSelected(false);
                break;
            case R.id.zhifubaolayout:
                payType = 2;
                imgWx.setSelected(false);
                imgZfb.setSelected(true);
                break;
            case R.id.pay_btn:
                // Disabled before the request to block a second order. It is re-enabled by a
                // request failure, a missing Alipay order string, a WeChat cancel or error, the
                // Alipay result, or onResume.
                payBtn.setClickable(false);
                showProgress();
                // 2 means Alipay; every other payType takes the WeChat branch below.
                if (payType == 2) {
                    // A price id of 0 or less means nothing is chosen, so only a toast is shown.
                    if (selectedId > 0) {
                        subscription = ApiClient.getInstance().createAliPayOrder(bookId, UserSession.getOpenId(), UserSession.getToken(), UserSession.getAccount(), selectedId, XsApp.getInstance().getChannedId())
                                .subscribe(new ApiSubscriber<ApiResponse<String>>() {
                                    @Override
                                    public void onSuccess(final ApiResponse<String> response) {
                                        super.onSuccess(response);
                                        if (response.isLogin) {
                                            // The response data is the order string that Alipay's
                                            // payV2 takes as is.
                                            if (StringUtils.isNotEmpty(response.data)) {
                                                // payV2 blocks until the Alipay flow ends, so it
                                                // runs on a new thread, and only the result map is
                                                // sent back to the main thread through payHandler.
                                                Runnable payRunnable = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // 构造PayTask 对象
                                                        PayTask alipay = new PayTask(PayActivity.this);
                                                        // 调用支付接口，获取支付结果
                                                        Map<String, String> result = alipay.payV2(response.data, true);

                                                        Log.i("msp", result.toString());

                                                        Message msg = new Message();
                                                        msg.what = WHAT_ALI_PAY;
                                                        msg.obj = result;
                                                        payHandler.sendMessage(msg);
                                                    }
                                                };

                                                Thread payThread = new Thread(payRunnable);
                                                payThread.start();
                                            } else {
                                                payBtn.setClickable(true);
                                                ToastUtils.showLong(response.msg);
                                            }
                                        } else {
                                            // When the server reports the user as not logged in,
                                            // the saved token and openId are cleared and the login
                                            // page opens with PayActivity as its source.
                                            UserSession.setToken("");
                                            UserSession.setOpenId("");
                                            ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                            LoginActivity.start(PayActivity.this,"PayActivity");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        super.onFailure(msg);
                                        payBtn.setClickable(true);
                                        ToastUtils.showLong(msg);
                                    }

                                    @Override
                                    public void onFinish(boolean success,ApiResponse<String> t, Throwable e) {
                                        super.onFinish(success,t, e);
                                        hideProgress();
                                    }
                                });
                    } else {
                        ToastUtils.showLong("请选择充值价格");
                    }
                } else {
                    if (selectedId > 0) {

                        // Besides the order data, this request also sends payType and the device
                        // IP address.
                        subscription = ApiClient.getInstance().createWxPayOrder(bookId, UserSession.getOpenId(), UserSession.getToken(), UserSession.getAccount(), selectedId, payType, XsApp.getInstance().getChannedId(), NetworkUtils.getIpAddress(this))
                                .subscribe(new ApiSubscriber<ApiResponse<PayOrder>>() {
                                    @Override
                                    public void onSuccess(ApiResponse<PayOrder> response) {
                                        super.onSuccess(response);
                                        if (response.isLogin) {
                                            // The order is accepted only when the response
                                            // succeeded, has data, and return_msg equals OK;
                                            // otherwise the server message is shown.
                                            if (response.isSuccess() && response.data != null && StringUtils.isNotEmpty(response.data.return_msg) && response.data.return_msg.equals("OK")) {
                                                PayReq req = new PayReq();
                                                req.appId = response.data.appid;
                                                req.partnerId = response.data.mch_id;
                                                req.prepayId = response.data.prepay_id;
                                                req.nonceStr = response.data.nonce_str;
                                                req.timeStamp = response.data.timeStamp;
                                                // A fixed package value; the other fields come from
                                                // the server's order unchanged.
                                                req.packageValue = "Sign=WXPay";
                                                req.sign = response.data.sign;
                                                req.extData = "app data";
                                                // sendReq only hands the order to WeChat; the
                                                // outcome arrives later through onWXPayStatus.
                                                wxApi.sendReq(req);
                                            } else {
                                                ToastUtils.showLong(response.msg);
                                            }
                                        } else {
                                            // This branch hides progress itself before opening
                                            // login, and onFinish hides it again afterwards.
                                            hideProgress();
                                            UserSession.setToken("");
                                            UserSession.setOpenId("");
                                            ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                            LoginActivity.start(PayActivity.this,"PayActivity");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        super.onFailure(msg);
                                        payBtn.setClickable(true);
                                        ToastUtils.showLong(msg);
                                    }

                                    @Override
                                    public void onFinish(boolean success,ApiResponse<PayOrder> t, Throwable e) {
                                        super.onFinish(success,t, e);
                                        hideProgress();
                                    }
                                });
                    } else {
                        ToastUtils.showLong("请选择充值价格");
                    }
                }
                break;

            case R.id.layoutshuoming:
                PayShuomingActivity.start(this);
                break;
        }
    }

    /**
     * Created on the main thread as a field, so handleMessage runs there and can touch views after
     * the Alipay worker posts its result.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult;
            switch (msg.what) {
                case WHAT_ALI_PAY:
                    // payBtn is null once the view bindings have been cleared.
                    if (payBtn != null) {
                        payBtn.setClickable(true);
                    }
                    payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success path mirrors the WeChat one: delete the BanChapterInfo
                        // records, post the success BackEvent, then refresh user data, which
                        // closes the page.
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        XsApp.getDaoInstant().getBanChapterInfoDao().deleteAll();
                        EventBus.getDefault().post(new BackEvent("支付成功返回"));
                        refreshUserInfo();
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
