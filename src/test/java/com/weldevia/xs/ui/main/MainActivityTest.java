/*
 * Drives the home activity under Robolectric against a local server and checks which of its four
 * pages is shown. Each test builds MainActivity, lets queued work finish with AppLauncher.settle,
 * and then changes page by a tab click, by scrolling the store list or by posting an EventBus
 * event. assertSelected checks the pager, the fragments and the tab views together. TABS and PAGES
 * are parallel arrays indexed by pager position 0 to 3, so tab view TABS[i], fragment class
 * PAGES[i] and pager item i must stay in the same order.
 */
package com.weldevia.xs.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.event.ActivitySelectEvent;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.find.FindFragment;
import com.weldevia.xs.ui.main.BookShelf.BookShelfFragment;
import com.weldevia.xs.ui.main.BookStore.BookStoreFragment;
import com.weldevia.xs.ui.main.BookStore.JingxuanFragment;
import com.weldevia.xs.ui.main.My.MyFragment;
import com.weldevia.xs.ui.main.view.TabView;
import com.weldevia.xs.utils.ScreenUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home screen opens on the book store and its four tabs switch between shelf, store, find and my. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Tab view ids in pager order, matched by index to PAGES and to pager items.
     */
    private static final int[] TABS = {R.id.tabview_shujia, R.id.tabview_shucheng, R.id.tabview_faxian, R.id.tabview_my};
    private static final Class<?>[] PAGES = {BookShelfFragment.class, BookStoreFragment.class, FindFragment.class, MyFragment.class};

    @Before
    public void startServer() {
        StubServer.start();
        // Resetting after starting gives every test the same server state, whatever an earlier
        // test changed.
        StubServer.reset();
    }

    @Test
    public void tabsSwitchPages() throws Exception {
        // An intent with no extras opens on item 1, the store, as the first assertion requires.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        AppLauncher.settle();
        ViewPager pager = main.findViewById(R.id.pager);
        assertSelected(main, pager, 1);

        // The order 0, 2, 3, 1 visits every other tab and ends back on the store, so each page is
        // checked once as the selected one. Settling after each click lets the page change and the
        // fragment callbacks finish before the checks.
        for (int tab : new int[]{0, 2, 3, 1}) {
            main.findViewById(TABS[tab]).performClick();
            AppLauncher.settle();
            assertSelected(main, pager, tab);
        }
    }

    @Test
    public void storeHeaderFadesInAsTheStoreScrolls() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        AppLauncher.settle();
        // The store is found by type among the activity's fragments, and then the picks page among
        // the store's child fragments; get() fails the test if either is absent.
        Fragment store = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BookStoreFragment).findFirst().get();
        Fragment picks = store.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof JingxuanFragment).findFirst().get();
        RecyclerView list = picks.getView().findViewById(R.id.rv_sc);
        // A 71 dp scroll is expected to land part-way through the header fade.
        list.scrollBy(0, ScreenUtils.dpToPx(71));
        // The header background must be a ColorDrawable or the cast throws. An alpha strictly
        // between 0 (transparent) and 255 (opaque) shows the fade has begun but not finished.
        int alpha = Color.alpha(((ColorDrawable) store.getView().findViewById(R.id.head_layout).getBackground()).getColor());
        assertTrue("alpha " + alpha, alpha > 0 && alpha < 255);
    }

    /** An activity page's store link (ActiviorWebViewActivity) moves a home screen opened on the shelf to the store. */
    @Test
    public void activityEventOpensStoreFromShelf() throws Exception {
        // The "msg" extra "bookshelf" opens the screen on item 0, the shelf.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("msg", "bookshelf");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppLauncher.settle();
        ViewPager pager = main.findViewById(R.id.pager);
        assertSelected(main, pager, 0);

        // The event carries index 1 and is expected to move the pager to the store; settling lets
        // the event be delivered and the page change finish.
        EventBus.getDefault().post(new ActivitySelectEvent(1));
        AppLauncher.settle();
        assertSelected(main, pager, 1);
    }

    /** The pager shows that page, its fragment is built and the one shown, and only that tab is highlighted. */
    private static void assertSelected(MainActivity main, ViewPager pager, int tab) {
        assertEquals(tab, pager.getCurrentItem());
        int pages = 0;
        // Only fragments whose exact class is in PAGES are counted; indexOf returns -1 for any
        // other fragment, and for a subclass of a page class.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            int i = Arrays.asList(PAGES).indexOf(page.getClass());
            if (i >= 0) {
                pages++;
                assertNotNull(page.getView());
                // Every page has a view, and only the page at index tab has the user-visible hint
                // set.
                assertEquals(i == tab, page.getUserVisibleHint());
            }
        }
        // All four pages must be attached at the same time, not only the visible one and its
        // neighbours, and none may be attached twice.
        assertEquals(4, pages);
        for (int i = 0; i < TABS.length; i++) {
            // Each tab view must be a TabView, or the cast throws; only the tab at index tab is
            // selected.
            assertEquals(i == tab, ((TabView) main.findViewById(TABS[i])).isSelected());
        }
    }
}
