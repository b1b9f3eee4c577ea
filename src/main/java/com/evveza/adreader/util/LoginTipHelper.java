/*
 * Decides whether to show the login prompt on the shelf or store tab, and owns the static
 * isLoginDialogShowing flag that DialogUtil.canShowDialog checks. showLoginDialog records the
 * prompt in AppPrefs and sets the flag. It then clears the flag through a fragment lifecycle
 * callback once the LoginDialog fragment is destroyed. onLoginFinished also clears the flag.
 */
package com.evveza.adreader.util;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.view.dlg.login.LoginDialog;

/**
 * 书架/书城的登录提示框：未登录用户每天提示一次
 */
public class LoginTipHelper {
    /**
     * Static, so it is shared by every activity. It is true from the moment a prompt is shown
     * until its fragment is destroyed or onLoginFinished runs.
     */
    public static boolean isLoginDialogShowing;
    /**
     * 登录提示框的配置，buttonType 随点击上报
     */
    public static DialogConfig dialogConfig = new DialogConfig();

    public static class DialogConfig {
        public int buttonType;
    }

    /**
     * 需要时弹出登录提示，确认后进入登录页
     *
     * @param tabType 1 书架，2 书城
     * @return 弹出了提示框（此时其他弹窗应让位）
     */
    public static boolean showLoginDialog(Activity activity, int tabType) {
        // Returns false with no side effects in four cases: the host is not a BaseActivity (its
        // fragment manager and login callback are needed), it is finishing, the user is logged in,
        // or AppPrefs reports that no prompt is due.
        if (!(activity instanceof BaseActivity) || activity.isFinishing()
                || AppPrefs.isLogin(activity) || !AppPrefs.shouldShowLoginDialog()) {
            return false;
        }
        // The prompt is recorded before it is displayed, so the record does not depend on how the
        // dialog is later closed.
        AppPrefs.markLoginDialogShown();
        isLoginDialogShowing = true;
        BaseActivity host = (BaseActivity) activity;
        FragmentManager manager = host.getSupportFragmentManager();
        // 提示框关闭（无论登录与否）后不再挡住其他弹窗
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // The callbacks are registered non-recursively, so only fragments held directly by
                // this manager reach this check. Destruction of other fragment types is ignored.
                if (f instanceof LoginDialog) {
                    isLoginDialogShowing = false;
                    // Unregisters itself on the first LoginDialog destruction, so callbacks do not
                    // pile up on the manager across repeated prompts.
                    fm.unregisterFragmentLifecycleCallbacks(this);
                }
            }
        }, false);
        // The host's userLoginEvent is handed to the dialog as its login callback.
        LoginDialog.getInstance().show(manager, host::userLoginEvent);
        return true;
    }

    /**
     * 登录完成后收起提示状态
     */
    public static void onLoginFinished(Activity activity, int tabType) {
        isLoginDialogShowing = false;
    }
}
