/*
 * Checks that XsApp is also the instance EvveZaApplication returns and that init produces a
 * session token. It then drives activity lifecycles to test the hot-start splash. No splash opens
 * before consent. HotSplashActivity opens once both consent flags are set and the interval has
 * passed. No splash opens again when the app returns right after.
 */
package com.evveza.adreader.activity;

import android.content.Intent;

import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.util.PageJumpUtil;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.splash.GenderselectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The reader part's start-up runs through XsApp, and its lifecycle callbacks open the hot splash. */
@RunWith(RobolectricTestRunner.class)
public class EvveZaApplicationTest {
    private XsApp app;

    @Before
    public void setUp() {
        StubServer.start();
        app = XsApp.getInstance();
    }

    @Test
    public void oneApplicationServesBothParts() {
        assertSame(app, EvveZaApplication.getInstance());
        app.init();
        assertFalse(app.getSessionToken().isEmpty());
    }

    @Test
    public void hotSplashOnlyAfterAgreementAndNotWithinTheInterval() throws InterruptedException {
        ActivityController<GenderselectActivity> first = Robolectric.buildActivity(GenderselectActivity.class).setup();
        // Without the agreement flags no hot splash opens, even when the first activity comes up.
        assertNull(shadowOf(app).getNextStartedActivity());
        first.pause().stop();

        PageJumpUtil.putBoolean(app, "user_privacy_next", true);
        PageJumpUtil.putBoolean(app, "user_agreement", true);
        AppPrefs.setHotStartSplashTime(app, 1);
        // Sleeping 1100 ms lets more than a second pass after the interval of 1 is set, before the
        // next activity comes to the foreground.
        Thread.sleep(1100);
        ActivityController<GenderselectActivity> second = Robolectric.buildActivity(GenderselectActivity.class).setup();
        Intent hot = shadowOf(app).getNextStartedActivity();
        assertEquals(HotSplashActivity.class.getName(), hot.getComponent().getClassName());

        second.pause().stop();
        // Coming back right after the hot splash falls within the interval, so no start may be
        // queued.
        Robolectric.buildActivity(GenderselectActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
