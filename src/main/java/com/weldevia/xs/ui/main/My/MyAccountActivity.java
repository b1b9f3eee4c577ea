/*
 * Shows the bookCoin and ticket balances of a MyUserInfo passed in by start(), refreshes them when
 * a BookCoinEvent arrives, and sends taps on the account rows to other screens. start() stores the
 * MyUserInfo in the intent under TANGDOU_KEY and initViews() reads it back, so opening the screen
 * without that extra leaves userInfo null and initViews() fails. Each balance is cast to int
 * before display, which drops any fractional part (12.9 shows as 12).
 */
package com.weldevia.xs.ui.main.My;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.MyUserInfo;
import com.weldevia.xs.event.BookCoinEvent;
import com.weldevia.xs.ui.main.sign.BookcouponsActivity;
import com.weldevia.xs.ui.pay.PayActivity;
import com.weldevia.xs.ui.tangdou.TangDouDetailActivity;
import com.weldevia.xs.utils.ClickUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccountActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_tangdou)
    TextView tvTangdou;
    @BindView(R.id.re_tangdou)
    RelativeLayout reTangdou;
    @BindView(R.id.tv_shuquan)
    TextView tvShuquan;
    @BindView(R.id.re_shuquan)
    RelativeLayout reShuquan;
    @BindView(R.id.img_pay)
    ImageView imgPay;
    @BindView(R.id.re_chongzhijilu)
    RelativeLayout reChongzhijilu;
    @BindView(R.id.re_xiaofeijilu)
    RelativeLayout reXiaofeijilu;
    @BindView(R.id.re_dashang)
    RelativeLayout reDashang;
    /**
     * Set once from the launching intent. The event handler updates only the text views, not this
     * object, so the tangdou tap passes the balance the screen opened with.
     */
    private MyUserInfo userInfo;


    /**
     * The MyUserInfo must be Serializable, because initViews() reads it with getSerializableExtra.
     * The custom slide-in animation replaces the default transition.
     */
    public static void start(Activity activity, MyUserInfo userInfo) {
        Intent intent = new Intent(activity, MyAccountActivity.class);
        intent.putExtra(TANGDOU_KEY, userInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myaccount;
    }

    @Override
    public void initViews() {
        //顶部留出状态栏的高度
        llTop.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        userInfo = (MyUserInfo) getIntent().getSerializableExtra(TANGDOU_KEY);
        // Appending "" makes a String, so setText(CharSequence) is chosen; a bare int would call
        // setText(int) and be treated as a string resource id.
        tvTangdou.setText((int) userInfo.bookCoin + "");
        tvShuquan.setText((int) userInfo.ticket + "");

    }

    /**
     * Runs on the main thread because it writes to views. An event whose user info is null is
     * ignored, and each balance is logged at error level before it is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookCoinEvent bookCoinEvent) {
        if (bookCoinEvent.getUserInfo() != null) {
            Log.e("糖豆", (int) bookCoinEvent.getUserInfo().bookCoin + "");
            Log.e("书券", (int) bookCoinEvent.getUserInfo().ticket + "");
            if (null != tvTangdou)
                tvTangdou.setText((int) bookCoinEvent.getUserInfo().bookCoin + "");
            if (null != tvTangdou)
                tvShuquan.setText((int) bookCoinEvent.getUserInfo().ticket + "");
        }
    }

    @Override
    public void initData() {
        // immersionBar is inherited and may be null, in which case no styling is applied. reset()
        // discards earlier settings before the black navigation bar with light icons is applied.
        if (null != immersionBar)
            immersionBar.reset()
                    .supportActionBar(false)
                    .navigationBarColor(R.color.black)
                    .navigationBarDarkIcon(false)
                    .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the layout's views, so it comes after super.onCreate(). The generated
        // binding sends every id in the @OnClick list below to onViewClicked().
        ButterKnife.bind(this);
    }

    /**
     * One handler serves seven ids and dispatches on the clicked view's id. Back is not gated by
     * canClick(), so it always finishes the activity.
     */
    @OnClick({R.id.img_back, R.id.re_tangdou, R.id.re_shuquan, R.id.img_pay, R.id.re_chongzhijilu, R.id.re_xiaofeijilu, R.id.re_dashang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.re_tangdou:
                // Each navigation is also gated by ClickUtils.canClick, on top of the
                // binding's debounced listener.
                if (ClickUtils.canClick()) {
                    // Passes the launch-time balance, truncated to int.
                    TangDouDetailActivity.start(this, (int) userInfo.bookCoin);
                }
                break;
            case R.id.re_shuquan:
                if (ClickUtils.canClick()) {
                    BookcouponsActivity.start(this);
                }
                break;
            case R.id.img_pay:
                if (ClickUtils.canClick()) {
                    PayActivity.start(this, 0);
                }
                break;
            case R.id.re_chongzhijilu:
                if (ClickUtils.canClick()) {
                    RechargerecordActivity.start(this);
                }
                break;
            case R.id.re_xiaofeijilu:
                if (ClickUtils.canClick()) {
                    XiaofeijiluActivity.start(this);
                }
                break;
            case R.id.re_dashang:
                if (ClickUtils.canClick()) {
                    BookDashangActivity.start(this);
                }
                break;
        }
    }
}
