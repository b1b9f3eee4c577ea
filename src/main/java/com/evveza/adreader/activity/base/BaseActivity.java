/*
 * Base activity that sets a white status bar with dark icons, registers with EventBus and builds
 * the listening floating view in onCreate, then releases all three in onDestroy. Each resume
 * reloads the text-to-speech book id and visibility flag from AppPrefs into the floating view, and
 * speech and shelf events change them later. As the LoginCallback, it starts WeChat login on code
 * 200, saves successful results and broadcasts ResultEvents. getResources pins the font scale to
 * 1.0. A hot-splash resume opens ReadActivity for a book chosen from the shelf.
 */
package com.evveza.adreader.activity.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.common.event.BookShelfChangeEvent;
import com.evveza.adreader.common.event.SpeechFloatingEvent;
import com.evveza.adreader.common.event.SpeechPermissionEvent;
import com.evveza.adreader.common.event.WelfareSignEvent;
import com.evveza.adreader.common.event.QueryVipInfoEvent;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.prefs.AdSession;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.store.event.ResultEvent;
import com.evveza.adreader.bean.user.UserSaveInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.ui.user.account.AccountManagerActivity;
import com.evveza.adreader.ui.user.account.LoginActivity;
import com.evveza.adreader.ui.user.account.LoginTypeMapper;
import com.evveza.adreader.ui.user.account.LoginTask;
import com.evveza.adreader.ui.user.account.LoginCallback;
import com.evveza.adreader.ui.user.account.WeChatLoginTask;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.UserPrefs;
import com.evveza.adreader.view.FloatingView.FloatingView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.ProgressDlg;
import com.evveza.adreader.view.dlg.welfare.WelfareDialogManager;
import com.evveza.adreader.view.dlg.CancelAccountDialog;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity implements LoginCallback {

    /**
     * True from onResume until onPause; showCancelWithDrawEvent only shows its dialog while this
     * is true.
     */
    public boolean isRunning;

    /**
     * Created lazily by initLoginTask, then cancelled and cleared in onDestroy.
     */
    protected LoginTask loginTask;

    private FloatingView floatingView;

    protected boolean isFirstLoad;

    public Activity umLoginActivity;
    /**
     * Last book id and visibility given to the floating view, taken from AppPrefs or a
     * SpeechFloatingEvent; the delete handler compares against ttsBookId.
     */
    private int ttsBookId;
    private boolean isTtsShowFloatView;

    /**
     * Only created by setContentView(int), so it stays null in subclasses that never call that
     * overload, yet onPause calls hide on it.
     */
    private ProgressDlg progressDlg;

    /**
     * Shows the view only when the flag is set and the id is positive, creating it if needed;
     * otherwise hides any existing view. Example: bookId 0 with flag true hides it.
     */
    private void initFloatView(int bookId, boolean isTtsShowFloatView) {
        // 对于取值为0或负数时，就不显示出来了
        if (isTtsShowFloatView && bookId > 0) {
            //自定义个view展示用户听书章节
            if (floatingView == null) {
                //自定义个view展示用户听书章节
                floatingView = new FloatingView(BaseActivity.this);
            }
            floatingView.setData(bookId);
            floatingView.show();
        } else {
            if (null != floatingView) {
                floatingView.hide();
            }
        }

        // Resume runs after both the show and the hide branch.
        if (null != floatingView) {
            floatingView.resume();
        }
    }


    /**
     * Reloads both values from AppPrefs and caches them in the fields before applying them.
     */
    private void ttsFloatView() {
        ttsBookId = AppPrefs.getTtsBookId(this);
        isTtsShowFloatView = AppPrefs.isTtsShowFloatView(this);
        initFloatView(ttsBookId, isTtsShowFloatView);
    }

    private void jumpToRead() {
        // Nothing happens until the built-in book flag is set in AppPrefs.
        if (!AppPrefs.isBuiltinBookObtained(this)) {
            return;
        }
        final List<Integer> idList = new ArrayList<>();
        List<BookShelfRenderObject> renderObjects = BookShelfManager.getInstance().getRenderObjects();
        for (BookShelfRenderObject bookShelfRenderObject : renderObjects) {
            BookShelfItem bookShelfItem = bookShelfRenderObject.bookShelfItem;
            // Ad slots and the add-more tile carry no real book, so only real book ids are sent.
            if (bookShelfItem.isAd() || bookShelfItem.isAddMore()) {
                continue;
            }
            idList.add(bookShelfItem.getBookId());
        }
        // ShelfApi calls back with one bookId, which is turned into a String for the trace and
        // passed with it to ReadActivity as keyBookId and keyIsTmpBookTrace.
        ShelfApi.instance().getShelfBookPull(this, idList, bookId -> {
            String isTmpBookTrace = SourceTracer.getInstance().buildTrace("21", "21-1-1", bookId + "");
            // 跳转阅读页面
            Map<String, Object> params = new HashMap<>();
            params.put("keyBookId", bookId);
            params.put("keyIsTmpBookTrace", isTmpBookTrace);
            PageJumpUtil.startActivity(BaseActivity.this, ReadActivity.class, params);
        });
    }

    protected void initLoginTask() {
        // Later calls reuse the existing task.
        if (loginTask == null) {
            loginTask = new WeChatLoginTask(this);
        }
    }

    protected void setStatusBarTransparent() {
        // Runs only on API 23 and above; older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 白色状态栏，深色状态栏图标
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor has effect only when the window draws the system bar backgrounds
            // and the translucent flag is cleared.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.WHITE);
            // Light-status-bar mode gives dark icons, which stay readable on the white bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void baseBusBooleanEvent(ResultEvent event) {
        if (!event.success) {
            if (event.code != 200) {
            }
        } else {
            int code = event.code;
        }
    }

    @Override
    public Resources getResources() {
        // Forces fontScale to 1.0 so the system font size setting does not scale text. Example:
        // with 1.3 the first call resets the configuration, and later calls see 1.0 and skip the
        // update.
        Resources res = super.getResources();
        if (res != null) {
            Configuration cfg = res.getConfiguration();
            if (cfg != null && cfg.fontScale != 1.0f) {
                cfg.fontScale = 1.0f;
                res.updateConfiguration(cfg, res.getDisplayMetrics());
            }
        }
        return res;
    }

    public void loginByWeChat(int code, String response) {
        // Only code 200 starts a login; every other code is ignored without feedback.
        switch (code) {
            case 200:
                initLoginTask();
                loginTask.loginWithWeChat(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void phoneCode(boolean isPhone, int code, String msg) {

    }

    @Override
    public void loading(final boolean isShow) {
    }

    @Override
    public void loginFail(boolean isPhone, int errorCode, final int code, final String msg) {
        // runOnUiThread lets this callback arrive on any thread and still show the toast on the UI
        // thread.
        runOnUiThread(() -> showToast(msg));
    }

    @Override
    public void loginResult(final UserSaveInfo userInfo, int type) {
        // Status 2 skips saving and event posting and opens the cancel-withdraw flow instead.
        if (userInfo.getStatus() == 2) {
            showCancelWithDrawEvent(userInfo.getUserId());
            return;
        }
        AppPrefs.saveUserInfo(userInfo);
        int code = LoginTypeMapper.toEventCode(type);
        // Only a positive mapped code is posted, while 1001 is posted for every saved login.
        if (code > 0) {
            EventBus.getDefault().post(new ResultEvent(code, true));
        }
        EventBus.getDefault().post(new ResultEvent(1001, true));
        // Only the login screen closes itself; other subclasses stay open.
        if (this instanceof LoginActivity) {
            finish();
        }
    }

    @Override
    public void logoutResult(boolean success, int type, String msg) {
        // On success 106 is posted and the account screen closes; the message toast is shown for
        // both outcomes unless msg is null or empty.
        if (success) {
            EventBus.getDefault().post(new ResultEvent(106, true));
            if (this instanceof AccountManagerActivity) {
                finish();
            }
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppWelfareSignEvent(WelfareSignEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Opens the sign dialog with the event's id, title, type and count, the flag true and a
        // null last argument.
        WelfareDialogManager.getInstance().showSignDialog(fragmentManager, true, event.getId(), event.getTitle(), event.getType(), event.getCount(), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        EventBus.getDefault().register(this);
        // Created on every onCreate, so the lazy creation in initFloatView only matters when this
        // is null.
        floatingView = new FloatingView(BaseActivity.this);
        floatingView.init();
    }

    @Override
    protected void onDestroy() {
        // The login task is cancelled before super.onDestroy, so it gets no further use once the
        // activity starts going away.
        if (loginTask != null) {
            loginTask.cancel();
            loginTask = null;
        }
        super.onDestroy();
        if (floatingView != null) {
            floatingView.destroy();
        }
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(ResultEvent event) {
        switch (event.code) {
            case 200:
                break;
        }
    }

    @Override
    public void onPause() {
        // The ad session is paused before super.onPause.
        AdSession.getInstance().pause();
        super.onPause();
        isRunning = false;
        // Requires setContentView(int) to have created the dialog.
        progressDlg.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad manager is initialised with this activity on every resume.
        AdManager2.getInstance().init(this);
        isRunning = true;
        ttsFloatView();
        // The flag is cleared before jumping, so each hot splash triggers only one jumpToRead.
        if (EvveZaApplication.mIsHotSplash) {
            EvveZaApplication.mIsHotSplash = false;
            jumpToRead();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechGetPermissionEvent(SpeechPermissionEvent event) {
        // Only the "requestPermission" action reloads the floating view from AppPrefs.
        if (event.getAction().equals("requestPermission")) {
            ttsFloatView();
        }
    }

    /**
     * 悬浮窗显示和更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechFloatingEvent(SpeechFloatingEvent event) {
        // Event values replace the cached fields but are not written to AppPrefs; exceptions are
        // only printed.
        try {
            ttsBookId = event.getBookId();
            isTtsShowFloatView = event.isVisible();
            initFloatView(ttsBookId, isTtsShowFloatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechControlEvent(BookShelfChangeEvent event) {
        try {
            // The constant comes first, so a null action is not matched.
            if ("deleteBook".equals(event.getAction())) {
                runOnUiThread(() -> {
                    // 删除当前书籍悬浮窗取消
                    if (event.getBookId() == ttsBookId) {
                        //隐藏浮窗，
                        AppPrefs.setTtsShowFloatView(BaseActivity.this, false);
                        ttsFloatView();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryVipInfoEvent(QueryVipInfoEvent event) {

    }


    /**
     * Returns null until setContentView(int) has run.
     */
    public ProgressDlg progressDlg() {
        return progressDlg;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The layout-resource overload is the only one that creates the dialog, owned by this
        // activity.
        progressDlg = new ProgressDlg(this);
        progressDlg.setOwnerActivity(this);
    }

    /**
     * Applies the given visibility and rebinds the AppPrefs book id, then forces GONE when the
     * AppPrefs flag is off. Example: VISIBLE with the flag false ends GONE.
     */
    public void setFloatingViewVisibility(int visibility) {
        ttsBookId = AppPrefs.getTtsBookId(this);
        if (floatingView != null) {
            floatingView.setVisibility(visibility);
            floatingView.setData(ttsBookId);
            if (!AppPrefs.isTtsShowFloatView(this)) {
                floatingView.setVisibility(View.GONE);
            }
        }
    }

    public void setFloatingViewPosition(boolean isRead, int tabSelectPosition) {
        // Exceptions from the floating view are printed, not passed to the caller.
        try {
            if (floatingView != null) {
                floatingView.setPosition(isRead, tabSelectPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFloatingViewMoveState(boolean readIsPause, boolean isReadKeep) {
        // Exceptions from the floating view are printed, not passed to the caller.
        try {
            if (floatingView != null) {
                floatingView.setMoveState(readIsPause, isReadKeep);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFloatingViewResume() {
        if (floatingView != null) {
            floatingView.resume();
        }
    }

    public void setFloatingViewNightMode() {
        if (floatingView != null) {
            floatingView.setNightMode();
        }
    }

    public void showCancelWithDrawEvent(String userId) {
        // Without the URL bean there is no cancel-account URL, so nothing happens.
        if (EvveZaApplication.getInstance().urLsBean == null) {
            return;
        }
        // On the login screen a confirm dialog is shown, and its confirm opens cancelAccountUrl
        // plus "?abandonUserId=" and the id; the UserPrefs flag is set before showing. Other
        // screens open that URL directly.
        if (this instanceof LoginActivity) {
            if (isRunning){
                CancelAccountDialog dialog = CancelAccountDialog.newInstance();
                dialog.setOnConfirmListener(() -> PageJumpUtil.openUrl(BaseActivity.this, EvveZaApplication.getInstance().urLsBean.cancelAccountUrl + "?abandonUserId=" + userId, "放弃账号注销", ""));
                UserPrefs.getInstance().setCancelAccountDialogShowing(true);
                dialog.show(getSupportFragmentManager(), CancelAccountDialog.TAG);
            }
        } else {
            PageJumpUtil.openUrl(BaseActivity.this, EvveZaApplication.getInstance().urLsBean.cancelAccountUrl + "?abandonUserId=" + userId, "放弃账号注销", "");
        }
    }

    public void showToast(String msg) {
        ToastHelper.show(this, msg, Toast.LENGTH_SHORT);
    }

    public void userLoginEvent() {
        LoginActivity.start(this);
    }

}
