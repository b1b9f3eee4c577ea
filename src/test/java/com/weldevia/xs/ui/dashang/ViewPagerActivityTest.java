/*
 * Pays a reward out of activity beans and checks where it shows up. openGifts builds the book 2
 * detail and then the gift pager from the intent its reward button starts. The detail stays in a
 * field so later taps and start() calls can launch the record screens from it. Each record screen
 * is built by sees, which keeps the last one in shown for a final row count, and balances are read
 * from StubServer.
 */
package com.weldevia.xs.ui.dashang;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.main.My.BookDashangActivity;
import com.weldevia.xs.ui.reward.DashangDetailsActivity;
import com.weldevia.xs.ui.tangdou.TangDouDetailActivity;
import com.weldevia.xs.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rewarding a book from the bean balance (gift pager from the book detail), and the reward and bean records. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
    private static final String PHONE = "13800000015";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openGifts; the screen that starts the record screens.
     */
    private BookDetailActivity detail;
    /**
     * Last screen built by sees; read after the final sees call.
     */
    private Activity shown;

    @Before
    public void loggedIn() throws Exception {
        StubServer.start();
        StubServer.reset();
        TestUser.login(PHONE);
    }

    @Test
    public void rewardIsPaidFromBalanceAndListed() throws Exception {
        // Claims activity 1 so the balance covers the 100-bean gift.
        ApiClient.getInstance().receiveActivity(UserSession.getOpenId(), UserSession.getToken(), 1).subscribe();
        ViewPagerActivity gifts = openGifts();
        ((ViewPager) gifts.findViewById(R.id.my_viewpager)).setCurrentItem(1);
        click(gifts, R.id.jia);
        assertEquals("咖啡", text(gifts, R.id.name));
        assertEquals("100", text(gifts, R.id.tangdou));
        click(gifts, R.id.dashang);
        assertTrue(gifts.isFinishing());
        // 100 − 100 = 0 beans left.
        assertEquals(0.0, StubServer.bookCoin(PHONE), 0);

        click(detail, R.id.ll_dashang_more);
        // The record screens are built from the intents the app queued, except
        // DashangDetailsActivity, which takes a plain intent.
        assertTrue(sees(RewardDetailActivity.class, shadowOf(app).getNextStartedActivity(), "咖啡"));
        BookDashangActivity.start(detail);
        assertTrue(sees(BookDashangActivity.class, shadowOf(app).getNextStartedActivity(), "- 100糖豆"));
        assertTrue(sees(DashangDetailsActivity.class, new Intent(app, DashangDetailsActivity.class), "咖啡"));
        TangDouDetailActivity.start(detail, 0);
        assertTrue(sees(TangDouDetailActivity.class, shadowOf(app).getNextStartedActivity(), "-100糖豆"));
        assertEquals(4, ((RecyclerView) shown.findViewById(R.id.rv_sr)).getAdapter().getItemCount()); // header, reward, 新人福利, footer
    }

    @Test
    public void rewardAboveBalanceIsRefused() throws Exception {
        // No activity claimed, so the balance is 0 and the default gift exceeds it.
        ViewPagerActivity gifts = openGifts();
        click(gifts, R.id.dashang);
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertFalse(gifts.isFinishing());
        // The refused reward leaves the balance untouched.
        assertEquals(0.0, StubServer.bookCoin(PHONE), 0);
    }

    /** The gift pager as the book detail's reward button opens it. */
    private ViewPagerActivity openGifts() throws Exception {
        detail = Robolectric.buildActivity(BookDetailActivity.class, new Intent(app, BookDetailActivity.class).putExtra("bookId", 2)).setup().get();
        AppLauncher.settle();
        click(detail, R.id.tv_dashang_right);
        // settle loads the pager's data before it is returned.
        ViewPagerActivity gifts = Robolectric.buildActivity(ViewPagerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        return gifts;
    }

    private boolean sees(Class<? extends Activity> screen, Intent intent, String text) throws Exception {
        // Builds the screen, settles, then searches every view in its window for the text.
        shown = Robolectric.buildActivity(screen, intent).setup().get();
        AppLauncher.settle();
        return TestUser.sees(shown.getWindow().getDecorView(), text);
    }

    private static void click(Activity activity, int id) throws Exception {
        ClickUtils.reset();
        activity.findViewById(id).performClick();
        AppLauncher.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
