package com.weldevia.xs.ui.splash;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.main.MainActivity;
import com.weldevia.xs.ui.upgrade.UpgradeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.weldevia.xs.ui.find.FindFragmentTest.click;
import static com.weldevia.xs.ui.find.FindFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch screen registers the device with the server, then opens gender selection or the home screen, which offers a newer version. */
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
    public void storedGenderGoesHomeWhichOffersANewerVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the installed version is older than the one in the server's data, which doesn't mark it forced
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        installed.versionCode = 0;
        shadowOf(app.getPackageManager()).installPackage(installed);
        UserSession.setGenderSelected(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppLauncher.settle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        AppLauncher.settle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpgradeDialog && offer.isShowing() && shadowOf(offer).isCancelable());
        ViewGroup buttons = (ViewGroup) ((ViewGroup) offer.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        assertEquals("书城 v1.0|书架推荐、WIFI传书，阅读更流畅\n安装包大小：1K|以后再说|立即升级|", texts(offer.findViewById(android.R.id.content)));

        // 立即升级 hands the package's address to the upgrade service; the stand-in serves it to the service's download call
        // (the service itself is not run: after a download it hands the file to the installer and ends the process)
        click(buttons.getChildAt(1));
        assertFalse(offer.isShowing());
        String url = shadowOf(app).getNextStartedService().getStringExtra("URL");
        assertTrue(url.startsWith(StubServer.BASE_URL));
        assertTrue(ApiClient.getInstance().downloadFile(url).string().contains("1.0"));
    }
}
