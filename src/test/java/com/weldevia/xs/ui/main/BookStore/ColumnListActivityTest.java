/*
 * Checks many book list screens under Robolectric against StubServer's books. It verifies that
 * each screen shows an expected book and leaves out another, that load more pages to the list's
 * end and that a load more made offline is fetched once online. It also checks that a row bound
 * again clears its previous book's fields and that a category tile lists the books of its type.
 * Each screen is built straight from an Intent carrying the extras its callers put, then settled
 * before its texts are read. loadMore is public and static so other store tests scroll their lists
 * the same way.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.TypeDetailsActivity;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.tag.TagActivity;
import com.weldevia.xs.ui.type.TypeActivity;
import com.weldevia.xs.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.Duration;
import java.util.Collections;

import static com.weldevia.xs.ui.find.FindFragmentTest.texts;
import static com.weldevia.xs.ui.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each book list shows its books from the server; a list pages with load more to its end and opens a book's detail. */
@RunWith(RobolectricTestRunner.class)
public class ColumnListActivityTest {

    @Before
    public void startServer() {
        // Runs before each test, so each one sees StubServer started and then reset.
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void listsShowTheirServerBooks() throws Exception {
        FindInfo newBooks = new FindInfo();
        newBooks.id = 2003;
        newBooks.title = "新书抢先看";
        // screen, a book it shows, a book it must not show (or null), then its extras as its callers put them
        Object[][] screens = {
                {ColumnListActivity1.class, "桃花落尽时", null, "BOOK_ID", 7001, "BOOK_INFO", "人气榜"},
                {BookDanAvtivity.class, "星河剑骨", "桃花落尽时", "BOOK_ID", 1, "BOOK_INFO", "熬夜也要看完的故事"},
                {FreeActivity.class, "青石镇的少年", "星河剑骨"},
                {PaihangActivity.class, "桃花落尽时", null},
                {RenqiHotActivity.class, "星河剑骨", "桃花落尽时", "gender", 1, "id", 201, "type", 1},
                {WanbenActivity.class, "青石镇的少年", "星河剑骨"},
                {XinshuActivity.class, "咖啡馆的第七个雨天", null},
                {ZuijinUpdateActivity.class, "星河剑骨", null, "FINDINFO", newBooks},
                {TypeActivity.class, "青石镇的少年", "桃花落尽时", "TYPE_ID", 1, "TYPE_NAME", "玄幻"},
                {TagActivity.class, "桃花落尽时", "星河剑骨", "CATE_ID", 3, "CATE_NAME", "言情"},
        };
        for (Object[] s : screens) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), (Class<?>) s[0]);
            // Extras start at index 3 in key/value pairs, so a row of three entries, such as
            // FreeActivity's, gets no extras.
            for (int i = 3; i < s.length; i += 2) {
                // Each value here is an Integer, a String or a FindInfo; a value that is not
                // Serializable would throw ClassCastException at this cast.
                intent.putExtra((String) s[i], (Serializable) s[i + 1]);
            }
            // asSubclass makes the Class an Activity subclass so buildActivity accepts it, and
            // throws if it is not one.
            Activity screen = Robolectric.buildActivity(((Class<?>) s[0]).asSubclass(Activity.class), intent).setup().get();
            AppLauncher.settle();
            String shown = texts(screen.getWindow().getDecorView());
            assertTrue(s[0] + ": " + shown, shown.contains((String) s[1]));
            // A null third entry makes this assertion pass without checking any text.
            assertFalse(s[0] + ": " + shown, s[2] != null && shown.contains((String) s[2]));
        }
    }

    @Test
    public void loadMoreEndsTheListAndABookOpensItsDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnListActivity.class)
                .putExtra("BOOK_ID", 2002).putExtra("BOOK_INFO", "人气热书");
        ColumnListActivity list = Robolectric.buildActivity(ColumnListActivity.class, intent).setup().get();
        AppLauncher.settle();
        RecyclerView books = list.findViewById(R.id.rv_sc);
        assertEquals(21, books.getAdapter().getItemCount()); // 20 of the 27 books, footer

        loadMore(books);
        // One load more brings the other 7 books: 27 books plus the footer gives 28.
        assertEquals(28, books.getAdapter().getItemCount());
        loadMore(books);
        // A second load at the end adds no rows; only the footer's text changes to 暂无更多数据.
        assertEquals(28, books.getAdapter().getItemCount());
        assertTrue(texts(books), texts(books).contains("暂无更多数据"));

        // the boys' page's 新书速递 opens its 23 books by weekly rank; its footer lets the list page on past 20
        RenqiHotActivity hot = Robolectric.buildActivity(RenqiHotActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RenqiHotActivity.class).putExtra("gender", 1).putExtra("id", 203).putExtra("type", 1)).setup().get();
        AppLauncher.settle();
        RecyclerView ranked = hot.findViewById(R.id.rv_sc);
        // 20 of 23 books plus the footer is 21; page 2 adds the other 3, giving 24.
        assertEquals(21, ranked.getAdapter().getItemCount());
        loadMore(ranked);
        assertEquals(24, ranked.getAdapter().getItemCount());

        books.scrollToPosition(0);
        // Scrolling to the top and idling the main looper lays out position 0, so getChildAt(0) is
        // the first book's row.
        shadowOf(Looper.getMainLooper()).idle();
        ClickUtils.reset();
        books.getChildAt(0).performClick();
        // The first book of list 2002 opens the detail screen of book 5.
        assertEquals(5, next(list, BookDetailActivity.class).getIntent().getIntExtra("bookId", 0));
    }

    @Test
    public void aLoadMoreMadeOfflineLoadsThatPageOnceOnline() throws Exception {
        RenqiHotActivity hot = Robolectric.buildActivity(RenqiHotActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RenqiHotActivity.class).putExtra("gender", 1).putExtra("id", 203).putExtra("type", 1)).setup().get();
        AppLauncher.settle();
        RecyclerView ranked = hot.findViewById(R.id.rv_sc);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // This load more runs with no network, so page 2 is not fetched.
        loadMore(ranked);
        shadowOf(network).setActiveNetworkInfo(online);
        // Going back to the top lets the next scroll reach the end again and start a new load.
        ranked.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        loadMore(ranked);
        // 24 rather than 27 shows that page 2 was added once, not once per attempt.
        assertEquals(24, ranked.getAdapter().getItemCount()); // 20 + the 3 books of page 2, footer
    }

    @Test
    public void aRowShownAgainForAnotherBookKeepsNothingOfTheFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnListActivity1.class)
                .putExtra("BOOK_ID", 7001).putExtra("BOOK_INFO", "人气榜");
        ColumnListActivity1 list = Robolectric.buildActivity(ColumnListActivity1.class, intent).setup().get();
        AppLauncher.settle();
        RecyclerView books = list.findViewById(R.id.rv_sc);
        RecyclerView.ViewHolder row = books.findViewHolderForAdapterPosition(0);
        // Row 0 first shows a real book, whose tag text is not empty.
        assertFalse(texts(row.itemView), text(row.itemView, R.id.tv_book_tag).isEmpty());

        // a book with a title only, as a list may hold one, is bound to that row
        BookInfo bare = new BookInfo();
        bare.title = "无名之书";
        ((ColumnAdapter1) books.getAdapter()).setBooks(Collections.singletonList(bare), 1);
        // Binding the same ViewHolder again reuses the row that showed the first book; every field
        // below must be emptied rather than left from it.
        books.getAdapter().onBindViewHolder(row, 0);
        assertEquals("无名之书", text(row.itemView, R.id.tv_book_title));
        for (int id : new int[]{R.id.tv_book_tag, R.id.tv_book_author, R.id.tv_book_miaoshu, R.id.tv_onclick}) {
            assertEquals(texts(row.itemView), "", text(row.itemView, id));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its last row and lets the load that reaching it starts finish. */
    public static void loadMore(RecyclerView list) throws InterruptedException {
        // AnimationUtils keeps, per thread, the last animation time an earlier test's animations read (a rotating
        // banner's, say); read outside a frame it takes this test's clock, so the scroll isn't held until that time
        AnimationUtils.currentAnimationTimeMillis();
        // Aims at the last adapter position, the footer row included.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three seconds of main-looper time let the smooth scroll's frames run to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppLauncher.settle();
    }

    @Test
    public void categoryTileListsTheBooksOfItsType() throws Exception {
        FenleiActivity categories = Robolectric.buildActivity(FenleiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FenleiActivity.class).putExtra("gender", 1)).setup().get();
        // The gender extra of 1 selects the boys' categories, and layout_xiuzhen is the tile
        // clicked.
        categories.findViewById(R.id.layout_xiuzhen).performClick();
        TypeDetailsActivity type = next(categories, TypeDetailsActivity.class);
        AppLauncher.settle();
        String shown = texts(type.findViewById(R.id.rv_sc));
        // The type's list must hold both expected titles and leave out a book of another type.
        assertTrue(shown, shown.contains("星河剑骨") && shown.contains("青石镇的少年") && !shown.contains("城南旧事务所"));
    }
}
