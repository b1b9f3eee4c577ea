/*
 * Drives the chapter download path end to end against StubServer. A tap on the detail page's
 * download button opens a choice dialog, and the chosen option queues a DownloadBookService start.
 * Each test then hands the queued intent to a service it built itself through onStartCommand and
 * lets AppLauncher.settle finish the work. Results are read from the greenDAO tables,
 * PurchaseManager's stored chapters, the stub's bean balance and the screens. The static helpers
 * build on one another: downloadDialog opens a fresh detail screen, askToDownloadAll goes one
 * dialog further, nextService takes the queued start, and click resets ClickUtils and settles
 * after each tap.
 */
package com.weldevia.xs.ui.bookcache;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.manager.PurchaseManager;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.service.DownloadBookService;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.ui.main.My.HuancunActivty;
import com.weldevia.xs.ui.pay.PayActivity;
import com.weldevia.xs.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A book's chapters downloaded from its detail page into the local cache (free ones, then the rest), listed and cleared, and the bought ones again; a book update, and a session ended meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class BookDownCacheActivityTest {
    /**
     * Account used by the first and third tests; StubServer.bookCoin(PHONE) reads its balance on
     * the stub.
     */
    private static final String PHONE = "13800000009";

    @Before
    public void startServer() {
        // Start, then reset, so each test sees the stub's initial data whatever an earlier test
        // changed.
        StubServer.start();
        StubServer.reset();
        // the database outlives a test: no book cached or chapter list stored by another test
        XsApp.getDaoInstant().getBookDownInfoDao().deleteAll();
        XsApp.getDaoInstant().getNovelChapterListDao().deleteAll();
    }

    @Test
    public void downloadsBookListsAndClearsIt() throws Exception {
        TestUser.login(PHONE);
        // Claims activity 1 before anything is bought; the beans it grants pay the price checked
        // below, and settle waits for the request to finish.
        ApiClient.getInstance().receiveActivity("", UserSession.getToken(), 1).subscribe();
        AppLauncher.settle();
        // the free chapters first, then all the rest: each choice shows with its word
        Dialog choices = downloadDialog(1);
        View free = choices.findViewById(R.id.ll_chapter), all = choices.findViewById(R.id.ll_chapter3);
        assertTrue(free.isShown() && TestUser.sees(free, "免费章节") && TestUser.sees(free, "1-3章"));
        assertTrue(all.isShown() && TestUser.sees(all, "后续全部章节"));
        click(free);
        // Robolectric never runs a started service by itself, so one instance is created here and
        // each queued intent is delivered to it by hand, with the startId going up by one per
        // delivery.
        DownloadBookService service = Robolectric.buildService(DownloadBookService.class).create().get();
        // nextService() takes the intent queued by the tap on the free choice.
        service.onStartCommand(nextService(), 0, 1);
        AppLauncher.settle();
        // Choosing all the rest opens a price dialog over a new detail screen of book 1.
        Dialog confirm = askToDownloadAll(1);
        assertEquals("第1章后续所有章节", ((TextView) confirm.findViewById(R.id.tv_zhengben_title)).getText().toString());
        assertEquals("17.6糖豆", ((TextView) confirm.findViewById(R.id.tv_shifu_tangdou)).getText().toString());
        // img_status confirms the price; the purchase and the next service start happen only after
        // this tap.
        click(confirm.findViewById(R.id.img_status));
        service.onStartCommand(nextService(), 0, 2);
        AppLauncher.settle();
        // Book 1 has five chapters, so after both downloads sequences 1 to 5 must each be stored
        // for the logged-in openId.
        for (int seq = 1; seq <= 5; seq++) {
            assertNotNull(PurchaseManager.getInstance().findChapter(1, seq, UserSession.getOpenId()));
        }
        // Charged once: the activity's 100 beans less the 17.6 shown in the price dialog, 100 −
        // 17.6 = 82.4, compared with a 1e-6 tolerance because the balance is a double.
        assertEquals(82.4, StubServer.bookCoin(PHONE), 1e-6);

        // setup() runs create, start and resume; settle then lets the cache list load.
        ActivityController<BookDownCacheActivity> cacheScreen = Robolectric.buildActivity(BookDownCacheActivity.class).setup();
        BookDownCacheActivity cache = cacheScreen.get();
        AppLauncher.settle();
        RecyclerView list = cache.findViewById(R.id.rv_shujia);
        // Row 0 is book 1, counting the 3 free chapters plus the 2 bought.
        assertEquals("已下载5章", ((TextView) list.getChildAt(0).findViewById(R.id.tv_book_chapter)).getText().toString());
        // Three taps in this order, tv_delect, layoutSelect, then img_delect, empty the cache
        // table and show the no-data layout.
        click(cache.findViewById(R.id.tv_delect));
        click(cache.findViewById(R.id.layoutSelect));
        click(cache.findViewById(R.id.img_delect));
        assertEquals(0, XsApp.getDaoInstant().getBookDownInfoDao().count());
        assertEquals(View.VISIBLE, cache.findViewById(R.id.layoutNodate).getVisibility());
        // all the rest again after clearing: the bought chapters come again, not bought again
        click(askToDownloadAll(1).findViewById(R.id.img_status));
        service.onStartCommand(nextService(), 0, 3);
        AppLauncher.settle();
        // Only the rest was asked for after clearing, so the single cached record holds 5 − 3 = 2
        // chapters.
        assertEquals(2, XsApp.getDaoInstant().getBookDownInfoDao().loadAll().get(0).getSize());
        // Balance still 82.4: downloading chapters already bought charges nothing.
        assertEquals(82.4, StubServer.bookCoin(PHONE), 1e-6);
        // listed again, then cleared from the cache screen while away: the list comes back empty
        cacheScreen.pause().resume();
        assertEquals(1, list.getAdapter().getItemCount());
        cacheScreen.pause();
        click(Robolectric.buildActivity(HuancunActivty.class).setup().get().findViewById(R.id.xiazai));
        cacheScreen.resume();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutBalanceGoesToPayAndFreeBookIsNotDownloaded() throws Exception {
        // A second account that claims no activity, so its balance cannot cover the rest of book
        // 3.
        TestUser.login("13800000019");
        click(askToDownloadAll(3).findViewById(R.id.img_status));
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity and getNextStartedService each take the oldest queued item off
        // the application's queue; null means nothing was started.
        assertEquals(PayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        BookDetailActivity free = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("bookId", 2)).setup().get();
        AppLauncher.settle();
        // Book 2 is free; its download button must only toast and start no service.
        click(free.findViewById(R.id.tv_bd_down));
        assertEquals("免费书籍不能下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void updateLeavesLaterDownloadsWorkingAndEndedSessionOpensLogIn() throws Exception {
        TestUser.login(PHONE);
        ApiClient.getInstance().receiveActivity("", UserSession.getToken(), 1).subscribe();
        AppLauncher.settle();
        click(downloadDialog(1).findViewById(R.id.ll_chapter));
        // The same intent object is delivered again below; putExtra changes this object, so every
        // later delivery of free carries is_update too.
        Intent free = nextService();
        ServiceController<DownloadBookService> controller = Robolectric.buildService(DownloadBookService.class).create();
        DownloadBookService service = controller.get();
        service.onStartCommand(free, 0, 1);
        AppLauncher.settle();
        // A delivery marked as an update; afterwards buying and downloading the rest must still
        // work, which chapter 5 being stored checks.
        service.onStartCommand(free.putExtra("is_update", true), 0, 2);
        AppLauncher.settle();
        click(askToDownloadAll(1).findViewById(R.id.img_status));
        service.onStartCommand(nextService(), 0, 3);
        AppLauncher.settle();
        assertNotNull(PurchaseManager.getInstance().findChapter(1, 5, UserSession.getOpenId()));

        Application app = RuntimeEnvironment.getApplication();
        // Empties the started-activity queue so the next read returns only what the ended session
        // opens.
        shadowOf(app).clearNextStartedActivities();
        // Swaps in a token that login did not return; the download started next must send the
        // reader to LoginActivity.
        UserSession.setToken("ended");
        service.onStartCommand(free, 0, 4);
        AppLauncher.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // destroy runs the service's onDestroy once the test is done with it.
        controller.destroy();
    }

    /** Opens the book's detail page and taps download; returns the dialog of download choices. */
    static Dialog downloadDialog(int bookId) throws Exception {
        // Each call builds a new BookDetailActivity, so several dialogs can be open at once;
        // getLatestDialog returns the one this tap showed.
        Application app = RuntimeEnvironment.getApplication();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("bookId", bookId)).setup().get();
        AppLauncher.settle();
        click(detail.findViewById(R.id.tv_bd_down));
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses all chapters in the download dialog; returns the price dialog. */
    static Dialog askToDownloadAll(int bookId) throws Exception {
        click(downloadDialog(bookId).findViewById(R.id.ll_chapter3));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Null when no service start is queued.
     */
    static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * ClickUtils is reset before each tap, and settle afterwards lets the tap's work end before
     * the caller asserts.
     */
    static void click(View view) throws Exception {
        ClickUtils.reset();
        view.performClick();
        AppLauncher.settle();
    }
}
