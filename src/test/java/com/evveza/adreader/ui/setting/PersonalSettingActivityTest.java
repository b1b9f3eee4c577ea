/*
 * Walks the settings screen the way a user reaches it: MainActivity's fourth tab, then its 设置 row.
 * The intent that click starts is taken from the shadow application and used to build
 * PersonalSettingActivity, since Robolectric records started activities instead of launching them.
 * Every later step clicks a row on that same settings activity and builds the next screen from the
 * intent the click recorded. In order, the test checks that log-out finishes the account screen,
 * that the privacy rows reflect one granted and one missing permission, and that accepting the
 * agreement dialog stores version 1.
 */
package com.evveza.adreader.ui.setting;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.evveza.adreader.Screens;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.user.account.AccountManagerActivity;
import com.evveza.adreader.util.PageJumpUtil;
import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings list, opened from the user centre, opens the account management, whose log-out succeeds, the
 * privacy settings (permission states) and the agreement, whose consent is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    @Test
    public void accountLogOutPrivacySettingsAndTheAgreementIsKept() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // as a user opens it: the home's user centre tab, then its 设置 row
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_4).performClick();
        AppLauncher.settle();
        // The row label includes the two spaces and the arrow, so it must match the text exactly
        // as the user centre shows it.
        Screens.click(main.findViewById(R.id.fragment_container), "设置  〉");
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String shown = Screens.texts(settings.getWindow().getDecorView());
        // The list must start with these rows, and the log-out entry must not be on it; log-out is
        // reached through account management below.
        assertTrue(shown, shown.startsWith("〈|设置|账号管理|福利兑换|隐私政策|") && !shown.contains("退出登录"));

        Screens.click(settings.getWindow().getDecorView(), "账号管理");
        Intent accountIntent = shadowOf(app).getNextStartedActivity();
        // The click only records an intent; the class check confirms it targets account management
        // before the screen is built from it.
        assertEquals(AccountManagerActivity.class.getName(), accountIntent.getComponent().getClassName());
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class, accountIntent).setup().get();
        Screens.click(account.getWindow().getDecorView(), "退出登录");
        AppLauncher.settle();
        // The settle above lets the log-out request answer, and the account screen must then be
        // finishing.
        assertTrue(account.isFinishing());

        Screens.click(settings.getWindow().getDecorView(), "隐私设置");
        Intent privacy = shadowOf(app).getNextStartedActivity();
        // Phone permission is granted before the privacy screen is built, because the assertions
        // read the states it sets up on creation: the granted phone row shows 已开启, and the
        // calendar row, never granted, shows 去设置.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PrivacyManagerActivity manager = Robolectric.buildActivity(PrivacyManagerActivity.class, privacy).setup().get();
        assertEquals("已开启", ((android.widget.TextView) manager.findViewById(R.id.tv_phone_set)).getText().toString());
        assertEquals("去设置", ((android.widget.TextView) manager.findViewById(R.id.tv_calendar_set)).getText().toString());
        assertTrue(TestUser.sees(manager.findViewById(R.id.cl_calendar), "日历权限") && TestUser.sees(manager.findViewById(R.id.cl_phone), "电话权限"));
        manager.findViewById(R.id.cl_calendar).performClick();
        // A tap on an ungranted permission row sends the user to the system's app details
        // settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        AppLauncher.settle();
        Screens.click(settings.getWindow().getDecorView(), "版本更新");
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_ok).performClick();
        // The default of 0 means a stored 1 can only come from the dialog's OK button writing the
        // agreed agreement version.
        assertEquals(1, PageJumpUtil.getInt(app, "agreed_agreement_version", 0));
    }
}
