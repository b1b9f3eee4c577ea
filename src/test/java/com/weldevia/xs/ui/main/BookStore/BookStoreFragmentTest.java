package com.weldevia.xs.ui.main.BookStore;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.weldevia.xs.ui.find.FindFragmentTest.texts;
import static com.weldevia.xs.ui.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X5: the book store tab's pages list the server's banners, sections and books. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class BookStoreFragmentTest {

    @Before
    public void startServer() {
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
        ViewPager banner = (ViewPager) ((ViewGroup) page(main, 0).findViewById(R.id.bookstore_banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals(5, next(main, BookDetailActivity.class).getIntent().getIntExtra("bookId", 0));
    }

    @Test
    public void offlineStoreShowsRetryThatLoads() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = home();
        View retry = page(main, 0).findViewById(R.id.img_network);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertFalse(texts(page(main, 0)).contains("主编力荐"));

        shadowOf(network).setActiveNetworkInfo(online);
        retry.performClick();
        AppLauncher.settle();
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(texts(page(main, 0)).contains("主编力荐"));
    }

    static MainActivity home() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        AppLauncher.settle();
        return main;
    }

    /** The store tab's page i. */
    static View page(MainActivity main, int i) {
        Fragment store = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        return store.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }
}
