/*
 * Shows the user's profile page: avatar, name, level, reading time, coin and coupon balances, VIP
 * banner, sign-in reminder, message badge and counts. Taps on the page open other screens. Counts
 * come from local greenDAO tables keyed by the session's openId, while profile and message data
 * come from two ApiClient requests whose callbacks fill the bound views. refreshUserData is the
 * main refresh path, onResume recounts the shelf, and EventBus events for login, sign-in, coin
 * changes and message reads update parts of the page. ButterKnife binds views in onCreateView and
 * releases them in onDestroyView, but EventBus registration spans onCreate to onDestroy, so
 * handlers can run while no view is bound.
 */
package com.weldevia.xs.ui.main.My;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.AllActivior;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.MyMsgInfo;
import com.weldevia.xs.bean.lty.MyUserInfo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.event.BookCoinEvent;
import com.weldevia.xs.event.LoginSuccessEvent;
import com.weldevia.xs.event.MessageReadEvent;
import com.weldevia.xs.event.SignEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.LatelyTimeDao;
import com.weldevia.xs.greendao.gen.NovelBookCollectIntroDao;
import com.weldevia.xs.greendao.gen.SignInfoDao;
import com.weldevia.xs.ui.bookcache.BookDownCacheActivity;
import com.weldevia.xs.ui.comment.MyCommentActivity;
import com.weldevia.xs.ui.find.AppUserActivity;
import com.weldevia.xs.ui.find.VipActivity;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.ui.main.BookStore.FreeActivity;
import com.weldevia.xs.ui.main.shujia.LatelyTimeActivity;
import com.weldevia.xs.ui.main.sign.BookcouponsActivity;
import com.weldevia.xs.ui.main.sign.SignActivity;
import com.weldevia.xs.ui.settings.SettingsActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.weldevia.xs.webview.ActiviorWebViewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */

