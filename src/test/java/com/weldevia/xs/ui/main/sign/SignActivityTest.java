/*
 * Tests the daily sign-in screen, the coupon list it feeds and the coupon rules, against the local
 * server, with a fresh login before each test. click settles before and after every tap and resets
 * ClickUtils, so each tap lands on a screen whose requests are done and its effects are in place
 * before the checks. shows walks a view tree and reports whether a visible TextView with the given
 * text is in it; text reads a TextView by id. The tall screen qualifier keeps every list row laid
 * out, so getChildAt can reach each one.
 */
package com.weldevia.xs.ui.main.sign;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.ui.find.TaskActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in for the day, the coupons it and a task earn in the coupon list with their sources and tabs, and the coupon rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough that every row is laid out
public class SignActivityTest {

    @Before
    public void loggedIn() throws Exception {
        StubServer.start();
        StubServer.reset();
        // Each test starts logged in, and after the reset the server holds no sign-in for the day.
        TestUser.login("13800000013");
    }

    @Test
    public void signInEarnsCouponListedWithRules() throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        AppLauncher.settle();
        RecyclerView calendar = sign.findViewById(R.id.sign_rv);
        // The calendar has at least one cell for each day of the current month; extra cells are
        // allowed.
        assertTrue(calendar.getAdapter().getItemCount() >= LocalDate.now().lengthOfMonth());

        click(sign.findViewById(R.id.img_sign));
        // After one sign-in, the day count reads 1 and the coupon count reads 10.
        assertEquals("1", text(sign, R.id.tv_sign_day));
        assertEquals("10", text(sign, R.id.tv_sign_shuquan));
        // The sign-in is also stored locally, as exactly one row.
        assertEquals(1, XsApp.getDaoInstant().getSignInfoDao().count());
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        click(((RecyclerView) tasks.findViewById(R.id.recyclerview)).getChildAt(1)); // 绑定手机, 20

        BookcouponsActivity coupons = Robolectric.buildActivity(BookcouponsActivity.class).setup().get();
        AppLauncher.settle();
        RecyclerView list = coupons.findViewById(R.id.rv_nouser);
        View header = list.getChildAt(0);
        // The header total of 30 is the 10 from signing in plus the 20 from the task.
        assertEquals("30", ((TextView) header.findViewById(R.id.tv_shuquan)).getText().toString());
        // Three adapter items: the header, then one row for each coupon, with the sign-in row
        // before the task row.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("签到", ((TextView) list.getChildAt(1).findViewById(R.id.tv_shuquan_from)).getText().toString());
        assertEquals("任务", ((TextView) list.getChildAt(2).findViewById(R.id.tv_shuquan_from)).getText().toString());

        // each tab keeps its group's name in sight while its marker comes and goes
        click(header.findViewById(R.id.ll_two));
        // Selecting the second tab hides the first tab's marker and shows its own.
        assertEquals(View.GONE, header.findViewById(R.id.tv_selecy_one).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_selecy_two).getVisibility());
        int[] tabs = {R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four};
        String[] names = {"未使用", "使用中", "已使用", "已过期"};
        for (int i = 0; i < tabs.length; i++) {
            // shows needs every ancestor down to the label to be visible, so a tab whose label is
            // hidden fails here.
            assertTrue(names[i], shows(header.findViewById(tabs[i]), names[i]));
        }
        assertTrue(shows(header.findViewById(R.id.ll_guize), "书券规则"));

        header.findViewById(R.id.ll_guize).performClick();
        // The rules screen is started through the application, so its intent is taken from the
        // application's shadow.
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TicketGuizeActivity guize = Robolectric.buildActivity(TicketGuizeActivity.class, rules).setup().get();
        assertTrue(text(guize, R.id.tv_guize).contains("书券"));
    }

    @Test
    public void secondSignInSameDayIsRefused() throws Exception {
        // The first screen signs in; the second, opened on the same day, must find that sign-in
        // already made.
        click(Robolectric.buildActivity(SignActivity.class).setup().get().findViewById(R.id.img_sign));
        SignActivity again = Robolectric.buildActivity(SignActivity.class).setup().get();
        AppLauncher.settle();
        // The button is no longer clickable, but performClick still runs its listener, so the
        // refusal toast can be checked.
        assertFalse(again.findViewById(R.id.img_sign).isClickable());

        click(again.findViewById(R.id.img_sign));
        assertEquals("签到失败", ShadowToast.getTextOfLatestToast());
        // The coupon count stays at 10 after the refused attempt.
        assertEquals("10", text(again, R.id.tv_sign_shuquan));
    }

    @Test
    public void rewardDialogClosesWithTheScreen() throws Exception {
        ActivityController<SignActivity> screen = Robolectric.buildActivity(SignActivity.class).setup();
        click(screen.get().findViewById(R.id.img_sign));
        // Signing in shows a reward dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.pause().stop().destroy();
        // Destroying the activity must dismiss the dialog it showed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void click(View view) throws Exception {
        // Settling first keeps earlier queued work from running after the tap and changing what
        // the tap sees.
        AppLauncher.settle();
        ClickUtils.reset();
        view.performClick();
        AppLauncher.settle();
    }

    /** Whether a TextView under view that is shown reads text. */
    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops here for this branch.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        boolean found = view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        // The ViewGroup check in the loop condition makes a leaf run zero passes; the |= keeps
        // searching the remaining children after a match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
