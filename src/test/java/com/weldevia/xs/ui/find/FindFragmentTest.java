/*
 * Covers the find tab in MainActivity, the book-list screens it opens and the task list. The first
 * test follows the new-lists marker: it shows, opening the lists sets a read count of 3, and on
 * return it is gone. The test then reads page 1 of BookDanActivity by its pager tag and opens one
 * list's books. The FindFragment from the main package is hosted in a bare FragmentActivity. The
 * click and texts helpers are public and used by other test classes.
 */
package com.weldevia.xs.ui.find;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.main.MainActivity;
import com.weldevia.xs.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.weldevia.xs.ui.login.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The find tab marks what is new and opens the book lists of the reader's sex and a list's books; a task's reward comes once. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void findTabOpensBookListsAndTheirBooks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        AppLauncher.settle();
        // Switches MainActivity to the find tab.
        click(main.findViewById(R.id.tabview_faxian));
        View listsDot = main.findViewById(R.id.img_shudan_msg);
        assertEquals(View.VISIBLE, listsDot.getVisibility());

        click(main.findViewById(R.id.re_shudan));
        // Opening the lists sets the session's read-list count to 3.
        assertEquals(3, UserSession.getReadShudanCount());
        BookDanActivity lists = next(main, BookDanActivity.class);
        // Back on the tab, the marker is hidden now that the lists were opened.
        click(main.findViewById(R.id.tabview_faxian));
        assertEquals(View.GONE, listsDot.getVisibility());

        AppLauncher.settle();
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // this is the fragment at position 1.
        View girls = lists.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        assertTrue(texts(girls).contains("一个人的雨天书单"));
        // Only that page's lists: a list from another page must be absent.
        assertFalse(texts(girls).contains("熬夜也要看完的故事"));

        click(girls.findViewById(R.id.ll1));
        BookDanDetailActivity detail = next(lists, BookDanDetailActivity.class);
        String books = texts(detail.findViewById(R.id.rv_sc));
        assertTrue(books, books.contains("一个人的雨天书单") && books.contains("咖啡馆的第七个雨天"));

        // the other built version, a list of the server's sections, which no screen hosts
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist before settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.weldevia.xs.ui.main.Find.FindFragment()).commitNow();
        AppLauncher.settle();
        assertTrue(texts(host.findViewById(R.id.rv_sc)).contains("本周推荐"));
    }

    @Test
    public void taskRewardIsReceivedOnce() throws Exception {
        TestUser.login("13900000016");
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        AppLauncher.settle();
        RecyclerView list = tasks.findViewById(R.id.recyclerview);
        // Row 1 is the bind-phone task, still to be claimed.
        View bindPhone = list.getChildAt(1);
        assertTrue(texts(bindPhone).contains("绑定手机") && texts(bindPhone).contains("领取"));

        click(bindPhone);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // settle again so the list redraws with the claimed state.
        AppLauncher.settle();
        View received = list.getChildAt(1);
        assertEquals(View.GONE, received.findViewById(R.id.tv_status).getVisibility());
        // Comparing toast counts before and after proves a tap on a claimed task shows no toast at
        // all, not even a repeat of the same one.
        int toasts = ShadowToast.shownToastCount();
        click(received);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    public static void click(View view) throws Exception {
        ClickUtils.reset();
        view.performClick();
        AppLauncher.settle();
    }

    /** The texts of view and the views in it. */
    public static String texts(View view) {
        // A TextView adds its text followed by "|", any other view adds nothing; groups then add
        // their children depth first, so a layout holding TextViews "A" and "B" yields "A|B|".
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
