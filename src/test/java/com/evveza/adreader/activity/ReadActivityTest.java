package com.evveza.adreader.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evveza.adreader.Screens;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.ad.tuishu.cache.ExposureManager;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.util.PageJumpUtil;
import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader opens a shelf book at its cover, pages through the server's free chapters keeping the progress on
 * the shelf, opens its menu and catalog; the ads it places (GDT slots from the server) get no fill, nothing covers the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    private ReadActivity reader;
    private View page;

    @Before
    public void openABookAsItsDetailDoes() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // the download service answers the reader's bind with its binder, as on a device
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DLBookService.class),
                Robolectric.buildService(DLBookService.class).create().get().onBind(null));
        open(1, "星河剑骨", "林枫", "2");
    }

    private void open(int bookId, String name, String author, String freeState) throws InterruptedException {
        BookInfo book = new BookInfo();
        book.setSiteBookID(bookId);
        book.setName(name);
        book.setAuthor(author);
        BookShelfManager.getInstance().deleteBook(bookId);
        BookShelfManager.getInstance().addBook(book, 2, true, false, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra(ReadActivity.KEY_BOOK_ID, "" + bookId)
                .putExtra("keyIsTmpBook", "true").putExtra("hideDetail", "true").putExtra(ReadActivity.KEY_BOOK_FREE_STATE, freeState);
        reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        AppLauncher.settle();
        page = reader.findViewById(R.id.read_view);
    }

    /** Taps the page at this fraction of its width: right third next page, left third back, middle the menu. */
    private void tap(float x) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() * x, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, page.getWidth() * x, 100, 0));
        AppLauncher.settle();
    }

    @Test
    public void pagesThroughFreeChaptersWithItsMenuAndNoAdShown() throws Exception {
        String cover = Screens.texts(reader.findViewById(R.id.book_cover));
        assertTrue(cover, cover.startsWith("星河剑骨|林枫|"));
        // none of the xs reader's bars that share the layout; the chapter-end recommendation slot came from the server
        assertFalse(Screens.texts(reader.getWindow().getDecorView()), Screens.texts(reader.getWindow().getDecorView()).contains("反馈"));
        assertTrue(ExposureManager.getInstance().hasBannerCache());
        tap(0.9f);
        assertFalse(reader.findViewById(R.id.book_cover).isShown());
        tap(0.9f);
        assertEquals(3, BookShelfManager.getInstance().getBook(1).getChapterIndex());
        assertEquals(40, reader.getReadProgress());

        tap(0.5f);
        View menu = reader.findViewById(R.id.read_menu);
        assertTrue(Screens.texts(menu), Screens.texts(menu).startsWith("〈|付费书|"));
        Screens.click(menu, "目录");
        View drawer = reader.findViewById(R.id.read_dl_slide);
        for (int i = 0; i < 50; i++) { // the catalog drawer slides in over frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        String catalog = Screens.texts(reader.findViewById(R.id.catalog_root));
        assertTrue(catalog, catalog.contains("第二章 青云门下|第三章 第一课|第四章 剑骨初鸣  付费|"));

        assertFalse(AdManager2.getInstance().isAdHidden(15, false, 2, null));
        assertFalse(reader.findViewById(R.id.ad_container).isShown());
        assertFalse(reader.findViewById(R.id.chapter_paying).isShown());

        // signed in, 下载全本 of a free book from its menu caches every chapter
        TestUser.login("13800000005");
        PageJumpUtil.putString(reader, "token_name", UserSession.getToken());
        open(7, "宫墙柳", "云舒", "0");
        tap(0.5f);
        Screens.click(reader.findViewById(R.id.read_menu), "下载全本");
        AppLauncher.settle();
        assertEquals("《宫墙柳》下载完成", ShadowToast.getTextOfLatestToast());
        for (int seq = 1; seq <= 4; seq++) {
            assertTrue(ChapterApi.getChapterFile(reader, 7, 7 + seq).exists());
        }
    }

    @Test
    public void backToAReadChapterWhileTheNextLoadsStillTurnsPages() throws Exception {
        tap(0.9f);
        tap(0.5f);
        // 下一章 asks the server for chapter 2; 上一章 goes back to chapter 1 before the text comes
        Screens.click(reader.findViewById(R.id.read_menu), "下一章");
        Screens.click(reader.findViewById(R.id.read_menu), "上一章");
        AppLauncher.settle();
        tap(0.9f);
        tap(0.9f);
        assertEquals(3, BookShelfManager.getInstance().getBook(1).getChapterIndex());
    }

    @Test
    public void aPaidChapterAsksToPayInsteadOfShowingItsText() throws Exception {
        for (int i = 0; i < 3; i++) {
            tap(0.9f);
        }
        // chapter 3's last page: books of the server's chapter-end slot below its last line, as the reader config says
        String chapterEnd = Screens.texts(reader.findViewById(R.id.chapter_end_recommend));
        assertTrue(chapterEnd, chapterEnd.matches("(桃花落尽时|咖啡馆的第七个雨天|城南旧事务所|听见星星的声音)\\|.*"));
        tap(0.9f);
        assertEquals(5, BookShelfManager.getInstance().getBook(1).getChapterIndex());
        String paying = Screens.texts(reader.findViewById(R.id.chapter_paying));
        assertTrue(paying, paying.startsWith("第四章 剑骨初鸣|本章为付费章节"));
    }

    @Test
    public void progressReportsThatFailInARowKeepTheLatestPositionForTheCatchUp() throws Exception {
        // the stand-in has no progress endpoint, so each report fails, as when reading offline
        report(BookShelfManager.getInstance().getBook(1));
        tap(0.9f);
        tap(0.9f);
        report(BookShelfManager.getInstance().getBook(1));
        assertEquals(1, AppPrefs.getCloudyBooksNeedReport(reader).size());
        String pending = AppPrefs.getCloudyBooksNeedReport(reader).iterator().next();
        assertEquals(3, PageJumpUtil.<CloudyBookReportBean>fromJson(pending, CloudyBookReportBean.class).getChapterIndex());
    }

    private void report(BookShelfItem item) throws InterruptedException {
        CloudyBookShelfApi.instance().updateCloudyShelf(reader, new CloudyBookReportBean(item), item.getBookId(), item.getChapterIndex(),
                item.getDisplayOffset(), "2026-12-18 08:00:00", item.getSource(), new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
        AppLauncher.settle();
    }
}
