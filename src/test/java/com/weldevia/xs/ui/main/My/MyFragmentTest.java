/*
 * Tests the account tab of the home screen against the local server, with a test user logged in.
 * The first test walks from the tab to the profile and rename screens, and then to the grade,
 * level, messages and account screens. Each screen is reached by a click and picked up from the
 * started activities with next. The second test leaves the app holding a token the server no
 * longer accepts and checks the logout path. openMyTab builds and settles MainActivity and clicks
 * the account tab, and text reads a TextView by id.
 */
package com.weldevia.xs.ui.main.My;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.find.AppUserActivity;
import com.weldevia.xs.ui.find.UserNameActivity;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.weldevia.xs.ui.find.FindFragmentTest.click;
import static com.weldevia.xs.ui.find.FindFragmentTest.texts;
import static com.weldevia.xs.ui.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab shows the account from the server, renames it through the profile, and opens messages and balance; it needs a valid session. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * The name expected in the first test ends in 0017, the last four digits of this phone.
     */
    private static final String PHONE = "13900000017";

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void myTabShowsAccountRenamesAndOpensMessagesAndBalance() throws Exception {
        TestUser.login(PHONE);
        // The reward for activity 1 is taken before the tab opens, so the balance checked below
        // already includes it.
        ApiClient.getInstance().receiveActivity(UserSession.getOpenId(), UserSession.getToken(), 1).subscribe();
        MainActivity main = openMyTab();
        assertEquals("书友0017", text(main, R.id.name));
        assertEquals("100糖豆", text(main, R.id.tv_tangdou));

        click(main.findViewById(R.id.name));
        AppUserActivity profile = next(main, AppUserActivity.class);
        AppLauncher.settle();
        click(profile.findViewById(R.id.re_name));
        // The rename screen is started for a result, so the test builds it from that intent and
        // later hands its result code and intent back to the profile, as the framework would.
        Intent toRename = shadowOf(profile).getNextStartedActivityForResult().intent;
        UserNameActivity rename = Robolectric.buildActivity(UserNameActivity.class, toRename).setup().get();
        ((EditText) rename.findViewById(R.id.editText)).setText("雨夜书虫");
        click(rename.findViewById(R.id.tv_ok));
        // The result is delivered before the title's right-hand button is clicked, so the new name
        // is part of what that click submits.
        shadowOf(profile).receiveResult(toRename, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        click(profile.findViewById(R.id.tv_title_right));
        AppLauncher.settle();
        // The home screen shows the new name without the tab being reopened.
        assertEquals("雨夜书虫", text(main, R.id.name));

        click(main.findViewById(R.id.ll_grade));
        MyGreadActivity grade = next(main, MyGreadActivity.class);
        click(grade.findViewById(R.id.re_dengji));
        MyGradeDetailActivity levels = next(grade, MyGradeDetailActivity.class);
        AppLauncher.settle();
        assertTrue(texts(levels.findViewById(R.id.recyclerview)).contains("LV2"));
        click(main.findViewById(R.id.ll_top_msg));
        MyMagActivty messages = next(main, MyMagActivty.class);
        AppLauncher.settle();
        // The whole content view is searched, so the text may sit in any child of the messages
        // screen.
        assertTrue(texts(messages.findViewById(android.R.id.content)).contains("欢迎加入"));
        click(main.findViewById(R.id.my_account));
        MyAccountActivity account = next(main, MyAccountActivity.class);
        assertEquals("100", text(account, R.id.tv_tangdou));
    }

    @Test
    public void sessionTakenElsewhereIsLoggedOutAndAccountAsksToLogIn() throws Exception {
        // A second login for the same phone gets a new token from the server; putting the first
        // token back leaves the app with a session the server has replaced.
        TestUser.login(PHONE);
        String token = UserSession.getToken();
        TestUser.login(PHONE);
        UserSession.setToken(token);

        MainActivity main = openMyTab();
        // Opening the tab makes a request with the stale token, which must show this toast, clear
        // the session and show the login layout.
        assertEquals("你的账号已在别处登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login).getVisibility());
        click(main.findViewById(R.id.my_account));
        // With no session, the account button leads to the login screen instead of the account
        // screen.
        next(main, LoginActivity.class);
    }

    private static MainActivity openMyTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Settling before the click lets the home screen's startup requests finish first.
        AppLauncher.settle();
        click(main.findViewById(R.id.tabview_my));
        return main;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
