/*
 * Settings screen showing the version or update notice, the auto-play toggle, the gender label and
 * the cache size. initViews draws the initial state from UserSession and ReadProgressManager, and
 * initData wires the back button and starts an asynchronous cache-size load. Taps are dispatched
 * in onViewClicked to the user page or login, the toggle, the gender picker, cache clearing, the
 * upgrade check and account switching. The gender label is refreshed both at init and whenever a
 * SexChangedEvent arrives, which the picker posts as it closes.
 */
package com.weldevia.xs.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.SexChangedEvent;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.manager.PurchaseManager;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.find.AppUserActivity;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingsActivity extends BaseActivity {


    /**
     * in_from_right here pairs with out_to_right in finish, so the screen slides in and out from
     * the same side.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @BindView(R.id.view_title) TitleView viewTitle;
    @BindView(R.id.re_person) RelativeLayout rePerson;
    @BindView(R.id.img_zidong) ImageView imgZidong;
    @BindView(R.id.re_zidong) RelativeLayout reZidong;
    @BindView(R.id.tv_sex) TextView tvSex;
    @BindView(R.id.img_pianhao) ImageView imgPianhao;
    @BindView(R.id.re_gender) RelativeLayout reGender;
    @BindView(R.id.tv_size) TextView tvSize;
    @BindView(R.id.sv_clean) RelativeLayout svClean;
    @BindView(R.id.tv_version) TextView tvVersion;
    @BindView(R.id.sv_upgrade) RelativeLayout svUpgrade;
    @BindView(R.id.switch_account) LinearLayout switchAccount;
    /**
     * Mirrors what imgZidong currently shows; the click handler flips this flag instead of
     * rereading ReadProgressManager.
     */
    private boolean autoPlayOn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initData() {
        // The back button goes through the overridden finish, so the exit animation plays.
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        loadCacheSize();
    }

    @Override
    public void initViews() {
        viewTitle.setmBottomTvStatus(true);

        // A newer code wins: with latest 12 and installed 10, the text reads 有新版本V12可更新 in red.
        // Equal or lower codes show V plus the installed version name in grey.
        if (UserSession.getLatestVersionCode() > XsApp.getInstance().getVersionCode()) {
            tvVersion.setText("有新版本V" + UserSession.getLatestVersionCode() + "可更新");
            tvVersion.setTextColor(getResources().getColor(R.color.commem_red));
        } else {
            tvVersion.setText("V" + XsApp.getInstance().getVersionName());
            tvVersion.setTextColor(getResources().getColor(R.color.commen_b0b0b0));
        }

        // When no auto-play choice has been stored yet, the toggle is treated as on, the same as
        // an explicit on.
        if (!ReadProgressManager.getInstance().hasAutoPlaySetting()) {
            imgZidong.setImageBitmap(
                    BitmapUtils.readBitmap(this, R.drawable.btn_huadong_kai));
            autoPlayOn = true;

        } else if (ReadProgressManager.getInstance().isAutoPlay()) {
            imgZidong.setImageBitmap(
                    BitmapUtils.readBitmap(this, R.drawable.btn_huadong_kai));
            autoPlayOn = true;
        } else {
            imgZidong.setImageBitmap(
                    BitmapUtils.readBitmap(this, R.drawable.btn_huadong_guan));
            autoPlayOn = false;
        }
        updateSexText();
    }

    private void loadCacheSize() {

        // just(null) emits one item. The first observeOn moves the map, and so getCacheSize, onto
        // the IO scheduler, and the second brings the result back to the main thread for setText.
        // The result is cast to String there.
        Observable.just(null)
                .observeOn(Schedulers.io())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return PurchaseManager.getInstance().getCacheSize();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        String size = (String) data;
                        tvSize.setText("" + size);
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override comes right after super.finish so it applies to this closing
        // transition.
        overridePendingTransition(R.anim.stay_300, R.anim.out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.re_person, R.id.img_zidong, R.id.re_gender, R.id.sv_clean, R.id.sv_upgrade, R.id.switch_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_person:
                // A logged-in user goes to their user page; otherwise login opens with the source
                // tag 我的.
                if (UserSession.isLogin()) {
                    AppUserActivity.start(this);

                } else {
                    LoginActivity.start(this, "我的");
                }
                break;
            case R.id.img_zidong:
                // Recording that a choice exists comes before the toggle, so later initViews calls
                // read isAutoPlay instead of the on default. Example: first tap with nothing
                // stored sets the flag, turns autoPlayOn from true to false, shows
                // btn_huadong_guan and stores autoplay off.
                ReadProgressManager.getInstance().setAutoPlaySetting(true);
                if (autoPlayOn) {
                    autoPlayOn = false;
                    imgZidong.setImageBitmap(
                            BitmapUtils.readBitmap(this, R.drawable.btn_huadong_guan));
                    ReadProgressManager.getInstance().setAutoPlay(false);

                } else {
                    autoPlayOn = true;
                    imgZidong.setImageBitmap(
                            BitmapUtils.readBitmap(this, R.drawable.btn_huadong_kai));
                    ReadProgressManager.getInstance().setAutoPlay(true);

                }

                break;
            case R.id.re_gender:
                SettingSelectSexActivity.start(this);
                break;
            case R.id.sv_clean:
                // The callback reloads the size so tvSize shows the value after clearing, then
                // shows a toast.
                PurchaseManager.getInstance().clearCache(new Runnable() {
                    @Override
                    public void run() {
                        loadCacheSize();
                        ToastUtils.show("网络缓存已经清理");
                    }
                });
                break;
            case R.id.sv_upgrade:
                // The inherited checkUpgrade receives this screen, a source tag and the app's
                // update channel id.
                checkUpgrade(this, "settingactivity", XsApp.getInstance().getApkUpdateChannedId());

                break;
            case R.id.switch_account:
                // The settings screen closes behind the login screen it opens.
                LoginActivity.start(this, "我的");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so tvSex can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SexChangedEvent event) {
        updateSexText();
    }

    private void updateSexText() {
        // Only 0 shows 女; every other stored value shows 男.
        if (UserSession.getGender() == 0) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
    }
}
