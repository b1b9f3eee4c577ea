/*
 * Exercises BookReadActivity through the app's own entry points, with StubServer answering. Most
 * tests call openFromDetail, which opens BookDetailActivity for a book id, clicks a button there
 * and builds the reader from the intent that click recorded. The helpers keep steps uniform: click
 * resets ClickUtils, performs the click and settles; tap sends a down/up pair at fractions of a
 * view's size; progress reads the saved position for the current openId. Results are checked
 * through app state: ReadProgressManager, the bookmark DAO, PurchaseManager and StubServer's coin
 * balance. StubServer is started and reset before each test.
 */
package com.weldevia.xs.bookread;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.bean.lty.SaveReadBookInfo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.manager.PurchaseManager;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.service.DownloadFontService;
import com.weldevia.xs.ui.BookChaper.ChaperCatalogAcivity;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.fontsettings.FontSettingsActivity;
import com.weldevia.xs.ui.pay.PayActivity;
import com.weldevia.xs.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader opens a book from its detail page, pages through chapters, saves progress and keeps bookmarks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookReadActivityTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void readsFromDetailPagesChaptersAndKeepsBookmark() throws Exception {
        // Each logging-in test uses its own phone number, so the purchases and balances checked
        // against StubServer belong to that user alone.
        TestUser.login("13800000008");
        BookReadActivity read = openFromDetail(2, R.id.tv_bd_read).get();
        assertEquals("第一章 镇口的老槐树", read.chapterTitleView.getText().toString());
        // curTxtContext is the saved text of the current page, so the first page of chapter one
        // begins with that chapter's opening words.
        assertTrue(progress(2).curTxtContext.startsWith("青石镇只有一条街"));

        // shows accepts an image control only when it has a drawable and its parent layout carries
        // the label.
        assertTrue(TestUser.shows(read.lastChapterLayout, "上一章") && TestUser.shows(read.nextChapterLayout, "下一章"));
        assertTrue(TestUser.shows(read.bookmarkView, "书签") && TestUser.shows(read.moreView, "更多"));
        click(read.nextChapterLayout);
        assertEquals("第二章 拜师", read.chapterTitleView.getText().toString());
        assertTrue(progress(2).curTxtContext.startsWith("阿禾在老人门口跪了三天"));
        click(read.bookmarkView);
        // A bookmark set while on chapter two is stored with chapterPos 2.
        assertEquals(2, XsApp.getDaoInstant().getBookMarkListInfoDao().loadAll().get(0).chapterPos);

        click(read.categoryView);
        // The catalog is built from the intent the category click recorded, and the settle lets
        // its chapter list load before the count of 4 is checked.
        CataLogActivity catalog = Robolectric.buildActivity(CataLogActivity.class, nextStarted()).setup().get();
        AppLauncher.settle();
        ListView chapters = catalog.findViewById(R.id.rv_catalog);
        assertEquals(4, chapters.getAdapter().getCount());
        ClickUtils.reset();
        // Position 3 is the fourth row; the reader, still alive, moves to that chapter, so the
        // title is read from the same activity.
        chapters.performItemClick(null, 3, 3);
        AppLauncher.settle();
        assertEquals("第四章 出镇", read.chapterTitleView.getText().toString());
        assertTrue(progress(2).curTxtContext.startsWith("十年后老人去世了"));
    }

    /** The detail page's catalog, turned to newest first before its chapters arrive, opens the last chapter from its top row. */
    @Test
    public void catalogSortedBeforeItLoadsOpensTheRowsChapter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("bookId", 2)).setup().get();
        AppLauncher.settle();
        click(detail.findViewById(R.id.ll_mulu));
        // Only create() runs, so the sort order is flipped before the activity starts and its
        // chapters load.
        ChaperCatalogAcivity catalog = Robolectric.buildActivity(ChaperCatalogAcivity.class, nextStarted()).create().get();
        catalog.findViewById(R.id.view_title).findViewById(R.id.layout).performClick();
        AppLauncher.settle();
        ListView chapters = catalog.findViewById(R.id.rv_catalog);
        // After the flip, row 0 holds the last of the four chapters.
        assertEquals("第四章 出镇", ((NovelChapterList) chapters.getAdapter().getItem(0)).chapterName);
        ClickUtils.reset();
        chapters.performItemClick(null, 0, 0);
        // The -1 default separates a missing extra from a wrong chapter number.
        assertEquals(4, nextStarted().getIntExtra(BookReadActivity.EXTRA_CURRENT_CHAPTER, -1));
    }

    /** A bigger font and no page animation from the settings dialog, whose online font list names each font; one page on; reopened on that page. */
    @Test
    public void resumesAtSavedPageAfterSettingsChange() throws Exception {
        ActivityController<BookReadActivity> reader = openFromDetail(1, R.id.tv_bd_read);
        BookReadActivity read = reader.get();
        click(read.settingView);
        Dialog settings = ShadowDialog.getLatestDialog();
        click(settings.findViewById(R.id.read_setting_jianju3));
        click(settings.findViewById(R.id.read_setting_rb_none));
        RecyclerView fonts = settings.findViewById(R.id.font_rv);
        // The last child of the font list opens the online font dialog checked next.
        click(fonts.getChildAt(fonts.getChildCount() - 1));
        Dialog online = ShadowDialog.getLatestDialog();
        assertTrue(TestUser.sees(online.findViewById(R.id.font_recy), "DejaVu Serif"));
        online.dismiss();
        // zongsize is the saved page count of the chapter, and it must be above 1 so a page turn
        // is possible.
        int pages = progress(1).zongsize;
        assertTrue(pages > 1);
        // A tap at 90% of width and height turns one page on, so the saved pagePos goes from 0 to
        // 1.
        tap(read.pageView, 0.9f, 0.9f);
        SaveReadBookInfo left = progress(1);
        assertEquals(1, left.pagePos);
        // The reader is torn down fully before reopening, so the second open can only get its
        // position from saved progress.
        reader.pause().stop().destroy();

        openFromDetail(1, R.id.tv_bd_read);
        SaveReadBookInfo back = progress(1);
        assertEquals(1, back.pagePos);
        assertEquals(left.curTxtContext, back.curTxtContext);
        // The same page count after reopening shows the changed settings laid the chapter out the
        // same way again.
        assertEquals(pages, back.zongsize);
    }

    @Test
    public void paidChapterWithoutBalanceIsNotShownButAsksToBuy() throws Exception {
        TestUser.login("13800000018");
        BookReadActivity read = openFromDetail(1, R.id.ll_zuixinChapter).get();
        // Opening the newest chapter of book 1 without coins leaves it locked, and PurchaseManager
        // has no record for chapter 5 of that book.
        assertTrue(read.pageView.loader.isChapterLocked());
        assertEquals(101, read.pageView.loader.getPayChapter().code);
        assertNull(PurchaseManager.getInstance().findChapter(1, 5, UserSession.getOpenId()));

        // The tap at the middle, 82% down, hits the buy prompt; with no balance it starts
        // PayActivity.
        tap(read.pageView, 0.5f, 0.82f);
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The third argument is the delta of the double overload, so the balance must be exactly
        // 0.
        assertEquals(0, StubServer.bookCoin("13800000018"), 0);
    }

    /** The first paid chapter asks; once bought, the next is bought by itself until auto-buy is switched off. */
    @Test
    public void autoBuyFollowsBalanceAndItsSwitch() throws Exception {
        TestUser.login("13800000028");
        // The server activity is received and settled before opening the book, so the balance is
        // there when the chapter prompt appears.
        ApiClient.getInstance().receiveActivity("", UserSession.getToken(), 1).subscribe();
        AppLauncher.settle();
        BookReadActivity read = openFromDetail(3, R.id.ll_zuixinChapter).get();
        assertEquals(102, read.pageView.loader.getPayChapter().code);
        // Buying from the prompt unlocks the chapter and leaves 92 coins.
        tap(read.pageView, 0.5f, 0.82f);
        assertFalse(read.pageView.loader.isChapterLocked());
        assertEquals(92, StubServer.bookCoin("13800000028"), 0);

        // Moving to the previous chapter buys it automatically: its text shows and the balance
        // falls from 92 to 84.
        click(read.lastChapterLayout);
        assertTrue(progress(3).curTxtContext.startsWith("江迟坐了一夜的火车"));
        assertEquals(84, StubServer.bookCoin("13800000028"), 0);

        click(read.moreView);
        click(read.morePopup.getContentView().findViewById(R.id.layout_bookgoumai));
        ActivityController<ZidongGoumaiActivity> auto = Robolectric.buildActivity(ZidongGoumaiActivity.class, nextStarted()).setup();
        click(auto.get().findViewById(R.id.img));
        // The auto-buy screen is torn down after its switch is clicked, before the reader moves
        // again.
        auto.pause().stop().destroy();
        click(read.lastChapterLayout);
        assertTrue(read.pageView.loader.isChapterLocked());
        // With auto-buy off, the previous chapter stays locked and the balance stays at 84.
        assertEquals(84, StubServer.bookCoin("13800000028"), 0);
    }

    /** A font download that fails (its address can't be reached) offers the download again. */
    @Test
    public void failedFontDownloadOffersDownloadAgain() throws Exception {
        FontSettingsActivity fonts = Robolectric.buildActivity(FontSettingsActivity.class).setup().get();
        AppLauncher.settle();
        RecyclerView list = fonts.findViewById(R.id.rv_font);
        // Row 2 is clicked; its status must show 下载中 0% at once, before the service runs.
        click(list.getChildAt(2));
        assertEquals("下载中 0%", fontStatus(list, 2));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records startService, so the service is built from the recorded intent
        // and its command run by hand.
        Robolectric.buildService(DownloadFontService.class, download).create().startCommand(0, 1);
        // Up to ten settles, about twenty seconds, while the row still shows 下载中; the loop exits
        // early once the status changes.
        for (int i = 0; i < 10 && fontStatus(list, 2).startsWith("下载中"); i++) {
            AppLauncher.settle();
        }
        assertEquals("下载", fontStatus(list, 2));
    }

    /** The status word of the font settings list's row at position. */
    private static String fontStatus(RecyclerView list, int position) {
        // findViewByPosition gives null for a row that isn't laid out, and the cast then throws;
        // the status is the row's second child.
        ViewGroup row = (ViewGroup) list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    /**
     * Coordinates are fractions of the view's size, so 0.5f, 0.5f is its centre; the up event
     * follows the down by 10 ms so the pair reads as a short tap.
     */
    static void tap(View view, float x, float y) throws Exception {
        float px = view.getWidth() * x, py = view.getHeight() * y;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, px, py, 0));
        AppLauncher.settle();
    }

    /**
     * The detail page settles before the click so its data has arrived; the reader then settles
     * too, so its chapter is shown when the controller is returned.
     */
    static ActivityController<BookReadActivity> openFromDetail(int bookId, int button) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("bookId", bookId)).setup().get();
        AppLauncher.settle();
        click(detail.findViewById(button));
        ActivityController<BookReadActivity> reader = Robolectric.buildActivity(BookReadActivity.class, nextStarted()).setup();
        AppLauncher.settle();
        return reader;
    }

    static void click(View view) throws Exception {
        ClickUtils.reset();
        view.performClick();
        AppLauncher.settle();
    }

    /**
     * Each call takes the next recorded intent off the shadow's queue, so calling it twice returns
     * different intents.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Progress is read for the current session's openId, so it follows whoever is logged in at the
     * time of the call.
     */
    static SaveReadBookInfo progress(int bookId) {
        return ReadProgressManager.getInstance().getProgress(bookId, UserSession.getOpenId());
    }
}
