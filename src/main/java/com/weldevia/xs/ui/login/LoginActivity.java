/*
 * Shows the login screen, which offers QQ, WeChat and phone login, and closes it once a
 * third-party login has finished. QQ login runs entirely in callbacks. Tencent returns its
 * authorization result through onActivityResult to qqListener, which then fetches the QQ profile,
 * calls the server's third-party login, stores the session and moves guest reading history to the
 * user. WeChat login only sends an auth request and sets a pending flag in UserSession. onResume
 * later sees that flag, moves the guest history the same way and routes onward. The source type
 * given to start decides which EventBus event or screen follows a successful login.
 */
package com.weldevia.xs.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.LatelyTime;
import com.weldevia.xs.bean.lty.LoginInfo;
import com.weldevia.xs.bean.lty.SaveReadBookInfo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.ActionEvent;
import com.weldevia.xs.event.BackEvent;
import com.weldevia.xs.event.BookListDetailEvent;
import com.weldevia.xs.event.BookDetailEvent;
import com.weldevia.xs.event.BookShelfEvent;
import com.weldevia.xs.event.FinishEvent;
import com.weldevia.xs.event.LoginSuccessEvent;
import com.weldevia.xs.event.ReplyCommentEvent;
import com.weldevia.xs.event.SignEvent;
import com.weldevia.xs.event.TangdouActivityEvent;
import com.weldevia.xs.greendao.gen.LatelyTimeDao;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.main.sign.SignActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.DeviceUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

    /**
     * Views bound by LoginActivity_ViewBinding. qq, wechat and phone also send their clicks to
     * onViewClicked.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.qq)
    RelativeLayout qq;
    @BindView(R.id.wechat)
    RelativeLayout wechat;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.layout_photo)
    ImageView layoutPhoto;
    private int loginMode = 0;//0-qq
    private IWXAPI wxApi;
    private Tencent tencent;
    /**
     * The TYPE extra passed by the caller. After a QQ login it picks the follow-up event or
     * screen, and onResume uses it for the later branches of its routing.
     */
    private String sourceType;

    /**
     * Opens the login screen with the given source type stored as the TYPE extra, and applies the
     * in_from_right and stay_300 transition to the calling activity.
     */
    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    /**
     * 提供布局文件的资源id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 初始化布局资源
     */
    @Override
    public void initViews() {
        // Both SDK clients are created with the application context. onDestroy detaches wxApi and
        // drops tencent.
        wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

        // The background bitmap is loaded through BitmapUtils and cleared again in onDestroy with
        // setImageResource(0).
        layoutPhoto.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.bg_login));


        // This can be null when the caller passed no TYPE, so every comparison against it below
        // checks StringUtils.isNotEmpty first.
        sourceType = getIntent().getStringExtra("TYPE");
        // Done before any button can be tapped, because each click branch in onViewClicked only
        // runs when ClickUtils.canClick returns true.
        ClickUtils.reset();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow posts the same BackEvent as the hardware back key in onKeyUp, so
                // subscribers see both exits the same way.
                EventBus.getDefault().post(new BackEvent("登录返回"));
                finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the time this screen was entered, formatted as yyyy-MM-dd HH:mm:ss, as the
        // "time" attribute of a TCAgent event.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        TCAgent.onEvent(this, "进入登录页面的时间", "进入登录页面的时间", map);
    }

    /**
     * Dispatches the three login buttons by view id. Each branch first records a MobclickAgent
     * event with the current time and does nothing if ClickUtils.canClick refuses.
     */
    @OnClick({R.id.qq, R.id.wechat, R.id.phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qq:
                if (ClickUtils.canClick()) {
                    MobclickAgent.onEvent(this, "点击了qq登录", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    loginMode = 0;
                    // Starts QQ authorization with scope "all". The result returns through
                    // onActivityResult, which hands it to qqListener.
                    tencent.login(LoginActivity.this, "all", qqListener);
                }
                break;
            case R.id.wechat:
                if (ClickUtils.canClick()) {
                    MobclickAgent.onEvent(this, "点击了微信登录", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

                    // The app is registered with WeChat before the installation check, on every
                    // tap.
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");

                    if (wxApi != null && wxApi.isWXAppInstalled()) {
                        // The spinner is hidden again right after sendReq returns. Completion is
                        // not awaited here; it is picked up when this screen resumes.
                        showLoading();
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        wxApi.sendReq(req);

                        // The source type and a pending flag of "1" are stored in UserSession.
                        // onResume reads both and then resets the flag to "0".
                        UserSession.setLoginSource(sourceType);
                        UserSession.setWechatLoginState("1");

                        hideLoading();


                    } else {
                        Toast.makeText(this, "您尚未安装微信", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.phone:
                if (ClickUtils.canClick()) {
                    MobclickAgent.onEvent(this, "点击了手机号登录", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

                    // Hands off to PhoneLoginActivity with the same source type. This screen stays
                    // open, and a FinishEvent can close it later.
                    PhoneLoginActivity.start(this, sourceType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * QQ登录回调
     */
    public IUiListener qqListener = new IUiListener() {



        // Handles QQ authorization. When ret is 0, it stores the openid, access token and expiry
        // in the Tencent client and then requests the user's profile with that token.
        @Override
        public void onComplete(Object response) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            System.out.println("有数据返回..");
            if (response != null) {
                try {
                    JSONObject jsonResponse = (JSONObject) response;
                    // Any ret other than 0 ends here with no message. A missing key throws
                    // JSONException, which is only printed.
                    int ret = jsonResponse.getInt("ret");
                    System.out.println("json ret=" + ret);
                    if (ret == 0) {
                        final String openID = jsonResponse.getString("openid");
                        final String accessToken = jsonResponse.getString("access_token");
                        final String expires = jsonResponse.getString("expires_in");
                        // The open id and token must be set before getQQToken, so that the
                        // UserInfo request below is made with them.
                        tencent.setOpenId(openID);
                        tencent.setAccessToken(accessToken, expires);
                        QQToken qqToken = tencent.getQQToken();
                        userInfo = new UserInfo(LoginActivity.this, qqToken);
                        userInfo.getUserInfo(new IUiListener() {

                            @Override
                            public void onComplete(Object response) {
                                // Reads nickname, figureurl_qq_2, gender, province and city. Any
                                // missing key throws JSONException and the server login is never
                                // called.
                                if (response != null) {
                                    try {
                                        JSONObject jsonResponse = (JSONObject) response;
                                        int ret = jsonResponse.getInt("ret");
                                        System.out.println("json=" + jsonResponse.toString());
                                        final String nickName = jsonResponse.getString("nickname");
                                        final String figureUrl = jsonResponse.getString("figureurl_qq_2");
                                        final String sex = jsonResponse.getString("gender");
                                        final String province = jsonResponse.getString("province");
                                        final String city = jsonResponse.getString("city");
                                        // Server login. openID is passed both as the first and the
                                        // eighth argument, with an empty string fifth, followed by
                                        // the channel id, the UserSession client id and the device
                                        // id. The Subscription is kept in the inherited
                                        // subscription field.
                                        subscription = ApiClient.getInstance().thirdPartyLogin(openID, nickName, figureUrl, sex, "", province, city,
                                                openID, XsApp.getInstance().getChannedId(), UserSession.getClientId(), DeviceUtils.getDeviceId(XsApp.getInstance()))
                                                .subscribe(new ApiSubscriber<ApiResponse<LoginInfo>>() {
                                                    @Override
                                                    public void onSuccess(ApiResponse<LoginInfo> loginResponse) {
                                                        super.onSuccess(loginResponse);
                                                        if (loginResponse.isSuccess()) {
                                                            Map<String, Object> map = new HashMap<String, Object>();
                                                            map.put("time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                                            TCAgent.onEvent(LoginActivity.this, "qq登录的时间", "qq登录的时间", map);


                                                            // Every row of BookInfoDao is deleted before the new
                                                            // session is stored.
                                                            XsApp.getDaoInstant().getBookInfoDao().deleteAll();
                                                            UserSession.setAccount("2");

                                                            // An empty token from the server leaves the
                                                            // previously stored token in place.
                                                            if (StringUtils.isNotEmpty(loginResponse.data.token)) {
                                                                UserSession.setToken(loginResponse.data.token);
                                                            }
                                                            UserSession.setVipTime(loginResponse.data.vipTime);
                                                            // The open id must be stored before the migration
                                                            // below, which both queries and tags rows with
                                                            // UserSession.getOpenId().
                                                            UserSession.setOpenId(openID);

                                                            syncUserInfo();

                                                            //对游客的同步到当前用户
                                                            LatelyTimeDao latelyTimeDao = XsApp.getDaoInstant().getLatelyTimeDao();
                                                            // Guest history is moved to the user. It covers rows
                                                            // whose OpenId is "", oldest CurTime first. All of
                                                            // them are deleted in one transaction, then each
                                                            // entity is reinserted under the user's open id.
                                                            // Example: guest rows exist for books A and B, and
                                                            // the user already has a row for A. The user's A row
                                                            // is deleted and the guest A takes its place. B has
                                                            // no user row, so its reading progress is copied and
                                                            // B is reinserted.
                                                            List<LatelyTime> guestTimes = new ArrayList<>();
                                                            guestTimes.addAll(latelyTimeDao.queryBuilder().where(LatelyTimeDao.Properties.OpenId.eq(""))
                                                                    .orderAsc(LatelyTimeDao.Properties.CurTime).list());
                                                            if (guestTimes.size() > 0) {
                                                                latelyTimeDao.deleteInTx(guestTimes);
                                                                for (LatelyTime latelyTime : guestTimes) {
                                                                    LatelyTime existing = latelyTimeDao.queryBuilder().where(LatelyTimeDao.Properties.OpenId.eq(UserSession.getOpenId())
                                                                            , LatelyTimeDao.Properties.BookId.eq(latelyTime.bookId)).unique();
                                                                    if (existing == null) {
                                                                        // Reads the progress stored under an empty id for
                                                                        // this book and writes it again through
                                                                        // saveReadInfo. This happens only when the user had
                                                                        // no row for the book.
                                                                        SaveReadBookInfo saveReadBookInfo = ReadProgressManager.getInstance().getProgress(latelyTime.bookId, "");
                                                                        ReadProgressManager.getInstance().saveReadInfo(latelyTime.bookId, saveReadBookInfo.chapter, saveReadBookInfo.curTxtContext, saveReadBookInfo.pagePos,
                                                                                saveReadBookInfo.zongsize, saveReadBookInfo.chapterName);
                                                                        latelyTime.setOpenId(UserSession.getOpenId());
                                                                        latelyTime.setBookId(latelyTime.bookId);
                                                                        latelyTime.getBookInfo().setOpenId(UserSession.getOpenId());
                                                                        latelyTime.setBookInfo(latelyTime.getBookInfo());
                                                                        latelyTime.setCurTime(System.currentTimeMillis());
                                                                        latelyTime.setBookId(latelyTime.bookId);
                                                                        latelyTimeDao.insertOrReplace(latelyTime);
                                                                    } else {
                                                                        long cut = System.currentTimeMillis();
                                                                        latelyTime.getBookInfo().setOpenId(UserSession.getOpenId());
                                                                        latelyTime.setOpenId(UserSession.getOpenId());
                                                                        latelyTime.setCurTime(cut);
                                                                        latelyTime.setBookId(latelyTime.bookId);
                                                                        latelyTime.getBookInfo().setCutTime(cut);
                                                                        latelyTime.setBookId(latelyTime.bookId);
                                                                        latelyTimeDao.delete(existing);
                                                                        latelyTimeDao.insertOrReplace(latelyTime);
                                                                    }
                                                                }
                                                            }


                                                            // Broadcasts success in this order: back, login
                                                            // success, bookshelf refresh, a toast, then
                                                            // SignEvent, and finally one source-specific action.
                                                            EventBus.getDefault().post(new BackEvent("登录成功返回"));
                                                            EventBus.getDefault().post(new LoginSuccessEvent());
                                                            EventBus.getDefault().post(new BookShelfEvent("loginactivity"));
                                                            ToastUtils.show("QQ登录成功");

                                                            EventBus.getDefault().post(new SignEvent("登录"));

                                                            // Only the first matching source type acts. A source
                                                            // of "签到" opens SignActivity rather than posting an
                                                            // event. A null, empty or unknown source type posts
                                                            // nothing extra, but the screen still finishes.
                                                            if (StringUtils.isNotEmpty(sourceType) && sourceType.equals("activitytangdou")) {
                                                                EventBus.getDefault().post(new TangdouActivityEvent("loginactivity"));
                                                            } else if (StringUtils.isNotEmpty(sourceType) && sourceType.equals("签到")) {
                                                                SignActivity.start(LoginActivity.this);
                                                            } else if (StringUtils.isNotEmpty(sourceType) && sourceType.equals("导入")) {
                                                                EventBus.getDefault().post(new ActionEvent("导入"));
                                                            } else if (StringUtils.isNotEmpty(sourceType) && sourceType.equals("活动页面")) {
                                                                EventBus.getDefault().post(new ActionEvent("活动页面"));
                                                            } else if (StringUtils.isNotEmpty(sourceType) && sourceType.equals("书籍详情")) {
                                                                EventBus.getDefault().post(new BookDetailEvent());
                                                            } else if (StringUtils.isNotEmpty(sourceType) && sourceType.equals("回复评论")) {
                                                                EventBus.getDefault().post(new ReplyCommentEvent());
                                                            } else if (StringUtils.isNotEmpty(sourceType) && sourceType.equals("书单详情")) {
                                                                EventBus.getDefault().post(new BookListDetailEvent());
                                                            }
                                                            finish();
                                                        } else {
                                                            // The server rejected the login. Its message is
                                                            // shown and the screen stays open for another try.
                                                            ToastUtils.show(loginResponse.msg);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String e) {
                                                        super.onFailure(e);
                                                        ToastUtils.show(e);
                                                    }
                                                });
                                    } catch (JSONException e) {
                                        // A malformed profile response is only printed; the user
                                        // sees no message.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Profile errors and cancels reuse the same toasts as the
                            // authorization step.
                            @Override
                            public void onError(UiError uiError) {
                                ToastUtils.show("登录失败");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils.show("登录取消");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show("登录失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show("登录取消");
        }
    };
    /**
     * Holds the profile request created after a successful QQ authorization.
     */
    private UserInfo userInfo;

    /**
     * When data is null, the method returns without calling Tencent or the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Only results with request code 11101 or 10102 go to the Tencent SDK, which parses
            // them and calls qqListener.
            if (requestCode == 11101 || requestCode == 10102) {
                tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Releases what this screen set up: it detaches the WeChat client, drops the Tencent client
     * and the QQ listener, clears the background image and then requests a garbage collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxApi != null) {
            wxApi.detach();
        }
        if (tencent != null) {
            tencent = null;
        }
        if (qqListener != null) {
            qqListener = null;
        }
        if (layoutPhoto != null) {
            layoutPhoto.setImageResource(0);
        }
        System.gc();
    }

    /**
     * 微信登录返回后同步阅读记录并结束登录页
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, which also hides any spinner left over from the WeChat tap.
        hideLoading();
        // Only a pending WeChat login, with the flag "1" set in onViewClicked, gets past this
        // point. The migration uses whatever open id UserSession holds at this moment.
        if (UserSession.getWechatLoginState().equals("1")) {
            LatelyTimeDao latelyTimeDao = XsApp.getDaoInstant().getLatelyTimeDao();
            List<LatelyTime> guestTimes = new ArrayList<>();
            guestTimes.addAll(latelyTimeDao.queryBuilder().where(LatelyTimeDao.Properties.OpenId.eq(""))
                    .orderAsc(LatelyTimeDao.Properties.CurTime).list());
            //对游客的同步到当前用户
            if (guestTimes.size() > 0) {
                // Same guest migration as the QQ path, with one difference: a newly moved row
                // keeps the guest's original CurTime, and only rows replacing an existing user row
                // are stamped with the current time.
                latelyTimeDao.deleteInTx(guestTimes);

                for (LatelyTime latelyTime : guestTimes) {
                    LatelyTime existing = latelyTimeDao.queryBuilder().where(LatelyTimeDao.Properties.OpenId.eq(UserSession.getOpenId())
                            , LatelyTimeDao.Properties.BookId.eq(latelyTime.bookId)).unique();
                    if (existing == null) {
                        SaveReadBookInfo saveReadBookInfo = ReadProgressManager.getInstance().getProgress(latelyTime.bookId, "");
                        ReadProgressManager.getInstance().saveReadInfo(latelyTime.bookId, saveReadBookInfo.chapter, saveReadBookInfo.curTxtContext, saveReadBookInfo.pagePos,
                                saveReadBookInfo.zongsize, saveReadBookInfo.chapterName);
                        latelyTime.setOpenId(UserSession.getOpenId());
                        latelyTime.getBookInfo().setOpenId(UserSession.getOpenId());
                        latelyTime.setBookInfo(latelyTime.getBookInfo());
                        latelyTime.setBookId(latelyTime.bookId);
                        latelyTimeDao.insertOrReplace(latelyTime);
                    } else {
                        long cut = System.currentTimeMillis();
                        latelyTime.setOpenId(UserSession.getOpenId());
                        latelyTime.setCurTime(cut);
                        latelyTime.setBookId(latelyTime.bookId);
                        latelyTime.getBookInfo().setCutTime(cut);
                        latelyTimeDao.delete(existing);
                        latelyTimeDao.insertOrReplace(latelyTime);
                    }
                }
            }


            // Unlike the QQ path, this posts no BackEvent or BookShelfEvent and shows no toast.
            EventBus.getDefault().post(new LoginSuccessEvent());
            EventBus.getDefault().post(new SignEvent("登录"));
            // The flag is cleared before routing, so even the early return below leaves it at "0"
            // and a later resume will not repeat the migration.
            UserSession.setWechatLoginState("0");

            // The first three branches compare the login source saved in UserSession. The
            // remaining branches compare this instance's sourceType.
            if (StringUtils.isNotEmpty(UserSession.getLoginSource()) && UserSession.getLoginSource().equals("activitytangdou")) {
                EventBus.getDefault().post(new TangdouActivityEvent("loginactivity"));
            } else if (StringUtils.isNotEmpty(UserSession.getLoginSource()) && UserSession.getLoginSource().equals("签到")) {

                // If the session is not logged in, the method returns without finishing, so the
                // login screen stays visible.
                if(!UserSession.isLogin() ){
                    return;
                }
                SignActivity.start(this);
            } else if (StringUtils.isNotEmpty(UserSession.getLoginSource()) && UserSession.getLoginSource().equals("导入")) {
                EventBus.getDefault().post(new ActionEvent("导入"));
            } else if (StringUtils.isNotEmpty(sourceType) && sourceType.equals("活动页面")) {
                EventBus.getDefault().post(new ActionEvent("活动页面"));
            } else if (StringUtils.isNotEmpty(sourceType) && sourceType.equals("书籍详情")) {
                EventBus.getDefault().post(new BookDetailEvent());
            } else if (StringUtils.isNotEmpty(sourceType) && sourceType.equals("回复评论")) {
                EventBus.getDefault().post(new ReplyCommentEvent());
            } else if (StringUtils.isNotEmpty(sourceType) && sourceType.equals("书单详情")) {
                EventBus.getDefault().post(new BookListDetailEvent());
            }
            finish();
        }
    }

    /**
     * Any FinishEvent delivered to this subscriber closes the screen, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent finishEvent) {
        finish();
    }

    /**
     * The first back key-up (repeat count 0) posts BackEvent, finishes the screen and consumes the
     * key. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new BackEvent("登录返回"));
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
