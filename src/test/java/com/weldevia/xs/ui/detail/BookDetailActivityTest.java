/*
 * Checks the detail page against StubServer data for seeded books: the texts shown, the title
 * drawn above both recommendation lists, shelf adding on the server and in the local BookInfo
 * table, and the start of reading. The setup clears the local shelf so shelved counts only rows
 * added by the running test. open, tap and shelved are shared with other tests, and texts and next
 * come from FindFragmentTest and LoginActivityTest.
 */
package com.weldevia.xs.ui.detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bookread.BookReadActivity;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.weldevia.xs.ui.find.FindFragmentTest.texts;
import static com.weldevia.xs.ui.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book detail shows the book, its chapter count, comments, similar books and rewards; adds it to the shelf; starts reading. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {
    private static final String PHONE = "13900000071";

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
        // the database session outlives a test, so the shelf starts empty here
        XsApp.getDaoInstant().getBookInfoDao().deleteAll();
    }

    @Test
    public void detailShowsTheBookAddsItToTheShelfAndStartsReading() throws Exception {
        TestUser.login(PHONE);
        // the reader takes the newcomers' 100 beans and rewards the book with a 10-bean flower
        ApiClient api = ApiClient.getInstance();
        // flatMap makes the reward request wait until the activity beans are granted; settle lets
        // both finish before the detail opens.
        api.receiveActivity(UserSession.getOpenId(), UserSession.getToken(), 1)
                .flatMap(got -> api.reward(1, UserSession.getOpenId(), UserSession.getAccount(), UserSession.getToken(), 1, 1, "星河剑骨"))
                .subscribe();
        AppLauncher.settle();

        BookDetailActivity detail = open(1);
        // Every text in the window joined by "|"; the failure message includes it so a miss shows
        // what was there.
        String shown = texts(detail.getWindow().getDecorView());
        // Strings from the stub's book 1 data, its latest chapter and comment, and the 10-bean
        // reward made above.
        for (String text : new String[]{"星河剑骨", "林枫", "共5章", "第五章 北方的星", "断剑和井水那段写得太有画面感了", "书友0071", "10糖豆"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_like).getVisibility());
        assertTrue(texts(detail.findViewById(R.id.rv_like)).contains("城南旧事务所"));
        // the loaded book's title is drawn above both recommendation lists, not under them
        int titleBottom = top(detail, R.id.tv_bd_bookname) + detail.findViewById(R.id.tv_bd_bookname).getHeight();
        assertTrue(titleBottom <= top(detail, R.id.rv_like) && titleBottom <= top(detail, R.id.rv_sc1));

        tap(detail, R.id.tv_bd_addbookshelf);
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
        // Added to this account's shelf on the server and stored once locally.
        assertEquals(Collections.singletonList(1), StubServer.shelf(PHONE));
        assertEquals(1, shelved(1));

        tap(detail, R.id.tv_bd_read);
        // Read from the detail's shadow and only checked by class, not started.
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), read.getComponent().getClassName());
    }

    @Test
    public void shelfAddNeedsLoginAndHappensOnce() throws Exception {
        BookDetailActivity guest = open(5);
        // Not logged in: the add tap opens login, which next checks, and stores nothing.
        tap(guest, R.id.tv_bd_addbookshelf);
        next(guest, LoginActivity.class);
        assertEquals(0, shelved(5));

        TestUser.login(PHONE);
        // After login the add goes through, and a fresh detail then labels the book as already
        // shelved.
        tap(open(5), R.id.tv_bd_addbookshelf);
        BookDetailActivity again = open(5);
        assertEquals("已在书架", ((TextView) again.findViewById(R.id.tv_bd_addbookshelf)).getText().toString());
        tap(again, R.id.tv_bd_addbookshelf);
        // A second add is refused with a toast and leaves one local row.
        assertEquals("已经在书架了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shelved(5));
    }

    @Test
    public void descriptionTapOnABookThatFailedToLoadDoesNothing() throws Exception {
        BookDetailActivity detail = open(999);
        // After opening book 999 the description tap must keep tv_bd_des at 简介 and throw nothing.
        tap(detail, R.id.layout_des);
        assertEquals("简介", ((TextView) detail.findViewById(R.id.tv_bd_des)).getText().toString());
    }

    /** Opens the detail as BookDetailActivity.start does. */
    public static BookDetailActivity open(int bookId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", bookId);
        // setup, then settle, so the server's data is shown when this returns.
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        AppLauncher.settle();
        return detail;
    }

    /** The rows of this book on the local shelf. */
    static long shelved(int bookId) {
        // 0 when the book is absent; a duplicate row would count above 1.
        return XsApp.getDaoInstant().getBookInfoDao().queryBuilder().where(BookInfoDao.Properties.Id.eq(bookId)).count();
    }

    /** Where the view's top is drawn on the screen. */
    private static int top(BookDetailActivity detail, int id) {
        int[] at = new int[2];
        // getLocationOnScreen fills x at index 0 and y at index 1.
        detail.findViewById(id).getLocationOnScreen(at);
        return at[1];
    }

    public static void tap(BookDetailActivity detail, int id) throws InterruptedException {
        // Reset, tap, then settle.
        ClickUtils.reset();
        detail.findViewById(id).performClick();
        AppLauncher.settle();
    }
}
