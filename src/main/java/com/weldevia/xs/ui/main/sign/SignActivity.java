/*
 * Shows the user's monthly sign-in calendar and performs the daily sign-in. loadSignInfo fetches
 * the month from the server, pads the first week with blank cells and hands the list to
 * SignAdapter's seven-column grid, then sets the sign button from today's record. signIn posts the
 * sign-in, stores a row in the local SignInfo table, plays the overlay animation, reloads the
 * month and opens a reward dialog. The fields signAllInfo, dateStr and the view references looked
 * up in initViews carry state between these asynchronous callbacks.
 */
package com.weldevia.xs.ui.main.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.NovelsignRecord;
import com.weldevia.xs.bean.lty.SignAllInfo;
import com.weldevia.xs.bean.lty.SignInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.dialog.OnTaskClickListener;
import com.weldevia.xs.dialog.SignRewardDialog;
import com.weldevia.xs.event.SignEvent;
import com.weldevia.xs.greendao.gen.SignInfoDao;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.find.TaskActivity;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also receives cell taps from SignAdapter through OnSignClickListener, each of which starts the
 * same signIn request as the sign button.
 */
public class SignActivity extends BaseActivity implements SignAdapter.OnSignClickListener {


    @BindView(R.id.img_network)
    ImageView imgNetwork;
    TextView tvSignDay;
    TextView tvSignShuquan;
    LinearLayout layoutShuquan;
    LinearLayout llShuquan;
    LinearLayout layout;
    LinearLayout photo;
    ImageView imgSign;
    LinearLayout layoutSign;
    TextView tvTime;
    RecyclerView signRv;
    NestedScrollView scrollView;
    TitleView viewTitle;
    TextView tvNumber;
    LinearLayout animLayout;
    private SignAdapter adapter;
    /**
     * Calendar rows as handed to the adapter: blank padding cells with id -1 followed by the
     * server's records. It is cleared and rebuilt on every successful load that has records.
     */
    private List<NovelsignRecord> signRecords = new ArrayList<>();
    /**
     * Server date of the current load as yyyy-MM-dd; the adapter compares each cell's date against
     * it to find today's cell.
     */
    private String dateStr;
    /**
     * Last server response. signIn increments its count when it writes the local row, and it skips
     * that write while this is still null.
     */
    private SignAllInfo signAllInfo;
    private SignRewardDialog signDialog;
    /**
     * Unpadded record list from the last response, used only to find today's record.
     */
    private List<NovelsignRecord> signRecordList = new ArrayList<>();
    /**
     * Push-notification extras read in initViews; pushId -1 means no push id was passed.
     */
    String pushMsg = "";
    int pushId = -1;

