/*
 * Tests ReadActivity, which takes a book and a chapter index in its intent extras. The first test
 * opens chapter 2 of book 4, fetched from the local server, closes the reader and reopens it with
 * chapter -1. It expects the same first line, so -1 resumes at the stored place. The second test
 * writes a stored position directly and lays out a page view that has no text, then checks that
 * the position is unchanged. open builds and settles the reader, and headLine reads the first line
 * of the page view inside the reader's frame.
 */
package com.weldevia.xs.ui.read;

import android.content.Intent;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.manager.SettingsStore;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.read.view.BaseReadView;
import com.weldevia.xs.ui.read.view.OverlappedWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** The second reader: it reads the chapter asked for from the server and opens there again next time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {

    @Test
    public void readsChapterAndReopensAtIt() throws Exception {
        // Only this test starts the server; the second test touches only the local settings store.
        StubServer.start();
        StubServer.reset();
        TestUser.login("13800000038");
        BookInfo[] book = new BookInfo[1];
        // The one-slot array lets the lambda hand back the book; it is read only after settling.
        ApiClient.getInstance().getBookInfo(4).subscribe(r -> book[0] = r.data);
        AppLauncher.settle();

        ActivityController<ReadActivity> first = open(book[0], 2);
        assertTrue(headLine(first.get()).startsWith("第二天，老太太又在"));
        // Closing the reader stores the place that was read.
        first.pause().stop().destroy();
        // Chapter -1 asks for no particular chapter, so the reader must fall back to the stored
        // place.
        ActivityController<ReadActivity> again = open(book[0], -1);
        assertTrue(headLine(again.get()).startsWith("第二天，老太太又在"));
    }

    /** The reader is laid out before the chapter's text arrives; that must not move the stored place to chapter 1. */
    @Test
    public void layoutBeforeTheTextKeepsThePlace() {
        // Stores the triple {2, 16, 32} for book 4 under the current open id; the test only
        // requires it to come back unchanged.
        SettingsStore.getInstance().saveReadPosition(4, UserSession.getOpenId(), new int[]{2, 16, 32});
        // A 320 by 470 layout with an empty list gives the view no text to lay out, which is the
        // case that must leave the stored place alone.
        new OverlappedWidget(RuntimeEnvironment.getApplication(), 4, new ArrayList<>(), null).layout(0, 0, 320, 470);
        assertArrayEquals(new int[]{2, 16, 32}, SettingsStore.getInstance().getReadPosition(4, UserSession.getOpenId()));
    }

    private static ActivityController<ReadActivity> open(BookInfo book, int chapter) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra(ReadActivity.BOOK_KEY, book).putExtra(ReadActivity.CURRENT_CHAPTER_KEY, chapter);
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        AppLauncher.settle();
        return reader;
    }

    private static String headLine(ReadActivity read) {
        // The first child of the reader's frame must be a BaseReadView, or the cast throws.
        return ((BaseReadView) read.flReadWidget.getChildAt(0)).getHeadLine();
    }
}
