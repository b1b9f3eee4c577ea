package com.weldevia.xs.ui.main.BookShelf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bookread.BookReadActivity;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.greendao.gen.RemendInfoDao;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.detail.BookDetailActivityTest;
import com.weldevia.xs.ui.main.MainActivity;
import com.weldevia.xs.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.weldevia.xs.ui.detail.BookDetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shelf lists the user's stored books with the server's chapter updates and the server's recommendations for
 * the reader's sex, opens a book in the reader, and removes a book locally and from the server's shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest {
    private static final String PHONE = "13800000041";
    private final Application app = RuntimeEnvironment.getApplication();
    private final BookInfoDao dao = XsApp.getDaoInstant().getBookInfoDao();

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
        // the database session outlives a test, so the shelf starts empty here
        dao.deleteAll();
    }

    @Test
    public void shelfListsOpensAndRemovesBooks() throws Exception {
        TestUser.login(PHONE);
        UserSession.setGender(0);
        // a book put on the shelf earlier, when it had one chapter: on the server's shelf and in the local database
        ApiClient.getInstance().addBookShelf(UserSession.getOpenId(), 1, new Object[]{1}, UserSession.getToken()).subscribe();
        store(1, "星河剑骨");
        AppLauncher.settle();
        assertEquals(Collections.singletonList(1), StubServer.shelf(PHONE));

        RecyclerView shelf = openShelf();
        assertEquals(4, shelf.getAdapter().getItemCount());
        assertEquals(3, rows(shelf, "今日推荐").size());
        View book = rows(shelf, "星河剑骨").get(0);
        int serverSeq = dao.queryBuilder().where(BookInfoDao.Properties.Id.eq(1)).unique().updateSeq;
        assertTrue(serverSeq > 1);
        assertEquals(String.valueOf(serverSeq - 1), text(book, R.id.tv_status));

        assertEquals(1, ((BookInfo) open(book).getSerializableExtra(BookReadActivity.EXTRA_BOOK)).id);

        book.performLongClick();
        ViewGroup deleteBar = ((View) shelf.getParent()).findViewById(R.id.fl_pop_sub);
        ((ViewGroup) deleteBar.getChildAt(0)).getChildAt(1).performClick();
        AppLauncher.settle();
        assertEquals(0, dao.queryBuilder().where(BookInfoDao.Properties.Id.eq(1)).count());
        assertTrue(StubServer.shelf(PHONE).isEmpty());
        assertEquals(3, shelf.getAdapter().getItemCount());

        // a recommended book put on the shelf from its detail screen shows once, as itself
        int recommended = XsApp.getDaoInstant().getRemendInfoDao().queryBuilder()
                .where(RemendInfoDao.Properties.openId.eq(UserSession.getOpenId())).list().get(0).getBookId();
        tap(BookDetailActivityTest.open(recommended), R.id.tv_bd_addbookshelf);
        assertEquals(1, dao.queryBuilder().where(BookInfoDao.Properties.Id.eq(recommended)).count());
        assertEquals(3, shelf.getAdapter().getItemCount());
    }

    @Test
    public void bookGoneFromServerIsDroppedWhenOpened() throws Exception {
        store(999, "旧书");
        assertNull(open(rows(openShelf(), "旧书").get(0)));
        assertEquals(0, dao.queryBuilder().where(BookInfoDao.Properties.Id.eq(999)).count());
    }

    /** A book put on the shelf earlier, when it had one chapter. */
    private void store(int id, String title) {
        BookInfo book = new BookInfo();
        book.id = id;
        book.title = title;
        book.seq = 1;
        book.openId = UserSession.getOpenId();
        dao.insert(book);
    }

    /** Opens the home screen on the shelf tab, lays it out and returns the shelf's grid. */
    private RecyclerView openShelf() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tabview_shujia).performClick();
        AppLauncher.settle();
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return main.findViewById(R.id.rv_shujia);
    }

    private static List<View> rows(RecyclerView shelf, String title) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < shelf.getChildCount(); i++) {
            if (text(shelf.getChildAt(i), R.id.tv_title).equals(title)) {
                rows.add(shelf.getChildAt(i));
            }
        }
        return rows;
    }

    /** Taps a book and returns the screen that tap starts, or null. */
    private Intent open(View book) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ClickUtils.reset();
        book.performClick();
        AppLauncher.settle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
