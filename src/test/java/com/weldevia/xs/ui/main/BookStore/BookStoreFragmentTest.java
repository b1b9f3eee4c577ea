/*
 * Checks the home screen's store tab under Robolectric against StubServer. It covers the texts of
 * its four pages, the contrast of the tab labels, a banner and a category tile opening their
 * screens, paging of the first page's sections and an offline retry. The h3000dp qualifier gives a
 * tall screen for the pages to lay out rows into. Pages are looked up by the fragment tags
 * FragmentPagerAdapter gives. store and page therefore need the home screen built and settled by
 * home first, and page needs the store's pager to have created page i.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.Screens;
import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.TypeDetailsActivity;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.main.MainActivity;
import com.weldevia.xs.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.weldevia.xs.ui.find.FindFragmentTest.texts;
import static com.weldevia.xs.ui.login.LoginActivityTest.next;
import static com.weldevia.xs.ui.main.BookStore.ColumnListActivityTest.loadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book store tab's pages list the server's banners, sections and books. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class BookStoreFragmentTest {

    @Before
    public void startServer() {
        // Runs before each test, so each one sees StubServer started and then reset.
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void storePagesShowServerBannersSectionsAndBooks() throws Exception {
        MainActivity main = home();
        // 精选, 男生, 女生, 出版: each page shows the sections of its channel
        String[][] pages = {{"主编力荐", "星河剑骨", "男生限免", "女生限免", "新书上架"},
                {"男频精品", "热门分类", "玄幻"}, {"女频精品", "桃花落尽时"}, {"出版精选", "经典完本"}};
        for (int i = 0; i < pages.length; i++) {
            String shown = texts(page(main, i));
            for (String text : pages[i]) {
                assertTrue(i + ": " + shown, shown.contains(text));
            }
        }
        // the tab names read on what is behind them: the first opaque colour up the tree, else the window's white
        View tabs = store(main).getView().findViewById(R.id.tablayout);
        int behind = Color.WHITE;
        // Climbs the parent chain from the tab bar until a fully opaque ColorDrawable is found;
        // the loop ends at the root, whose parent is not a View.
        for (View v = tabs; v != null && behind == Color.WHITE; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
                behind = ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        for (String name : new String[]{"精选", "男生", "女生", "出版"}) {
            TextView tab = (TextView) Screens.find(tabs, name);
            // calculateContrast needs an opaque background and throws on a translucent one; the
            // search above only accepts alpha 255. A ratio of 1 means equal colours, and 21 is
            // black on white.
            assertTrue(name, ColorUtils.calculateContrast(tab.getCurrentTextColor(), behind) >= 3);
        }
        // The banner view's child 0 is its ViewPager, and the pager's child 0 is the first page
        // view it holds.
        ViewPager banner = (ViewPager) ((ViewGroup) page(main, 0).findViewById(R.id.bookstore_banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        // The banner page clicked here must open the detail screen of book 5.
        assertEquals(5, next(main, BookDetailActivity.class).getIntent().getIntExtra("bookId", 0));

        // the girls' page's 热门分类 tile 言情 lists the girls' 言情 books
        View tile = ((View) Screens.find(page(main, 2), "言情").getParent());
        // ClickUtils is reset before each click these tests expect to start a screen.
        ClickUtils.reset();
        tile.performClick();
        TypeDetailsActivity type = next(main, TypeDetailsActivity.class);
        // Settled after the type screen is built, so its list is loaded before its texts are read.
        AppLauncher.settle();
        assertTrue(texts(type.findViewById(R.id.rv_sc)).contains("桃花落尽时"));
    }

    @Test
    public void jingxuanLoadsItsNextSectionsAtTheEnd() throws Exception {
        RecyclerView sections = page(home(), 0).findViewById(R.id.rv_sc);
        assertFalse(texts(sections).contains("你可能喜欢"));
        // Each loadMore reaches the end of the sections list; the three loads add 你可能喜欢, then
        // 最近更新, then the end footer.
        loadMore(sections);
        assertTrue(texts(sections), texts(sections).contains("你可能喜欢"));
        loadMore(sections);
        assertTrue(texts(sections), texts(sections).contains("最近更新"));
        loadMore(sections);
        // The trailing | shows that the footer's text is the last one Screens.texts collected.
        assertTrue(Screens.texts(sections), Screens.texts(sections).endsWith("没有更多了|"));
    }

    @Test
    public void offlineStoreShowsRetryThatLoads() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the page sees itself offline while it first loads, so it shows
        // the retry image instead of sections.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = home();
        View retry = page(main, 0).findViewById(R.id.img_network);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertFalse(texts(page(main, 0)).contains("主编力荐"));

        // The saved NetworkInfo is put back before the retry click, so the reload can reach the
        // server.
        shadowOf(network).setActiveNetworkInfo(online);
        retry.performClick();
        AppLauncher.settle();
        // After a successful reload the retry image is GONE, not merely INVISIBLE.
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(texts(page(main, 0)).contains("主编力荐"));
    }

    static MainActivity home() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        AppLauncher.settle();
        return main;
    }

    /** The home screen's store tab. */
    static Fragment store(MainActivity main) {
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, and
        // position 1 of the home pager is the store tab.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
    }

    /** The store tab's page i. */
    static View page(MainActivity main, int i) {
        // The store's inner pager also has the id R.id.pager, so the same tag form finds page i in
        // the store's child fragment manager.
        return store(main).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }
}
