/*
 * Checks that choosing a sex on the first-run screen stores it, marks the choice made, finishes
 * that screen and starts the home screen once, and that a freshly built ranking screen then opens
 * on the matching board. The test then changes the sex through the settings row and its sex
 * screen, and checks the stored value, the still-open settings label and the ranking board again.
 * rankingBoard builds a new ranking screen on every call, so each call reflects the session at
 * that moment.
 */
package com.weldevia.xs.ui.splash;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.main.BookStore.PaihangActivity;
import com.weldevia.xs.ui.main.MainActivity;
import com.weldevia.xs.ui.settings.SettingSelectSexActivity;
import com.weldevia.xs.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sex chosen on first run, and changed later in settings, is stored and picks the store ranking's board. */
@RunWith(RobolectricTestRunner.class)
public class GenderselectActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void chosenSexIsStoredAndRankingFollowsIt() throws Exception {
        GenderselectActivity select = Robolectric.buildActivity(GenderselectActivity.class).setup().get();
        assertTrue(TestUser.shows(select.findViewById(R.id.imgnan), "男生"));
        assertTrue(TestUser.shows(select.findViewById(R.id.imgnv), "女生"));
        select.findViewById(R.id.imgnv).performClick();
        // the choice is one-shot: a second tap changes nothing and opens no second home screen
        select.findViewById(R.id.imgnan).performClick();

        // The female tap must leave gender 0, and the later male tap in settings must leave 1.
        assertEquals(0, UserSession.getGender());
        assertTrue(UserSession.isGenderSelected());
        assertTrue(select.isFinishing());
        // getNextStartedActivity removes the intent it returns, so the null check below proves
        // that no further screen was started.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("女生榜", rankingBoard());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.re_gender).performClick();
        // The sex screen is built from the intent the settings row started, so it gets whatever
        // extras settings put in.
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<SettingSelectSexActivity> sex = Robolectric.buildActivity(SettingSelectSexActivity.class, next).setup();
        sex.get().findViewById(R.id.imgnan).performClick();
        // The sex screen goes through pause, stop and destroy before the checks, so they see the
        // state after its whole teardown.
        sex.pause().stop().destroy();

        assertEquals(1, UserSession.getGender());
        // settings was built before the change and never rebuilt, so its label must update while
        // the screen stays open.
        assertEquals("男", ((TextView) settings.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("男生榜", rankingBoard());
    }

    /** The title of the board the store's ranking screen opens on. */
    private static String rankingBoard() throws Exception {
        PaihangActivity ranking = Robolectric.buildActivity(PaihangActivity.class).setup().get();
        AppLauncher.settle();
        ViewPager pager = ranking.findViewById(R.id.pager);
        // Reads the title of the pager's current page, not of page 0, so a screen that opens on
        // the wrong board fails the check; a null title would read as "null".
        return String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }
}
