/*
 * Drives the reader part's MainActivity under Robolectric, with StubServer answering its requests.
 * A book is put on the shelf first so the shelf page has a known title, and the activity is built
 * with the same four empty extras its splash passes. Each of the four tab buttons is then clicked
 * in turn, and the fragment container's text is checked against an expected prefix. Back then
 * returns to the shelf. Last, a welfare tab config holding a ranking URL is set on the application
 * and the second tab is clicked again.
 */
package com.evveza.adreader.ui.main;

import android.content.Intent;
import android.view.View;

import com.evveza.adreader.Screens;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The reader part's home opens on the shelf; its tabs show the store, ranking, categories and user centre. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsShowTheirPagesAndBackReturnsToTheShelf() throws Exception {
        StubServer.start();
        BookInfo book = new BookInfo();
        book.setSiteBookID(3);
        book.setName("城南旧事务所");
        // The book is added before the activity is built, so the shelf page can show its title on
        // first load.
        BookShelfManager.getInstance().addBook(book, 4, false, false, true);
        // as the reader part's splash opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("intent_builtin_book_name", "").putExtra("intent_builtin_book_id", "")
                .putExtra("intent_builtin_chapter_id", "").putExtra("intent_builtin_site_id", "");
        // AppLauncher.settle after each step lets posted work and server responses reach the views
        // before Screens.texts reads them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppLauncher.settle();
        View pages = main.findViewById(R.id.fragment_container);
        // The first argument is the failure message, so a failing run prints the whole text that
        // was found.
        assertTrue(Screens.texts(pages), Screens.texts(pages).contains("城南旧事务所"));
        // only its own tab row: none of the xs home's tabs (书架/书城/发现/我的) that share the layout
        assertFalse(Screens.texts(main.getWindow().getDecorView()).contains("发现"));

        // Each entry is a prefix of the container's text in the '|'-separated form Screens.texts
        // gives, paired by index with tabs below: expected[0] goes with main_tab_1, expected[3]
        // with main_tab_4.
        String[] expected = {"精选|男生|女生|出版|", "排行榜|桃花落尽时|", "分类|主编力荐|热门推荐|", "点击登录|"};
        int[] tabs = {R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3, R.id.main_tab_4};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppLauncher.settle();
            String shown = Screens.texts(pages);
            // Besides the prefix, the shelf's own 书架|编辑| text must be gone, so the tab's page has
            // replaced the shelf rather than sitting beside it.
            assertTrue(shown, shown.startsWith(expected[i]) && !shown.contains("书架|编辑|"));
        }
        // After the loop the last tab clicked is main_tab_4, so this checks the user centre page.
        assertTrue(Screens.texts(pages).contains("福利中心"));

        // Back from a non-shelf tab must bring the shelf page back, not close the home.
        main.onBackPressed();
        AppLauncher.settle();
        assertTrue(Screens.texts(pages).contains("城南旧事务所"));

        // a welfare tab set to one ranking (evveza://tabV3/rank/<classify>/<rank>) shows that ranking
        AppBasicInfo.TabConfListBean welfare = new AppBasicInfo.TabConfListBean();
        welfare.jumpUrl = "evveza://tabV3/rank/1/0";
        // The config is set on the application singleton before the click, so the second tab reads
        // it when it opens; only the 排行榜| prefix is checked.
        EvveZaApplication.getInstance().welfareTabConfig = welfare;
        main.findViewById(R.id.main_tab_2).performClick();
        AppLauncher.settle();
        assertTrue(Screens.texts(pages), Screens.texts(pages).startsWith("排行榜|"));
    }
}
