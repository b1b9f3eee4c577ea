/*
 * Covers push handling and the upgrade check, with StubServer answering. MyPushIntentService is
 * run directly on an intent whose body extra comes from message. The posted notification is read
 * from the shadow NotificationManager, and the activity its PendingIntent holds is built as a tap
 * would open it. A second delivery of the same push posts nothing. The vendor-channel
 * MipushTestActivity leads through SplashActivity to book 5, and TuisongActivity shows a local
 * broadcast's message. The upgrade test lowers the installed versionCode to make the server's
 * version newer, then runs UpgradeService against an APK path that doesn't exist.
 */
package com.weldevia.xs.service;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.MipushTestActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.TuisongActivity;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.settings.SettingsActivity;
import com.weldevia.xs.ui.splash.SplashActivity;
import com.weldevia.xs.ui.upgrade.UpgradeDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.weldevia.xs.ui.find.FindFragmentTest.click;
import static com.weldevia.xs.ui.find.FindFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push becomes one notification that opens its book, a vendor-channel push opens the app on it, the push screen shows a message; the upgrade check offers only a newer version. */
@RunWith(RobolectricTestRunner.class)
public class MyPushIntentServiceTest {
    /**
     * Set when the test instance is created; JUnit creates one instance per test method.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void pushOpensItsBookOnce() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent push = new Intent(app, MyPushIntentService.class).putExtra("body", message(77));
        Robolectric.buildIntentService(MyPushIntentService.class, push).create().handleIntent();
        // Looks up the notification posted with id 5.
        Notification shown = shadowOf(notifications).getNotification(5);
        assertEquals("新书推荐", shadowOf(shown).getContentTitle());
        // getSavedIntent gives the intent inside the PendingIntent, which is built here as a tap
        // on the notification would start it.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, open).setup().get();
        AppLauncher.settle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("桃花落尽时"));

        notifications.cancelAll();
        Robolectric.buildIntentService(MyPushIntentService.class, push).create().handleIntent();
        // The notifications are cancelled first, so a size of 0 shows the repeat of push 77 posted
        // nothing at all.
        assertEquals(0, shadowOf(notifications).size());

        // the push screen finishes in onCreate, so it is destroyed at once, before its report to the server answers
        Robolectric.buildActivity(MipushTestActivity.class, new Intent().putExtra("body", message(78))).create().destroy();
        AppLauncher.settle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Set before the splash is built; the assertion after it expects the splash to forward an
        // intent carrying bookId 5.
        UserSession.setGenderSelected(true);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        AppLauncher.settle();
        assertEquals(5, shadowOf(app).getNextStartedActivity().getIntExtra("bookId", -1));

        TuisongActivity pushScreen = Robolectric.buildActivity(TuisongActivity.class).setup().get();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(TuisongActivity.MESSAGE_RECEIVED_ACTION).putExtra(TuisongActivity.KEY_MESSAGE, "新书上架"));
        AppLauncher.settle();
        // The screen prefixes "message : " and ends the line with a newline.
        assertEquals("message : 新书上架\n", ((TextView) pushScreen.findViewById(R.id.msg_rec)).getText().toString());
    }

    @Test
    public void upgradeIsOfferedOnlyForANewerVersion() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.sv_upgrade));
        // With the real installed versionCode, the server's version is not newer, so only a toast
        // appears.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        installed.versionCode = 0;
        // installPackage registers the changed PackageInfo, so the next check reads versionCode 0
        // and the server's version 1 counts as newer.
        shadowOf(app.getPackageManager()).installPackage(installed);
        click(settings.findViewById(R.id.sv_upgrade));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpgradeDialog && offer.isShowing());
        assertEquals(1, UserSession.getLatestVersionCode());

        // The URL points under StubServer's base at a file that isn't there; the service is then
        // built from the recorded intent and run by hand.
        UpgradeService.Factory.invoke(app, StubServer.BASE_URL + "apk/missing.apk");
        Robolectric.buildService(UpgradeService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        AppLauncher.settle();
        assertEquals("升级失败", ShadowToast.getTextOfLatestToast());
    }

    /** A push message as the push SDK hands it over: type 1 opens book 5. */
    private static String message(int pushId) throws Exception {
        // The custom object is turned into a string inside body, and the whole is turned into a
        // string again, so the service must parse JSON twice; only pushId differs between calls.
        JSONObject custom = new JSONObject().put("type", 1).put("title", "新书推荐").put("alert", "桃花落尽时").put("bookId", 5).put("id", pushId);
        return new JSONObject().put("body", new JSONObject().put("custom", custom.toString())).toString();
    }
}
