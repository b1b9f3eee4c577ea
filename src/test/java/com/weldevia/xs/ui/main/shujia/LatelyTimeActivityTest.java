/*
 * Tests the recently-read screen, which lists books from a local DAO table of read records. The
 * first test creates a record by opening and closing the reader on book 2 for a logged-in user. It
 * then reaches the screen through the popup menu of the shelf tab and adds the book to the shelf
 * through the server. The second test inserts a record directly, for a book id the server does not
 * have. layout forces a measure and layout pass so the list has child rows to inspect, and text
 * reads a TextView inside a row.
 */
package com.weldevia.xs.ui.main.shujia;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.LatelyTime;
import com.weldevia.xs.bookread.BookReadActivity;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.greendao.gen.LatelyTimeDao;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.main.MainActivity;
import com.weldevia.xs.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A book read in the reader is listed by the recently-read screen (the shelf's "+" menu), which puts it on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class LatelyTimeActivityTest {
    private static final String PHONE = "13800000042";
    /**
     * The application context builds the intents and holds the queue of activities started through
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void readBookIsListedAndAddedToShelf() throws Exception {
        TestUser.login(PHONE);
        BookInfo[] book = new BookInfo[1];
        // The one-slot array lets the lambda hand back the response; it is read only after
        // settling, once the response has arrived.
        ApiClient.getInstance().getBookInfo(2).subscribe(response -> book[0] = response.data);
        AppLauncher.settle();
        Intent read = new Intent(app, BookReadActivity.class).putExtra(BookReadActivity.EXTRA_BOOK, book[0]);
        ActivityController<BookReadActivity> reader = Robolectric.buildActivity(BookReadActivity.class, read).setup();
        AppLauncher.settle();
        // Taking the reader through pause, stop and destroy is expected to store the read record
        // that the list shows later.
        reader.pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tabview_shujia).performClick();
        main.findViewById(R.id.layout_jiahao).performClick();
        // Menu item id 2 is the entry expected to open the recently-read screen.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(2, 0);
        Intent next;
        // Activities the home screen started earlier may come first in the queue, so the loop
        // skips them until it reaches LatelyTimeActivity; once the queue is empty, next is null
        // and the loop throws.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (!LatelyTimeActivity.class.getName().equals(next.getComponent().getClassName()));
        LatelyTimeActivity lately = Robolectric.buildActivity(LatelyTimeActivity.class, next).setup().get();
        RecyclerView list = layout(lately);
        // Exactly one row, for the single book that was read.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(book[0].title, text(row, R.id.tv_book_title));
        assertTrue(text(row, R.id.tv_book_chapter).startsWith("读至："));

        row.findViewById(R.id.tv_addbookshelf).performClick();
        AppLauncher.settle();
        // The server's shelf for this phone now holds only book 2.
        assertEquals(Collections.singletonList(2), StubServer.shelf(PHONE));
        // The row is read again after a fresh layout pass, because the adapter rebinds it after
        // the add.
        assertEquals("已在书架", text(layout(lately).getChildAt(0), R.id.tv_addbookshelf));
    }

    /** Tapping the last entry, whose book the server no longer has, empties the list and shows the placeholder. */
    @Test
    public void withdrawnBookIsDroppedFromTheList() throws Exception {
        LatelyTimeDao dao = XsApp.getDaoInstant().getLatelyTimeDao();
        // Clearing the table makes the inserted record the only entry.
        dao.deleteAll();
        BookInfo gone = new BookInfo();
        gone.id = 999;
        gone.title = "旧书";
        // A null id lets the DAO assign one; the record carries a BookInfo with only id 999 and a
        // title set.
        dao.insert(new LatelyTime(null, UserSession.getOpenId(), gone.id, System.currentTimeMillis(), gone));
        LatelyTimeActivity lately = Robolectric.buildActivity(LatelyTimeActivity.class).setup().get();
        // Reset just before the tap, as the other tests' click helpers do.
        ClickUtils.reset();
        layout(lately).getChildAt(0).performClick();
        AppLauncher.settle();
        // With its only entry dropped, the adapter is empty and the placeholder layout is visible.
        assertEquals(0, layout(lately).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, lately.findViewById(R.id.layoutNodate).getVisibility());
    }

    /** Lays the screen out and returns its list. */
    private static RecyclerView layout(LatelyTimeActivity lately) {
        View root = lately.getWindow().getDecorView();
        // An exact 720 by 1280 pixel measure makes the RecyclerView create its rows; without this
        // pass, getChildAt(0) returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return lately.findViewById(R.id.rv_sc);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
