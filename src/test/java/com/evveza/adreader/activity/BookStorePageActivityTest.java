/*
 * Builds store screens from intents that carry a channel id or a rank id, lets them load from the
 * stub server, and reads their shown texts through Screens. The tests check the section and book
 * order on a channel page and that tapping a book starts BookDetailActivity with that book's id.
 * They also check the ranking order, and that an unknown channel shows the no-content view with an
 * empty list.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evveza.adreader.Screens;
import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A store channel's page and the ranking list show the server's books; a book opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class BookStorePageActivityTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
        // setClass fills in the target screen, so callers pass an Intent holding only extras.
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppLauncher.settle();
        return activity;
    }

    @Test
    public void channelPageListsItsSectionsAndOpensABook() throws Exception {
        Activity page = open(BookStorePageActivity.class, new Intent()
                .putExtra(BookStorePageActivity.PAGE_CHANNEL_ID, 2).putExtra(BookStorePageActivity.PAGE_TRACE, "33"));
        String shown = Screens.texts(page.getWindow().getDecorView());
        // With "|" separators, startsWith fixes the first four shown texts in order: back label,
        // channel, section title, first book.
        assertTrue(shown, shown.startsWith("返回|男生|男频精品|星河剑骨|"));

        Screens.click(page.findViewById(R.id.book_store_page_layout), "青石镇的少年");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The trailing ampersand pins the id to exactly 2, so an id such as 20 would not match.
        assertTrue(detail.getStringExtra(BookDetailActivity.KEY_BOOK_INFO).startsWith("book_id=2&"));
    }

    @Test
    public void rankListShowsTheRankingInOrder() throws Exception {
        Activity ranks = open(BookRankListActivity.class, new Intent().putExtra(BookRankListActivity.RANK_ID, 7004));
        String shown = Screens.texts(ranks.getWindow().getDecorView());
        // 男生榜: the boys' books by readers
        assertTrue(shown, shown.matches("〈\\|排行榜\\|星河剑骨\\|.*128000人在读\\|城南旧事务所\\|.*"));
    }

    @Test
    public void unknownChannelShowsNoContent() throws Exception {
        Activity page = open(BookStorePageActivity.class, new Intent().putExtra(BookStorePageActivity.PAGE_CHANNEL_ID, 99));
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_no_content_layout).getVisibility());
        // Keeping the no-network view hidden separates an empty answer from a failed request.
        assertEquals(View.GONE, page.findViewById(R.id.view_no_net_layout).getVisibility());
        // No section views are added when the channel has no content.
        assertEquals(0, ((android.view.ViewGroup) page.findViewById(R.id.book_store_page_layout)).getChildCount());
    }
}
