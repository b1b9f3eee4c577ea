package com.weldevia.xs.ui.splash;

import android.content.Intent;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X1: the launch screen registers the device with the server, then opens gender selection or the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void firstRunRegistersDeviceAndAsksForGender() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppLauncher.settle();

        assertNotNull(UserSession.getDeviceId());
        assertTrue(UserSession.getDeviceId() > 0);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GenderselectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedGenderGoesHome() throws Exception {
        UserSession.setGenderSelected(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppLauncher.settle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
