/*
 * Drives the welfare list screen to open a web page screen, then fetches the page that screen
 * loaded over HTTP and collects its href values in document order. follow passes one link to the
 * page's WebViewClient, as a tapped link would. open must run before follow, because it sets the
 * shared page and links fields that follow and the tests read. The first test claims a reward
 * twice and opens a book; the second follows a pay link, then a claim link with the session token
 * cleared.
 */
package com.weldevia.xs.webview;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.find.FuLiActivity;
import com.weldevia.xs.ui.login.LoginActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.weldevia.xs.ui.find.FindFragmentTest.click;
import static com.weldevia.xs.ui.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A welfare page opens from its row and its links claim the reward once, open a book, pay nothing, or ask to log in. */
@RunWith(RobolectricTestRunner.class)
public class ActiviorWebViewActivityTest {
    /**
     * Phone of the test account; StubServer.bookCoin looks up the coin balance by it.
     */
    private static final String PHONE = "13900000020";
    private ActiviorWebViewActivity page;
    private List<String> links;

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void pageLoadsAndItsLinksClaimOnceAndOpenBooks() throws Exception {
        TestUser.login(PHONE);
        open(0);
        follow(links.get(0));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The 0 is the allowed delta of a floating-point compare, so the balance must be exactly
        // 100.
        assertEquals(100, StubServer.bookCoin(PHONE), 0);
        follow(links.get(0));
        assertEquals("已经领取过了", ShadowToast.getTextOfLatestToast());
        // A balance still at 100 shows that the second claim added nothing.
        assertEquals(100, StubServer.bookCoin(PHONE), 0);

        follow(links.get(1));
        // The second link of page 0 must start a screen with bookId 1; -1 is the default returned
        // when the extra is missing.
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("bookId", -1));
    }

    @Test
    public void payLinkPaysNothingAndClaimWithoutSessionAsksToLogIn() throws Exception {
        TestUser.login(PHONE);
        open(1);
        assertTrue(links.get(1).contains("payType=2"));
        follow(links.get(1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.bookCoin(PHONE), 0);

        // With the token emptied, reopening page 0 and following its claim link must lead to the
        // login screen.
        UserSession.setToken("");
        open(0);
        follow(links.get(0));
        next(page, LoginActivity.class);
    }

    /** Opens the welfare row at position and reads the links of the page the screen loaded. */
    private void open(int position) throws Exception {
        FuLiActivity welfare = Robolectric.buildActivity(FuLiActivity.class).setup().get();
        AppLauncher.settle();
        click(((RecyclerView) welfare.findViewById(R.id.rv_sc)).getChildAt(position));
        page = next(welfare, ActiviorWebViewActivity.class);
        // Robolectric's WebView renders nothing, so the shadow only records the URL that the
        // screen asked it to load, and the body is fetched separately below.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token; the regex
            // captures each double-quoted href value.
            Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // links is replaced on each open, so after a second open in a test it holds only the
            // new page's links.
            links = new ArrayList<>();
            while (href.find()) {
                links.add(href.group(1));
            }
        }
    }

    /** A tap on an in-page link: the page's WebViewClient decides what it does. */
    private void follow(String link) throws Exception {
        WebView web = page.findViewById(R.id.webview);
        // The client is called directly because Robolectric's WebView follows no links;
        // AppLauncher.settle then runs before the caller checks toasts or started screens.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        AppLauncher.settle();
    }
}