    /**
     * Opens this screen from the given activity and applies the in_from_right / stay_300
     * transition pair.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SignActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_activity;
    }

    @Override
    public void initViews() {
        imgNetwork = (ImageView) findViewById(R.id.img_network);
        tvSignDay = (TextView) findViewById(R.id.tv_sign_day);
        tvSignShuquan = (TextView) findViewById(R.id.tv_sign_shuquan);
        animLayout = (LinearLayout) findViewById(R.id.animlayout);
        layoutShuquan = (LinearLayout) findViewById(R.id.layout_shuquan);
        llShuquan = (LinearLayout) findViewById(R.id.ll_shuquan);
        layout = (LinearLayout) findViewById(R.id.layout);
        photo = (LinearLayout) findViewById(R.id.photo);
        imgSign = (ImageView) findViewById(R.id.img_sign);
        layoutSign = (LinearLayout) findViewById(R.id.layout_sign);
        tvTime = (TextView) findViewById(R.id.tv_time);
        signRv = (RecyclerView) findViewById(R.id.sign_rv);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        viewTitle = (TitleView) findViewById(R.id.view_title);
        tvNumber = (TextView) findViewById(R.id.number);
        animLayout = (LinearLayout) findViewById(R.id.animlayout);
        // When the screen is opened with both a non-empty msg extra and a PUSHID extra, that push
        // id is reported to the server with code 2. Any exception here is printed and ignored, so
        // the rest of the screen still builds.
        try {
            pushMsg = getIntent().getStringExtra("msg");
            pushId = getIntent().getIntExtra("PUSHID", -1);
            if (StringUtils.isNotEmpty(pushMsg) && pushId != -1) {
                subscription = ApiClient.getInstance().reportPush(pushId, 2).subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        super.onSuccess(apiResponse);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        ClickUtils.reset();
        // The animation overlay, title bar and header are padded by the status bar height so their
        // content starts below the status bar.
        animLayout.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        animLayout.setVisibility(View.GONE);
        // Scrolling is left to the outer NestedScrollView; the grid only lays out its cells.
        signRv.setNestedScrollingEnabled(false);
        // Read once here; the scroll listener compares every scrollY against this header height.
        final int headerHeight = photo.getLayoutParams().height;
        viewTitle.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        layout.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        adapter = new SignAdapter(this);
        // Seven columns, one per weekday, so the padding cells shift the first record into its
        // weekday column.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        signRv.setLayoutManager(manager);
        signRv.setAdapter(adapter);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                SignActivity.this.finish();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While the header is still in view, the title is transparent and hides its
                // content. For example, with a 300px header, scrollY 120 gives a transparent title
                // and scrollY 300 turns it white.
                if (scrollY < headerHeight) {
                    viewTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    viewTitle.setmBottomTvStatus(false);
                    viewTitle.setGoneContext();
                } else {
                    viewTitle.setVisibilityContext();
                    viewTitle.setmBottomTvStatus(true);
                    viewTitle.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // At the very top the title content is shown again, although the background stays
                // transparent.
                if (scrollY == 0) {
                    viewTitle.setVisibilityContext();
                }
            }
        });

    }


    @Override
    public void initData() {
        // Sets dark status bar icons over the light page; this is skipped when immersionBar is
        // null.
        if (immersionBar != null) {
            immersionBar
                    .reset()
                    .statusBarDarkFont(true, 0.5f)
                    .navigationBarDarkIcon(false)
                    .init();
        }
        loadSignInfo();
    }

    /**
     * 加载签到信息
     */
    private void loadSignInfo() {
        // Hides the retry image and shows the loader; onFinish hides the loader again.
        imgNetwork.setVisibility(View.GONE);
        showLoading();
        subscription = ApiClient.getInstance().getSignInfo(UserSession.getOpenId(), UserSession.getToken()).subscribe(new ApiSubscriber<ApiResponse<SignAllInfo>>() {
            @Override
            public void onSuccess(ApiResponse<SignAllInfo> response) {
                super.onSuccess(response);
                if (response.isSuccess() && response.data != null) {
                    signAllInfo = response.data;
                    scrollView.setVisibility(View.VISIBLE);
                    // dateStr identifies today's cell in the adapter, while the visible month
                    // label uses a year-month pattern.
                    dateStr = DateUtils.format(signAllInfo.date, "yyyy-MM-dd");
                    tvTime.setText(DateUtils.format(signAllInfo.date, "yyyy年MM月"));
                    tvSignDay.setText(signAllInfo.count + "");
                    // The server count also replaces the locally cached sign-day total.
                    UserSession.setSignDays( signAllInfo.count);
                    tvSignShuquan.setText(signAllInfo.ticket+"");
                    if (response.data.signRecordList != null && response.data.signRecordList.size() > 0) {
                        // The weekday of the first record decides how many blank cells come before
                        // it.
                        int dayOfWeek = DateUtils.getDayOfWeek(DateUtils.format(response.data.signRecordList.get(0).signDate, "yyyy-MM-dd"));

                        signRecords.clear();
                        // pad the first week with blank cells before the first day
                        switch (dayOfWeek) {
                            // A value n from 1 to 6 adds n cells with id -1, which the adapter
                            // hides. For example, 3 puts the first record in the fourth column.
                            // Any other value adds no padding, so the first record starts in
                            // column one.
                            case 1:
                                signRecords.add(new NovelsignRecord( -1));
                                break;
                            case 2:
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));
                                break;
                            case 3:
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));
                                break;
                            case 4:
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));

                                break;
                            case 5:
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));

                                signRecords.add(new NovelsignRecord( -1));
                                break;
                            case 6:
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));

                                signRecords.add(new NovelsignRecord( -1));
                                signRecords.add(new NovelsignRecord( -1));
                                break;
                            default:
                                break;
                        }

                        // The padding plus the records go to the adapter, which copies them into
                        // its own list.
                        signRecords.addAll(response.data.signRecordList);
                        adapter.setData(signRecords, dateStr);
                    }
                    // Today's state is taken from the raw list, not the padded one. The null check
                    // in the loop condition covers a response without records.
                    signRecordList = signAllInfo.signRecordList;


                    for (int i = 0; signRecordList != null && i < signRecordList.size(); i++) {
                        // Only the record whose date equals the server date drives the sign
                        // button.
                        if (DateUtils.format(signRecordList.get(i).signDate, "yyyy-MM-dd").equals(DateUtils.format(signAllInfo.date, "yyyy-MM-dd"))) {
                            // Status 2 means today is already signed.
                            if (signRecordList.get(i).status == 2) {
                                initDao();
                                // A row is inserted only if none exists for this openId and server
                                // date, so repeated loads never duplicate it. Its count is the
                                // server total.
                                SignInfo signInfo = signInfoDao.queryBuilder().where(SignInfoDao.Properties.openId.eq(UserSession.getOpenId()), SignInfoDao.Properties.curTimes.eq(DateUtils.format(signAllInfo.date, "yyyy-MM-dd"))).unique();
                                if (signInfo == null)
                                    signInfoDao.insertOrReplace(new SignInfo(null, UserSession.getOpenId(), System.currentTimeMillis(), DateUtils.format(signAllInfo.date, "yyyy-MM-dd"), signAllInfo.count));

                                imgSign.setImageBitmap(BitmapUtils.readBitmap(SignActivity.this, R.drawable.btn_qiandao_qiandao_enabled));
                                imgSign.setClickable(false);
                                // The sign flag and the SignEvent are raised only while the flag
                                // is 0, so EventBus subscribers hear of it once until the flag is
                                // reset elsewhere.
                                if (UserSession.getSignFlag() == 0) {
                                    UserSession.setSignFlag(1);
                                    EventBus.getDefault().post(new SignEvent("签到"));
                                }
                            } else {
                                // Today is not yet signed, so the button gets its normal image and
                                // becomes clickable again.
                                imgSign.setImageBitmap(BitmapUtils.readBitmap(SignActivity.this, R.drawable.btn_qiandao_qiandao_nor));
                                imgSign.setClickable(true);
                            }
                        }

                    }


                } else {
                    // When the server refuses, its message is shown and the previously bound
                    // calendar stays.
                    ToastUtils.show(response.msg);
                }
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
                // A network failure shows the retry image, and clicking that image calls
                // loadSignInfo again.
                imgNetwork.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(boolean success, ApiResponse<SignAllInfo> response, Throwable throwable) {
                super.onFinish(success, response, throwable);
                hideLoading();
            }
        });
    }

    @Override
    public void onSignClick(NovelsignRecord record) {
        // Calendar taps take the same path as the sign button.
        signIn();
    }

    /**
     * 签到
     */
    private void signIn() {
        try {
            // Sends openId, token and device id. response.data is the integer shown on the overlay
            // and passed to the reward dialog.
            subscription = ApiClient.getInstance().sign(UserSession.getOpenId(), UserSession.getToken(), UserSession.getDeviceId()).subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                @Override
                public void onSuccess(ApiResponse<Integer> response) {
                    super.onSuccess(response);
                    // isLogin false clears the stored account and token and opens the login
                    // screen, whatever the success flag says.
                    if (response.isLogin) {
                        if (response.isSuccess()) {
                            if (tvNumber != null) {
                                tvNumber.setText(response.data + "");
                            }
                            if (animLayout != null) {
                                animLayout.setVisibility(View.VISIBLE);
                                // The overlay is made visible, and the animation listener hides it
                                // again when the animation ends.
                                playSignAnimation(animLayout);
                            }
                            initDao();
                            // Here the local row is keyed by the device date, while loadSignInfo
                            // keys it by the server date. A row is written only if none exists for
                            // today.
                            SignInfo signInfo = signInfoDao.queryBuilder().where(SignInfoDao.Properties.openId.eq(UserSession.getOpenId()), SignInfoDao.Properties.curTimes.eq(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"))).unique();
                            if (signInfo == null && signAllInfo != null) {
                                // Pre-increment: signAllInfo.count goes from e.g. 4 to 5, and the
                                // row keeps the count including this sign-in (5).
                                signInfoDao.insertOrReplace(new SignInfo(null, UserSession.getOpenId(), System.currentTimeMillis(), DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"), ++signAllInfo.count));
                                // The cached sign-day total rises by one as well; the loadSignInfo
                                // below then overwrites both values with the server count.
                                UserSession.setSignDays( UserSession.getSignDays()+1);
                            }
                            // The button is disabled at once so it cannot send the request again
                            // before the reload answers.
                            if (imgSign != null) {
                                imgSign.setImageBitmap(BitmapUtils.readBitmap(SignActivity.this, R.drawable.btn_qiandao_qiandao_enabled));
                                imgSign.setClickable(false);
                            }
                            loadSignInfo();
                            EventBus.getDefault().post(new SignEvent("签到"));
                            // The dialog is shown only while the activity is not finishing. Its
                            // task action opens TaskActivity with 1 and closes this screen.
                            if (!isFinishing()) {
                                signDialog = new SignRewardDialog(SignActivity.this, response.data, new OnTaskClickListener() {
                                    @Override
                                    public void onTaskClick() {
                                        TaskActivity.start(SignActivity.this, 1);
                                        finish();
                                    }
                                });
                                signDialog.show();
                            }
                        } else {
                            ToastUtils.show("签到失败");
                        }
                    } else {
                        UserSession.setAccount("");
                        UserSession.setToken("");
                        ToastUtils.showLong("你的账号已在别的手机登录，请重新登录");
                        LoginActivity.start(SignActivity.this, "SignActivity");
                    }
                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    ToastUtils.show("签到失败");
                    // A failed request makes the button clickable again so the user can retry.
                    if (imgSign != null) {
                        imgSign.setClickable(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays sign_anim on the given view. The end listener always hides animLayout, whichever view
     * was passed in.
     */
    private void playSignAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sign_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any started activity that returns 200 reloads the
        // calendar. The login screen is started with request code 200.
        if (resultCode == 200) {
            loadSignInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps its window from outliving the activity.
        if (signDialog != null) {
            signDialog.dismiss();
            signDialog = null;
        }
        if (imgNetwork != null) {
            // Clears the retry image's drawable.
            imgNetwork.setImageResource(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate assigns imgNetwork and wires the img_network and img_sign
        // click handlers through SignActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_network, R.id.img_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_network:
                // The retry image reloads the whole month.
                loadSignInfo();
                break;
            case R.id.img_sign:
                // Taps are throttled by ClickUtils. A logged-out user is sent to login with
                // request code 200, and onActivityResult reloads when result code 200 comes back.
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        signIn();
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("TYPE", "登录");
                        startActivityForResult(intent, 200);
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.img_sign)
    public void onViewClicked() {
    }

    /**
     * Fetches the SignInfo DAO from the application on first use; both sign paths call this before
     * they query.
     */
    private void initDao() {
        if (signInfoDao == null)
            signInfoDao = XsApp.getDaoInstant().getSignInfoDao();
    }

}
