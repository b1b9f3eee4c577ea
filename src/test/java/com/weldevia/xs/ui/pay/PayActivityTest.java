/*
 * Tests the recharge screen against the local server. One test logs in, checks the listed options,
 * picks one and a payment method, and submits. It expects a failure toast and no coins added, and
 * then opens the terms. The other submits without a session and expects the login screen. open
 * builds the screen with BOOKID 0 and settles; the click, text and next helpers come from other
 * test classes.
 */
package com.weldevia.xs.ui.pay;

import android.content.Intent;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.ui.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.weldevia.xs.ui.login.LoginActivityTest.click;
import static com.weldevia.xs.ui.search.SearchActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recharge screen lists the server's options and creates an order, which the billing stand-in never pays; the terms open. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private static final String PHONE = "15912345678";

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void orderIsCreatedButNotPaid() throws Exception {
        LoginActivityTest.logIn(PHONE, "secret1");
        PayActivity pay = open();
        // The server offers four options, and the row at position 2 shows the price expected
        // below.
        assertEquals(4, pay.srv.getAdapter().getItemCount());
        assertEquals("50元", text(pay.srv, 2, R.id.tv_prize));

        assertTrue(TestUser.shows(pay.findViewById(R.id.pay_btn), "支付"));
        assertTrue(TestUser.shows(pay.findViewById(R.id.zhifubaolayout), "支付宝支付"));
        // The option row is clicked directly, since the click helper takes a view id on the
        // activity and not a row.
        pay.srv.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(pay, R.id.zhifubaolayout);
        click(pay, R.id.pay_btn);
        AppLauncher.settle();
        // The order is made but payment is refused, so the failure toast shows and the server
        // balance for this phone stays at 0.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0.0, StubServer.bookCoin(PHONE), 0);

        click(pay, R.id.layoutshuoming);
        PayShuomingActivity terms = LoginActivityTest.next(pay, PayShuomingActivity.class);
        // The terms screen shows the whole terms string resource, unchanged.
        assertEquals(terms.getString(R.string.pay_shuoming_content), ((TextView) terms.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void orderWithoutSessionAsksToLogIn() throws Exception {
        PayActivity pay = open();
        click(pay, R.id.pay_btn);
        AppLauncher.settle();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is told through the TYPE extra that the recharge screen sent it.
        assertEquals("PayActivity", next.getStringExtra("TYPE"));
    }

    /** Opens the screen as MyAccountActivity does, for no particular book. */
    private static PayActivity open() throws Exception {
        // BOOKID 0 ties the recharge to no book.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("BOOKID", 0);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        AppLauncher.settle();
        return pay;
    }
}
