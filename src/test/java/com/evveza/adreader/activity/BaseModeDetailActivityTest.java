/*
 * Drives the privacy flow under Robolectric against the stub server. The splash shows the
 * agreement, and cancelling it leaves no stored consent. The clickable "基本功能模式" span then opens
 * BaseModeDetailActivity, where ticking the checkbox and confirming stores running mode 2 and
 * restarts the splash with a cleared task. Replaying that restart intent checks that the new
 * splash skips the agreement and starts MainActivity.
 */
package com.evveza.adreader.activity;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evveza.adreader.Screens;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.util.PageJumpUtil;
import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refusing the privacy agreement stores no consent and offers the base mode, whose choice is kept. */
@RunWith(RobolectricTestRunner.class)
public class BaseModeDetailActivityTest {

    @Test
    public void refusingTheAgreementLeadsToTheBaseModeWhichIsKept() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_cancel).performClick();
        // The default passed is false, so this rules out only a stored true; it also passes when
        // nothing was written.
        assertFalse(PageJumpUtil.getBoolean(app, "user_agreement", false));

        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_agreement);
        Spanned text = (Spanned) content.getText();
        // The span is looked up at the phrase's first character; getSpans over that one-character
        // range returns the spans covering it, and clicking the first stands in for a tap.
        int at = text.toString().indexOf("基本功能模式");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Intent baseMode = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseModeDetailActivity.class.getName(), baseMode.getComponent().getClassName());

        BaseModeDetailActivity detail = Robolectric.buildActivity(BaseModeDetailActivity.class, baseMode).setup().get();
        detail.findViewById(R.id.cb_base_mode).performClick();
        AppLauncher.settle();
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        // The default of 1 differs from the expected 2, so passing proves mode 2 was actually
        // written.
        assertEquals(2, PageJumpUtil.getInt(app, "key_running_mode", 1));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the restarted splash replace the whole existing task
        // rather than sit on top of it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // the restarted splash keeps to the base mode: no agreement again, straight to the home
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
