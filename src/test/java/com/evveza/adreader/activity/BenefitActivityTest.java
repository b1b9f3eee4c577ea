/*
 * Opens BenefitActivity the way the user centre does, then takes the object registered on its web
 * view under "yyjs" and calls its methods by reflection, as page script would. The checks:
 * setCloseEnable shows the close button, and rechargeSuccess loads a refresh script. While
 * checkGoBack is on, a back press is handed to the page instead of finishing. closeView finishes
 * the activity.
 */
package com.evveza.adreader.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welfare page loads in its web view and the page's JavaScript calls (window.yyjs) reach the screen. */
@RunWith(RobolectricTestRunner.class)
public class BenefitActivityTest {

    @Test
    public void loadsTheWelfarePageAndAnswersItsCalls() throws Exception {
        StubServer.start();
        // as the user centre's 福利中心 row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BenefitActivity.class).putExtra("from", "userCenter");
        BenefitActivity benefit = Robolectric.buildActivity(BenefitActivity.class, intent).setup().get();
        WebView web = ((YYWebViewGroup) benefit.findViewById(R.id.webview)).getmWebView();
        ShadowWebView shadow = shadowOf(web);
        // The loaded address must carry the YYFullScreen=1 query, so the full-screen parameter is
        // part of what is checked.
        assertEquals("https://h5.reader.example/benefit?YYFullScreen=1", web.getUrl());
        Object js = shadow.getJavascriptInterface("yyjs");

        call(js, "call", "setCloseEnable", null);
        // Passing true hands back handling to the page, which is why onBackPressed later loads
        // checkGoBack instead of finishing.
        call(js, "checkGoBack", true);
        call(js, "rechargeSuccess");
        AppLauncher.settle();
        assertEquals(View.VISIBLE, benefit.findViewById(R.id.top_bar_close_button).getVisibility());
        assertEquals("javascript:refreshCurrentPage()", shadow.getLastLoadedUrl());

        benefit.onBackPressed();
        AppLauncher.settle();
        // Finishing is checked right after settling, so a deferred finish posted by the back press
        // would also fail this.
        assertFalse(benefit.isFinishing());
        assertEquals("javascript:checkGoBack()", shadow.getLastLoadedUrl());

        call(js, "call", "closeView", null);
        AppLauncher.settle();
        assertTrue(benefit.isFinishing());
    }

    /** What the page's script does: window.yyjs.method(args). */
    private static void call(Object js, String method, Object... args) throws Exception {
        // Methods are matched by name and argument count only, and every match is invoked. Null
        // fills any object parameter, and invoke unboxes true for a boolean one.
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // Needed because reflection on a public method still fails when its declaring
                // class is not public.
                m.setAccessible(true);
                m.invoke(js, args);
            }
        }
    }
}
