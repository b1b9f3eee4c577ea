/*
 * Opens BookDetailActivity with the query-style book info a store list passes, then lets its load
 * against the stub server settle. The first test binds a real DLBookService binder so downloading
 * works. It checks the header, intro and layout, taps 下载 and then 开始阅读, and expects the book on
 * the shelf plus a ReadActivity intent carrying its id and free state. The second test uses an id
 * the server does not know and expects the error page, nothing shelved and nothing started.
 */
package com.evveza.adreader.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.evveza.adreader.Screens;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.core.book.DownloadManager;
import com.evveza.adreader.service.download.book.DLBookService;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book detail shows the server's book; 开始阅读 puts it on the shelf and opens the reader. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    @Before
    public void startServer() {
        // Runs before each test so the server answers the activity's requests as soon as it
        // starts.
        StubServer.start();
    }

    /** As BookDetailActivity.startBookDetail opens it from a store list. */
    private static BookDetailActivity open(int bookId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra(BookDetailActivity.KEY_BOOK_INFO, "book_id=" + bookId + "&trace=33");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        AppLauncher.settle();
        return detail;
    }

    @Test
    public void showsTheBookAndStartsReading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager.getInstance().release(); // the download service is not bound yet, as on the first detail opened
        // the download service answers a bind with its binder, as on a device
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DLBookService.class),
                Robolectric.buildService(DLBookService.class).create().get().onBind(null));
        BookDetailActivity detail = open(1);
        String shown = Screens.texts(detail.getWindow().getDecorView());
        // Screens.texts joins the shown texts with "|", so this substring pins title, author line
        // and price line as adjacent and in that order.
        assertTrue(shown, shown.contains("星河剑骨|林枫 · 玄幻 · 连载中|付费 10金币/千字|"));
        assertTrue(shown, shown.contains("北荒少年陆沉从井水里捞起一截会说话的断剑") && shown.contains("共5章"));
        // the body (intro, 目录 row) lies below the header, not under it
        assertTrue(detail.findViewById(R.id.fragment_book_detail_content_root).getTop() >= detail.findViewById(R.id.app_bar).getBottom());

        View bottom = detail.findViewById(R.id.fragment_book_detail_bottom);
        Screens.click(bottom, "下载");
        AppLauncher.settle();
        // After the tap, the bottom bar must no longer show an entry reading exactly 下载; the bars
        // on both sides keep longer labels from matching.
        assertFalse(Screens.texts(bottom), Screens.texts(bottom).contains("|下载|"));

        Screens.click(detail.findViewById(R.id.fragment_book_detail_bottom), "开始阅读");
        AppLauncher.settle();
        assertTrue(BookShelfManager.getInstance().containsBook(1));
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1", read.getStringExtra(ReadActivity.KEY_BOOK_ID));
        // Book 1's free state must reach the reader as "2"; ReadActivityTest opens book 1 with
        // this same value.
        assertEquals("2", read.getStringExtra(ReadActivity.KEY_BOOK_FREE_STATE));
    }

    @Test
    public void unknownBookShowsTheErrorPage() throws Exception {
        BookDetailActivity detail = open(999);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.error_page).getVisibility());
        Screens.click(detail.findViewById(R.id.fragment_book_detail_bottom), "开始阅读");
        AppLauncher.settle();
        // Tapping 开始阅读 on a book that failed to load must neither shelve it nor start the reader.
        assertFalse(BookShelfManager.getInstance().containsBook(999));
        // getNextStartedActivity returns null when no start was queued, which proves the tap
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