public class MyFragment extends BaseFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventRegistered = false;
        // Registering here rather than when the view exists means events can arrive before
        // onCreateView or after onDestroyView, which is why the handlers check bound views before
        // touching them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts collected books each time the fragment returns to the front, so changes made on
        // other screens show up.
        updateShelfCount();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.person_menu;
    }

    @Override
    protected void initView(View layoutView) {
        // Hides the system-message and cache rows every time the view is set up.
        systemMessage.setVisibility(View.GONE);
        huncun.setVisibility(View.GONE);
    }

    /**
     * Toggles the sign-in reminder dot. It is hidden only when a logged-in user has a SignInfo row
     * with their openId and a curTimes equal to today's date formatted as yyyy-MM-dd. Logged-out
     * users always see the dot.
     */
    private void updateSignStatus() {
        if (UserSession.isLogin()) {
            // Fetched lazily because this method is also reached from SignEvent, possibly before
            // refreshUserData has set the DAO.
            if (signInfoDao == null) {
                signInfoDao = XsApp.getDaoInstant().getSignInfoDao();
            }
            // unique() yields the single matching row or null; greenDAO's unique throws if more
            // than one row matches.
            if (signInfoDao.queryBuilder().where(
                    SignInfoDao.Properties.openId
                            .eq(UserSession.getOpenId()),
                    SignInfoDao.Properties.curTimes
                            .eq(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")))
                    .unique() != null) {
                imgSignMsg.setVisibility(View.GONE);
            } else {
                imgSignMsg.setVisibility(View.VISIBLE);
            }
        } else {
            imgSignMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateLoginState() {
        // Only the logged-out case is handled: counters reset to zero, the balance strip and
        // message icon are hidden and the login prompt shown. A logged-in state is left for
        // refreshUserData and the request callbacks to fill.
        if (!UserSession.isLogin()) {
            llMsg.setVisibility(View.GONE);//未登录状态下消息icon
            layoutLogin.setVisibility(View.VISIBLE);
            tvShuji.setText("0");
            tvTiezi.setText("0");
            shuquanNumber.setText("0");
            llTangdoushuquan.setVisibility(View.GONE);
        }
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * 刷新用户数据 刷新签到界面显示
     */
    public void refreshUserData() {
        // End times are in milliseconds. A current or future end shows the date, 0 hides the
        // banner, and an end within the last 259200000 ms (3 × 24 × 3600 × 1000, three days) shows
        // the expired text. Anything older hides it. For an end one day ago, now - 259200000 <=
        // end holds, so the expired text shows.
        if (UserSession.getVipEndTime() >= System.currentTimeMillis()) {
            rlHuiyuan.setVisibility(View.VISIBLE);//有vip效果背景显示
            tvHuiyuan.setText(DateUtils.format(UserSession.getVipEndTime(), "yyyy年MM月dd日") + "到期");
        } else if (UserSession.getVipEndTime() == 0) {
            rlHuiyuan.setVisibility(View.GONE);
        } else if (UserSession.getVipEndTime() < System.currentTimeMillis() && System.currentTimeMillis() - 259200000L <= UserSession.getVipEndTime()) {
            rlHuiyuan.setVisibility(View.VISIBLE);//已到期效果显示
            tvHuiyuan.setText("已到期");
        } else {
            rlHuiyuan.setVisibility(View.GONE);//超出三天vip效果不显示
        }
        if (imgSignMsg == null) {
            initView(getView());
        }
        // Both DAOs are fetched once and reused on later refreshes.
        if (latelyTimeDao == null) {
            latelyTimeDao = XsApp.getDaoInstant().getLatelyTimeDao();
        }
        if (signInfoDao == null) {
            signInfoDao = XsApp.getDaoInstant().getSignInfoDao();
        }
        // requestUserInfo fills the header asynchronously, while updateSignStatus and
        // updateShelfCount read local tables immediately.
        if (UserSession.isLogin()) {//已经登录
            requestUserInfo();
            updateSignStatus();
            updateShelfCount();//刷新书架数目
        } else {
            imgPhoto.setImageBitmap(BitmapUtils.readBitmap(activity, R.drawable.ic_my_touxiang));
            llTangdoushuquan.setVisibility(View.GONE);
            llMsg.setVisibility(View.GONE);//未登录状态下消息icon
            layoutLogin.setVisibility(View.VISIBLE);
        }
        // Also runs when logged out, with whatever token the session holds; the callback's isLogin
        // branch decides what happens then.
        requestUserMsg();
        if (latelyTimeDao != null) {
            // Counts LatelyTime rows for the current openId; an empty result shows 0.
            List<?> latelyTimes = latelyTimeDao.queryBuilder().where(LatelyTimeDao.Properties.OpenId.
                    eq(UserSession.getOpenId())).list();
            tvShuji.setText("" + latelyTimes.size());
        } else {
            tvShuji.setText("0");
        }
        // The comment count comes from the session, not from a server response.
        tvTiezi.setText("" + UserSession.getCommentCount());
    }

    /**
     * Counts NovelBookCollectIntro rows for the session's openId into shuquanNumber. The view null
     * checks skip the text update when no views are bound.
     */
    private void updateShelfCount() {
        if (novelBookCollectIntroDao == null) {
            novelBookCollectIntroDao = XsApp.getDaoInstant().getNovelBookCollectIntroDao();
        }
        List<?> novelBookCollects = novelBookCollectIntroDao.queryBuilder().where
                (NovelBookCollectIntroDao.Properties.OpenId.
                        eq(UserSession.getOpenId())).list();
        if (shuquanNumber != null) {
            // An empty or null result shows 0 rather than an empty label.
            if (novelBookCollects != null && novelBookCollects.size() > 0) {
                shuquanNumber.setText("" + novelBookCollects.size());
            } else {
                shuquanNumber.setText("0");
            }
        }
        if (tvTiezi != null) {
            // Guests keep whatever comment count updateLoginState already set.
            if (UserSession.isLogin()) {
                tvTiezi.setText("" + UserSession.getCommentCount());
            }
        }
    }

    /**
     * Last message summary from the server. MessageReadEvent uses it to recompute the badge, and
     * the top-message tap passes it on. It stays null until the first successful response.
     */
    private MyMsgInfo msgInfo;

    private void requestUserMsg() {
        subscription = ApiClient.getInstance().getMyMsgInfo(UserSession.getToken())
                .subscribe(new ApiSubscriber<ApiResponse<MyMsgInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<MyMsgInfo> data) {
                        super.onSuccess(data);
                        // isLogin false means the server rejected the token; only then is the
                        // session cleared.
                        if (data.isLogin) {
                            if (data.isSuccess() && data.data != null) {
                                // Read id 1 is compared with commentId and read id 2 with
                                // messageId. With commentId 40 and a stored read id of 38, the
                                // check fails and the new-message icon is drawn.
                                msgInfo = data.data;
                                // 有未读的评论或消息时显示新消息图标
                                if (msgInfo.commentId <= UserSession.getReadId(1)
                                        && msgInfo.messageId <= UserSession.getReadId(2)) {
                                    imgTopMsg.setImageBitmap(BitmapUtils.readBitmap(activity, R.drawable.ic_my_xiaoxi));
                                } else {
                                    imgTopMsg.setImageBitmap(BitmapUtils.readBitmap(activity, R.drawable.ic_my_xiaoxi_new));
                                }
                            }
                        } else {

                            //被登录,通知...退出...
                            if (StringUtils.isNotEmpty(UserSession.getToken())) {
                                // The token check makes the toast and clearing happen once: after
                                // the token is set empty, later rejections skip this block.
                                ToastUtils.show("你的账号已在别处登录");
                                UserSession.setToken("");
                                UserSession.setAccount("");
                            }
                            llTangdoushuquan.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Failure only delegates to the base subscriber, so the views keep their
                        // previous state.
                        super.onFailure(msg);
                    }
                });
    }

    /**
     * Latest profile from the server; passed to the grade and account screens and null until a
     * successful response.
     */
    private MyUserInfo userInfo;

    private void requestUserInfo() {


        subscription = ApiClient.getInstance().getMyUserInfo(UserSession.getToken())
                .subscribe(new ApiSubscriber<ApiResponse<MyUserInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<MyUserInfo> data) {
                        super.onSuccess(data);
                        // Same rejection rule as the message request: isLogin false reverts the
                        // header to the guest layout.
                        if (data.isLogin) {
                            if (data.isSuccess() && data.data != null) {
                                userInfo = data.data;
                                // A successful profile swaps the login prompt for the message icon
                                // and profile header.
                                llMsg.setVisibility(View.VISIBLE);
                                layoutLogin.setVisibility(View.GONE);
                                //阅读等级初始化
                                tvReadGrade.setText("LV" + userInfo.grade);
                                //头像初始化
                                if (StringUtils.isNotEmpty(userInfo.iconurl)) {
                                    ImageLoader.getInstance().loadAvatar(activity, userInfo.iconurl, imgPhoto);
                                }
                                //名字初始化
                                if (StringUtils.isNotEmpty(userInfo.name)) {
                                    name.setText(userInfo.name);
                                }
                                // todayRead is split as seconds. For 5430, 5430 / 3600 gives 1
                                // hour and 5430 % 3600 / 60 = 1830 / 60 gives 30 minutes. Under an
                                // hour, for example 2700, it gives 0 hours and 45 minutes.
                                if (userInfo.todayRead != 0) {
                                    if (userInfo.todayRead / 3600 > 0) {
                                        todayReadHours = userInfo.todayRead / 3600;
                                        todayReadMinutes = userInfo.todayRead % 3600 / 60;
                                    } else {
                                        todayReadHours = 0;
                                        todayReadMinutes = userInfo.todayRead / 60;
                                    }
                                } else {
                                    todayReadHours = 0;
                                    todayReadMinutes = 0;
                                }
                                // Total reading keeps whole hours only, so 3599 becomes 0 and 7300
                                // becomes 2.
                                if (userInfo.allRead != 0) {
                                    if (userInfo.allRead / 3600 > 0) {
                                        allReadHours = userInfo.allRead / 3600;
                                    } else {
                                        allReadHours = 0;
                                    }
                                } else {
                                    allReadHours = 0;
                                }
                                //今日阅读初始化
                                if (todayReadHours != 0) {
                                    if (todayReadMinutes != 0) {
                                        readtime.setText("累积阅读" + allReadHours + "小时 今日阅读" + todayReadHours + "小时" + todayReadMinutes + "分钟");
                                    } else {
                                        readtime.setText("累积阅读" + allReadHours + "小时 今日阅读" + todayReadHours + "小时");
                                    }
                                } else {
                                    readtime.setText("累积阅读" + allReadHours + "小时 今日阅读" + todayReadMinutes + "分钟");
                                }
                                llTangdoushuquan.setVisibility(View.VISIBLE);
                                // The (int) casts drop any fractional part of the balances before
                                // they are shown.
                                tvTangdou.setText((int) userInfo.bookCoin + "糖豆");
                                tvShuquan.setText((int) userInfo.ticket + "书券");
                            } else {
                                // A login-valid response without data still shows the strip, with
                                // both balances at zero.
                                llTangdoushuquan.setVisibility(View.VISIBLE);
                                tvTangdou.setText("0" + "糖豆");
                                tvShuquan.setText("0" + "书券");
                            }
                        } else {

                            // A rejected token puts the guest avatar, hidden balances and login
                            // prompt back.
                            imgPhoto.setImageResource(R.drawable.ic_my_touxiang);
                            llTangdoushuquan.setVisibility(View.GONE);
                            llMsg.setVisibility(View.GONE);//未登录状态下消息icon
                            layoutLogin.setVisibility(View.VISIBLE);
                            //被登录,通知...退出...
                            if (StringUtils.isNotEmpty(UserSession.getToken())) {
                                ToastUtils.show("你的账号已在别处登录");
                                UserSession.setToken("");
                                UserSession.setAccount("");
                            }
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        if (imgSignMsg == null) {
            return;
        }
        refreshUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignEvent event) {
        if (imgSignMsg == null) {
            return;
        }
        // Every SignEvent recomputes the dot. Only the 签到 type refetches the profile, so the
        // balances shown after signing come from the server.
        updateSignStatus();
        if (event.getType().equals("签到")) {
            requestUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookCoinEvent event) {
        // The two int casts are added before string concatenation runs left to right. A bookCoin
        // of 12 and a bookCoupon of 3 therefore show as 15糖豆, not 123糖豆. The catch swallows errors
        // such as touching views that are not bound.
        try {
            if (event.getUserInfo() != null) {
                tvTangdou.setText((int) (event.getUserInfo().bookCoin) + (int) (event.getUserInfo().bookCoupon) + "糖豆");
                tvShuquan.setText((int) (event.getUserInfo().ticket) + "书券");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageReadEvent event) {
        // Recomputes the badge from the cached msgInfo and the current read ids, with no network
        // call; it does nothing before the first message response or without a bound view.
        if (msgInfo != null && imgTopMsg != null) {

            if (msgInfo.commentId <= UserSession.getReadId(1)
                    && msgInfo.messageId <= UserSession.getReadId(2)) {
                imgTopMsg.setImageBitmap(BitmapUtils.readBitmap(activity, R.drawable.ic_my_xiaoxi));
            } else {
                imgTopMsg.setImageBitmap(BitmapUtils.readBitmap(activity, R.drawable.ic_my_xiaoxi_new));
            }
        }
    }

    /**
     * Derived from the last profile response; read only while building the readtime text.
     */
    private int todayReadMinutes;
    private int allReadHours;
    private int todayReadHours;

    /**
     * ButterKnife sets these fields in onCreateView and unbind resets them to null, which is what
     * the null guards elsewhere test.
     */
    @BindView(R.id.img_photo)
    RoundedImageView imgPhoto;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_readGrade)
    TextView tvReadGrade;
    @BindView(R.id.readtime)
    TextView readtime;
    @BindView(R.id.img_top_msg)
    ImageView imgTopMsg;
    @BindView(R.id.uesr_info)
    LinearLayout uesrInfo;
    @BindView(R.id.layout_img)
    RelativeLayout layoutImg;
    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;
    @BindView(R.id.tv_qiandao)
    TextView tvQiandao;
    @BindView(R.id.img_sign_msg)
    ImageView imgSignMsg;
    @BindView(R.id.my_qiandao)
    RelativeLayout myQiandao;
    @BindView(R.id.img_right_qiandao)
    ImageView imgRightQiandao;
    @BindView(R.id.tv_huiyuan)
    TextView tvHuiyuan;
    @BindView(R.id.rl_huiyuan)
    RelativeLayout rlHuiyuan;
    @BindView(R.id.tv_shuquan)
    TextView tvShuquan;
    @BindView(R.id.tv_tangdou)
    TextView tvTangdou;
    @BindView(R.id.shuquan_number)
    TextView shuquanNumber;
    @BindView(R.id.rl_kaquan)
    RelativeLayout rlKaquan;
    @BindView(R.id.img_right_zhanghu)
    ImageView imgRightZhanghu;
    @BindView(R.id.my_account)
    RelativeLayout myAccount;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.rl_free)
    RelativeLayout rlFree;
    @BindView(R.id.tv_tiezi)
    TextView tvTiezi;
    @BindView(R.id.ll_tiezi)
    LinearLayout llTiezi;
    @BindView(R.id.tv_shuji)
    TextView tvShuji;
    @BindView(R.id.ll_shuji)
    LinearLayout llShuji;
    @BindView(R.id.rl_down)
    RelativeLayout rlDown;
    @BindView(R.id.ll_shudan)
    LinearLayout llShudan;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_fankui)
    RelativeLayout rlFankui;
    @BindView(R.id.ll_tangdoushuquan)
    LinearLayout llTangdoushuquan;
    @BindView(R.id.system_message)
    RelativeLayout systemMessage;
    @BindView(R.id.huncun)
    RelativeLayout huncun;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.ll_top_msg)
    RelativeLayout llTopMsg;

    /**
     * Returned by bind in onCreateView; needed to release the bindings in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after the base class returns the root view, so every @BindView field
        // points into that view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the bindings here keeps view references from outliving the view.
        unbinder.unbind();
    }

    @OnClick({R.id.img_photo, R.id.name, R.id.ll_grade, R.id.ll_tiezi, R.id.ll_shudan, R.id.ll_shuji,
            R.id.my_account, R.id.rl_huiyuan, R.id.rl_kaquan, R.id.my_qiandao, R.id.rl_vip, R.id.rl_free, R.id.rl_down,
            R.id.rl_setting, R.id.rl_fankui, R.id.system_message, R.id.huncun, R.id.layout_login, R.id.ll_top_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_grade:
                // userInfo may still be null here if the profile request has not yet succeeded.
                MyGreadActivity.start(activity, userInfo);
                break;
            case R.id.layout_login:
                if (ClickUtils.canClick()){
                    LoginActivity.start(activity, "我的");
                }
                break;
            case R.id.ll_shuji:
                if (ClickUtils.canClick()) {

                LatelyTimeActivity.start(activity);
                }
                break;
            case R.id.ll_tiezi:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        MyCommentActivity.start(activity);
                    } else {
                        LoginActivity.start(activity, "我的");
                    }
                }
                break;
            case R.id.ll_shudan:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        MyBookDanActivity.start(activity, "我的");
                    } else {
                        LoginActivity.start(activity, "我的");
                    }
                }
                break;
            case R.id.my_account:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        // The account screen opens only once userInfo has loaded; before that, the
                        // tap does nothing for a logged-in user.
                        if (userInfo != null) {
                            MyAccountActivity.start(activity, userInfo);
                        }
                    } else {
                        LoginActivity.start(activity, "我的");
                    }
                }
                break;
            case R.id.rl_huiyuan:
                if (ClickUtils.canClick()) {
                    // The VIP end time in milliseconds is appended to the page address as the time
                    // query parameter.
                    ActiviorWebViewActivity.start(activity, new AllActivior("新手特权",
                            "http://h5.reader.example/nationalNew?time=" + UserSession.getVipEndTime()));
                }
                break;
            case R.id.rl_kaquan:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        //书券
                        BookcouponsActivity.start(activity);
                    } else {
                        LoginActivity.start(activity, "我的");
                    }
                }

                break;
            case R.id.my_qiandao:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        SignActivity.start(activity);
                    } else {
                        LoginActivity.start(activity, "签到");
                    }
                }
                break;

            case R.id.rl_vip:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        VipActivity.start(activity);
                    } else {
                        LoginActivity.start(activity, "我的");
                    }
                }
                break;
            case R.id.rl_free:
                if (ClickUtils.canClick()) {
                    FreeActivity.start(activity);
                }
                break;
            case R.id.rl_down:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                         BookDownCacheActivity.start(activity);
                    } else {
                        LoginActivity.start(activity, "我的");
                    }
                }

                break;
            case R.id.rl_setting:
                if (ClickUtils.canClick()) {
                    SettingsActivity.start(activity);
                }
                break;
            case R.id.rl_fankui:
                if (ClickUtils.canClick()) {
                    KefuActivity.launch(activity);
                }
                break;
            case R.id.name:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        AppUserActivity.start(activity);
                    } else {
                        LoginActivity.start(activity, "我的");
                    }
                }
                break;
            case R.id.img_photo:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        AppUserActivity.start(activity);
                    } else {
                        LoginActivity.start(activity, "我的");
                    }
                }
                break;
            case R.id.system_message:
                UserSession.setToken("");
                UserSession.setAccount("");
                break;
            case R.id.huncun:
                //清除缓存
                HuancunActivty.start(activity);
                break;
            case R.id.ll_top_msg:
                if (ClickUtils.canClick()) {
                    // msgInfo is passed as is, null if no message response has succeeded yet.
                    MyMagActivty.start(activity, msgInfo);
                }
                break;


        }
    }


}
