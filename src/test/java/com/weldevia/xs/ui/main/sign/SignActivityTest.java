package com.weldevia.xs.ui.main.sign;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X13: signing in for the day, the coupon it earns in the coupon list, and the coupon rules. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    @Before
    public void loggedIn() throws Exception {
        StubServer.start();
        StubServer.reset();
        TestUser.login("13800000013");
    }

    @Test
    public void signInEarnsCouponListedWithRules() throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        AppLauncher.settle();
        RecyclerView calendar = sign.findViewById(R.id.sign_rv);
        assertTrue(calendar.getAdapter().getItemCount() >= LocalDate.now().lengthOfMonth());

        click(sign, R.id.img_sign);
        assertEquals("1", text(sign, R.id.tv_sign_day));
        assertEquals("10", text(sign, R.id.tv_sign_shuquan));
        assertEquals(1, XsApp.getDaoInstant().getSignInfoDao().count());

        BookcouponsActivity coupons = Robolectric.buildActivity(BookcouponsActivity.class).setup().get();
        AppLauncher.settle();
        RecyclerView list = coupons.findViewById(R.id.rv_nouser);
        assertEquals("10", ((TextView) list.getChildAt(0).findViewById(R.id.tv_shuquan)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.ll_guize).performClick();
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TicketGuizeActivity guize = Robolectric.buildActivity(TicketGuizeActivity.class, rules).setup().get();
        assertTrue(text(guize, R.id.tv_guize).contains("书券"));
    }

    @Test
    public void secondSignInSameDayIsRefused() throws Exception {
        click(Robolectric.buildActivity(SignActivity.class).setup().get(), R.id.img_sign);
        SignActivity again = Robolectric.buildActivity(SignActivity.class).setup().get();
        AppLauncher.settle();
        assertFalse(again.findViewById(R.id.img_sign).isClickable());

        click(again, R.id.img_sign);
        assertEquals("签到失败", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(again, R.id.tv_sign_shuquan));
    }

    private static void click(SignActivity sign, int id) throws Exception {
        AppLauncher.settle();
        ClickUtils.reset();
        sign.findViewById(id).performClick();
        AppLauncher.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
