/*
 * Tests the settings screen against the local server in one pass. It writes a file into the cache
 * directory so the shown cache size is not zero, toggles auto-play and clears the cache. It then
 * picks a shelf sort in SortTypeDialog and switches account. Each tap goes through a shared click
 * helper, and each check reads the store or file that the step should change.
 */
package com.weldevia.xs.ui.settings;

import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.manager.CategoryStore;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.login.LoginActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.weldevia.xs.ui.find.FindFragmentTest.click;
import static com.weldevia.xs.ui.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Settings store the auto-play switch and the shelf sort, show and clear the cache, and switch the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void settingsStoreChoicesClearCacheAndSwitchAccount() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chapter.tmp");
        // 4096 zero bytes give a nonzero cache size; with an empty cache the label would already
        // read 0B and the clearing step would prove nothing.
        Files.write(cached.toPath(), new byte[4096]);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppLauncher.settle();
        TextView size = settings.findViewById(R.id.tv_size);
        // The size is read once the screen has settled, so it includes the file just written.
        assertNotEquals("0B", size.getText().toString());
        click(settings.findViewById(R.id.img_zidong));
        assertTrue(ReadProgressManager.getInstance().hasAutoPlaySetting());
        // After the tap, an auto-play choice is recorded and it is off.
        assertFalse(ReadProgressManager.getInstance().isAutoPlay());

        click(settings.findViewById(R.id.sv_clean));
        assertEquals("网络缓存已经清理", ShadowToast.getTextOfLatestToast());
        // Clearing deletes the file and sets the same label back to 0B.
        assertFalse(cached.exists());
        assertEquals("0B", size.getText().toString());

        // The dialog is built and shown directly on the settings activity.
        SortTypeDialog sort = new SortTypeDialog(settings);
        sort.show();
        sort.mUpdateRecentTv.performClick();
        // This option stores sort type 2 and closes the dialog.
        assertEquals(2, CategoryStore.getSortType());
        assertFalse(sort.isShowing());

        click(settings.findViewById(R.id.switch_account));
        next(settings, LoginActivity.class);
        // Switching account opens the login screen and finishes the settings screen.
        assertTrue(settings.isFinishing());
    }
}
