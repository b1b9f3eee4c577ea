/*
 * Binds a second phone to a logged-in account through BindPhoneActivity: a code is requested, a
 * wrong code is refused, then the stub's code binds it and the screen closes. StubServer.bookCoin
 * on the new phone tells the outcome: -1 while no account holds the phone, 0 once it is bound, the
 * same two values LoginActivityTest reads after a refused and a completed registration.
 */
package com.weldevia.xs.ui.find;

import android.widget.EditText;

import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.weldevia.xs.ui.find.FindFragmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A phone is bound to the account only with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void phoneIsBoundOnlyWithTheCodeSentToIt() throws Exception {
        TestUser.login("13900000117");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        String phone = "15900000127";
        ((EditText) bind.findViewById(R.id.ed_phone)).setText(phone);
        // Asks the stub to send a code to phone; smsCode reads it back below.
        click(bind.findViewById(R.id.view_yanzhengma));
        ((EditText) bind.findViewById(R.id.ed_yanzhengma)).setText("12345");
        click(bind.findViewById(R.id.register));
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
        // Still -1 after the refusal: nothing was bound.
        assertEquals(-1, StubServer.bookCoin(phone), 0);

        ((EditText) bind.findViewById(R.id.ed_yanzhengma)).setText(StubServer.smsCode(phone));
        click(bind.findViewById(R.id.register));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.bookCoin(phone), 0);
        assertTrue(bind.isFinishing());
    }
}
