/*
 * Lays out a book chapter by chapter for the reading view and turns its pages; the view calls
 * draw, onSizeChanged and the page-turn methods. loadBook fetches the catalogue, and openChapter
 * takes chapter text from an in-memory cache or the server. showChapter then paginates that text
 * into Page ranges of character offsets, records progress and requests ads. chapterPos, pages,
 * pageIndex and pendingOffset are shared by all of these steps. Async results are dropped after
 * release, or once the reader has moved to another chapter. Font, spacing and size changes
 * re-paginate while keeping the current character offset.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ad.config.ReadScreenAdController;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.read.ChapterAdsCfg;
import com.evveza.adreader.bean.read.CoinVipCfgBean;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.bean.read.WblAdCfg;
import com.evveza.adreader.common.event.BuyVipEvent;
import com.evveza.adreader.common.mark.MarkEngine;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.ad.handler.view.AdRemoveCoverView;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.view.ReadPage.BookCatalog;
import com.evveza.adreader.view.ReadPage.BookDetailView;
import com.evveza.adreader.view.ReadPage.CoverView;
import com.evveza.adreader.view.ReadPage.ReadMenu;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 阅读排版与翻页：按目录逐章取正文（服务器 /chapter/content.service；免费章不用登录），
 * 按字号、行距和页面大小分页；翻页、跳章、进度、书签、背景；第一章之前是书籍详情（或封面）页，
 * 付费章节取不到正文时是付费页；读到书末去书末推荐。阅读进度存回书架。
 * 插屏广告（ReadScreenAdController）挂在广告层上，翻页时按章节配置请求与展示；
 * 一章最后一页正文下面的空位交给章末推书层（RecomView）放推书或章末广告
 */
public class PageController implements ReadScreenAdController.AdHost {
    /** 每翻这么多页尝试一次插屏广告 */
    private static final int SCREEN_AD_INTERVAL = 6;
    /**
     * Static, so every controller instance shares it; it is set through setSuperUnlockCfg.
     */
    private static SuperUnlockCfg superUnlockCfg;

    /**
     * 排好的一页：章节正文里的 [start, end) 区间
     */
    private static class Page {
        /**
         * start and end are character offsets into chapterText, and lines holds the display lines
         * already broken to the page width.
         */
        int start;
        int end;
        final List<String> lines = new ArrayList<>();
        /**
         * Marks the first page of a chapter, which reserves three line slots for the title.
         */
        boolean chapterStart;
    }

    private final Activity activity;
    private final PageView pageView;
    private final ReadPageListener pageListener;
    private final CoverView coverView;
    private final BookDetailView detailView;
    private final ScreenAdView adContainer;
    private final ScreenAdView openAdContainer;
    private final PayingView payingView;
    private final RecomView recomView;
    private final FloatCoinView coinView;
    private final ImageView headerBg;
    private final ImageView tailBg;
    private final FullScreenAdView fullScreenAdView;
    private final ReadScreenAdController screenAd = new ReadScreenAdController();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint infoPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private BookShelfItem bookItem;
    private ReadMarks marks;
    private List<BookCatalog.Chapter> chapters = new ArrayList<>();
    /**
     * Caches chapter text by chapter seq. Only successful fetches are stored, and the cache is
     * cleared on user or VIP changes.
     */
    private final Map<Integer, String> texts = new HashMap<>();
    /** 当前章在目录里的下标 */
    private int chapterPos = -1;
    private String chapterText = "";
    private boolean chapterLocked;
    private String lockMessage;
    private final List<Page> pages = new ArrayList<>();
    private int pageIndex;
    /** 正在显示第一页之前的详情/封面页 */
    private boolean onFirstPage;
    /**
     * The offset to land on once the chapter text arrives; Integer.MAX_VALUE means the last page.
     */
    private int pendingOffset;
    /**
     * True while a chapter request is in flight; page turns are ignored and draw shows a loading
     * line.
     */
    private boolean loading;
    /**
     * Set by release; pending catalogue and chapter callbacks return early once it is true.
     */
    private boolean released;
    private int width, height;

    private int fontSize;
    private int lineSpace;
    private int bgColor;
    private int textColor;
    private int flipMode;
    private int flipDuration;
    private boolean hideDetail;
    private String trace;
    private ChapterAdsCfg chapterAdsCfg;
    private WblAdCfg wblAdCfg;
    private int battery = 100;
    /**
     * Counts only in-chapter page turns, and is used to space out interval screen ads.
     */
    private int pageTurns;
    /**
     * Epoch millis before which interval screen ads are suppressed; set by removeAdSite.
     */
    private long adRemovedUntil;
    private boolean bannerStarted;

    PageController(PageView pageView, BookShelfItem item, View readContainer, View bookCover, BookDetailView detailView,
                   ScreenAdView adContainer, ScreenAdView openAdContainer, PayingView payingView, RecomView recomView,
                   FloatCoinView coinView, ImageView headerBg, ImageView tailBg, FullScreenAdView fullScreenAdView) {
        this.pageView = pageView;
        this.activity = (Activity) pageView.getContext();
        this.pageListener = activity instanceof ReadPageListener ? (ReadPageListener) activity : null;
        this.bookItem = item;
        this.coverView = (CoverView) bookCover;
        this.detailView = detailView;
        this.adContainer = adContainer;
        this.openAdContainer = openAdContainer;
        this.payingView = payingView;
        this.recomView = recomView;
        this.coinView = coinView;
        this.headerBg = headerBg;
        this.tailBg = tailBg;
        this.fullScreenAdView = fullScreenAdView;
        fontSize = PageJumpUtil.getInt(activity, ReadMenu.KEY_FONT_SIZE, ReadMenu.DEFAULT_FONT_SIZE);
        lineSpace = PageJumpUtil.getInt(activity, ReadMenu.KEY_LINE_SPACE, ReadMenu.DEFAULT_LINE_SPACE);
        flipMode = PageJumpUtil.getInt(activity, ReadMenu.KEY_FLIP_MODE, 1);
        ReadSettingInfo setting = AppPrefs.getReadSettingInfo(activity);
        // Night mode overrides the saved skin index with NIGHT_SKIN.
        int skin = setting != null && setting.isNight() ? ReadMenu.NIGHT_SKIN : PageJumpUtil.getInt(activity, ReadMenu.KEY_SKIN, 0);
        applyColors(ReadMenu.SKIN_BG[skin], ReadMenu.SKIN_TEXT[skin]);
        marks = new ReadMarks(activity, item.getBookId());
        screenAd.attach(adContainer, this);
        openAdContainer.setVisibility(View.GONE);
        recomView.setAdRewardVideo(screenAd.getRewardVideoAd());
        recomView.setVisibility(View.GONE);
        payingView.setVisibility(View.GONE);
        fullScreenAdView.setVisibility(View.GONE);
        // The view may not be laid out yet and report 0, in which case paginate does nothing until
        // onSizeChanged supplies a size.
        width = pageView.getWidth();
        height = pageView.getHeight();
    }

    public static void setSuperUnlockCfg(SuperUnlockCfg cfg) {
        superUnlockCfg = cfg;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, activity.getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    // ---- 打开书 ----

    /**
     * 从书的阅读进度打开：先取目录，再取当前章
     */
    public void loadBook(BookShelfItem item, String openFrom) {
        bookItem = item;
        marks = new ReadMarks(activity, item.getBookId());
        int offset = item.getDisplayOffset();
        BookCatalog.load(activity, item.getBookId(), true, list -> {
            if (released) {
                return;
            }
            chapters = list == null ? new ArrayList<>() : list;
            // An empty catalogue is shown as a locked page carrying the error text, because draw
            // prints lockMessage whenever chapterLocked is set.
            if (chapters.isEmpty()) {
                lockMessage = "目录加载失败，请检查网络后重试";
                chapterLocked = true;
                pages.clear();
                pageView.invalidate();
                return;
            }
            if (activity instanceof ReadActivity) {
                ((ReadActivity) activity).setLatestChapterCount(chapters.size());
            }
            if (pageListener != null) {
                pageListener.refreshChapterCount();
            }
            int pos = positionOf(item.getChapterIndex());
            // Computed before openChapter changes bookItem's chapter index. The detail page
            // appears only for position 0 at offset 0, which includes a saved chapter missing from
            // the catalogue, since positionOf falls back to 0.
            boolean atBeginning = pos == 0 && offset == 0;
            openChapter(pos, offset, false);
            if (atBeginning) {
                showFirstPage();
            }
        });
    }

    private int positionOf(int chapterId) {
        // Chapter ids are bookId plus seq: with bookId 1000, id 1005 looks for seq 5. When nothing
        // matches, position 0, the first chapter, is returned.
        int seq = chapterId - bookItem.getBookId();
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).seq == seq) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 第一章前面的详情页（hideDetail 时为封面页）
     */
    private void showFirstPage() {
        onFirstPage = true;
        if (hideDetail) {
            coverView.show(bookItem.getBookName(), bookItem.getAuthor(), bgColor, textColor);
        } else {
            detailView.show(bgColor);
        }
        showChapterEnd();
    }

    private void closeFirstPage() {
        onFirstPage = false;
        coverView.close();
        detailView.close();
        showChapterEnd();
    }

    /**
     * 打开目录里第 pos 章；atEnd 时停在最后一页，否则停在 offset 所在页
     */
    private void openChapter(int pos, int offset, boolean atEnd) {
        if (pos < 0 || pos >= chapters.size()) {
            return;
        }
        BookCatalog.Chapter chapter = chapters.get(pos);
        chapterPos = pos;
        // Updated before the text arrives, so progress saved in the meantime points at the new
        // chapter.
        bookItem.setChapterIndex(bookItem.getBookId() + chapter.seq);
        String cached = texts.get(chapter.seq);
        if (cached != null) {
            // Cached text is shown synchronously, which also clears any stale loading flag left by
            // an earlier request.
            loading = false;
            showChapter(cached, false, null, offset, atEnd);
            return;
        }
        loading = true;
        pendingOffset = offset;
        // Hides the chapter-end layer while loading, since showChapterEnd checks the loading flag.
        showChapterEnd();
        pageView.invalidate();
        // Remembered so that onChapterText can ignore a reply for a chapter the reader has already
        // left.
        final int requested = pos;
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookItem.getBookId()));
        params.put("token", AppPrefs.getUserToken(activity));
        params.put("seq", String.valueOf(chapter.seq));
        ApiEngine.request(false, "/chapter/content.service", params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                onChapterText(requested, chapter.seq, null, "网络异常，点击重试", atEnd);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // data: {code 0 有正文, msg, info: {text}}；付费章未购买时 code 非 0，msg 为提示
                JsonObject data = response.getData() instanceof JsonObject ? (JsonObject) response.getData() : null;
                JsonObject info = data == null || !data.has("info") ? null : data.getAsJsonObject("info");
                // The chapter is readable only with code 0 and an info.text field; anything else
                // is treated as locked, with msg as the reason.
                boolean readable = data != null && data.get("code").getAsInt() == 0 && info != null && info.has("text");
                String message = data == null ? response.getMsg() : data.get("msg").getAsString();
                onChapterText(requested, chapter.seq, readable ? info.get("text").getAsString() : null, message, atEnd);
            }
        });
    }

    private void onChapterText(int pos, int seq, String text, String message, boolean atEnd) {
        // A late reply after release, or after moving to another chapter, would overwrite the
        // current page, so it is dropped.
        if (released || pos != chapterPos) {
            return;
        }
        loading = false;
        if (text != null) {
            // Only text is cached, so a failed or locked chapter is requested again the next time
            // it opens.
            texts.put(seq, text);
        }
        // The offset comes from pendingOffset, which was set when the request started; an empty
        // message falls back to a generic one.
        showChapter(text, text == null, TextUtils.isEmpty(message) ? "本章暂时无法阅读" : message, pendingOffset, atEnd);
    }

    private void showChapter(String text, boolean locked, String message, int offset, boolean atEnd) {
        chapterLocked = locked;
        lockMessage = message;
        chapterText = locked ? "" : text;
        // MAX_VALUE makes pageOfOffset return the last page, which is used when paging backwards
        // into a chapter.
        pendingOffset = atEnd ? Integer.MAX_VALUE : offset;
        paginate();
        pageIndex = pageOfOffset(pendingOffset);
        BookCatalog.Chapter chapter = chapters.get(chapterPos);
        // The paying view appears only for a locked chapter with chargeType 1 while the user is
        // not VIP; other locked cases show just the message.
        if (locked && chapter.chargeType == 1 && !AppPrefs.isUserVipActive(activity)) {
            payingView.show(chapter.chapterName, textColor, v -> EventBus.getDefault().post(new BuyVipEvent(true)), v -> playRewardVideo());
        } else {
            payingView.setVisibility(View.GONE);
        }
        onChapterShown();
        pageView.invalidate();
    }

    private void onChapterShown() {
        int chapterId = getCurrentChapterId();
        boolean vip = isVipChapter();
        screenAd.requestAds(bookItem.getBookId(), chapterId, flipMode == 4, chapterAdsCfg);
        if (pageListener != null) {
            pageListener.refreshChapter(vip, 0, chapterAdsCfg);
            // The banner starts once per controller, on the first chapter shown.
            if (!bannerStarted) {
                bannerStarted = true;
                pageListener.showAdBannerRootContainer();
                pageListener.startAdBanner();
            }
        }
        recomView.onChapterPageChanged(chapterId);
        recomView.tryShowChapterEndAd(bookItem.getBookId(), chapterId, false, chapterAdsCfg, chapterLocked);
        layoutChapterEnd();
        saveReadProgress();
    }

    // ---- 分页 ----

    void onSizeChanged(int w, int h) {
        // An unchanged size means the current pagination is still valid, so repeated calls are
        // skipped.
        if (w == width && h == height) {
            return;
        }
        // The offset is read before the new size applies, so the reader stays on the same text
        // after re-pagination.
        int offset = currentOffset();
        width = w;
        height = h;
        paginate();
        pageIndex = pageOfOffset(offset);
        layoutChapterEnd();
        pageView.invalidate();
    }

    /**
     * 当前页页首在章节正文里的位置；还没排版（页面尺寸未定）时为要停的位置
     */
    private int currentOffset() {
        return pageIndex < pages.size() ? pages.get(pageIndex).start : pendingOffset;
    }

    private int pageOfOffset(int offset) {
        // Scans from the end and returns the last page that starts at or before the offset. With
        // page starts 0, 420 and 860, offset 500 gives page 1, and an empty list gives 0.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).start <= offset) {
                return i;
            }
        }
        return 0;
    }

    private void paginate() {
        pages.clear();
        // Paint sizes are updated even when pagination is skipped, because draw also uses them for
        // the loading and locked messages.
        textPaint.setTextSize(sp(fontSize));
        titlePaint.setTextSize(sp(fontSize + 6));
        titlePaint.setFakeBoldText(true);
        infoPaint.setTextSize(sp(11));
        // A locked chapter or an unknown size leaves pages empty.
        if (width <= 0 || height <= 0 || chapterLocked) {
            return;
        }
        float margin = dp(18);
        float lineWidth = width - margin * 2;
        // Line height is the font spacing plus half the line-space setting in dp. draw and
        // layoutChapterEnd repeat this formula, and all three must stay in step.
        float lineHeight = textPaint.getFontSpacing() + dp(lineSpace) / 2;
        float top = dp(40);
        float bottom = dp(32);
        // The 40dp header and 32dp footer are excluded, and at least one line per page is kept so
        // that pagination always advances.
        int linesPerPage = Math.max(1, (int) ((height - top - bottom) / lineHeight));
        int titleLines = 3;

        Page page = newPage(0, true);
        // The first page gives up three slots to the title: with 20 lines per page it holds 17
        // body lines.
        int available = linesPerPage - titleLines;
        int offset = 0;
        String[] paragraphs = chapterText.split("\n");
        for (String raw : paragraphs) {
            String paragraph = raw.trim();
            int paragraphOffset = offset;
            // Offsets advance by the untrimmed paragraph length plus one for the newline removed
            // by split, so they stay aligned with chapterText.
            offset += raw.length() + 1;
            if (paragraph.isEmpty()) {
                continue;
            }
            // Two ideographic spaces indent the paragraph and occupy the first two indices of
            // line, which is why page starts below subtract 2.
            String line = "\u3000\u3000" + paragraph;
            int index = 0;
            while (index < line.length()) {
                int count = textPaint.breakText(line, index, line.length(), true, lineWidth, null);
                if (count <= 0) {
                    // Forcing at least one character per line stops a glyph wider than the line
                    // from stalling the loop.
                    count = 1;
                }
                if (page.lines.size() >= available) {
                    pages.add(page);
                    // A new page starts at the paragraph offset plus the character index minus the
                    // indent; a break inside the indent counts as the paragraph start.
                    page = newPage(paragraphOffset + Math.max(0, index - 2), false);
                    available = linesPerPage;
                }
                page.lines.add(line.substring(index, index + count));
                index += count;
            }
            // end moves to the offset after each paragraph that finishes on this page.
            page.end = offset;
        }
        // The last page always ends at or after the text length.
        page.end = Math.max(page.end, chapterText.length());
        pages.add(page);
    }

    private Page newPage(int start, boolean chapterStart) {
        Page page = new Page();
        page.start = start;
        page.end = start;
        page.chapterStart = chapterStart;
        return page;
    }

    // ---- 绘制 ----

    void draw(Canvas canvas, int w, int h) {
        canvas.drawColor(bgColor);
        float margin = dp(18);
        infoPaint.setColor(textColor);
        infoPaint.setAlpha(150);
        // The book name is shown instead until the catalogue has loaded.
        String chapterName = chapterPos >= 0 && chapterPos < chapters.size() ? chapters.get(chapterPos).chapterName : bookItem.getBookName();
        canvas.drawText(chapterName == null ? "" : chapterName, margin, dp(26), infoPaint);
        // In the loading and locked states only the header and one message line at mid-height are
        // drawn.
        if (loading) {
            textPaint.setColor(textColor);
            canvas.drawText("加载中…", margin, h / 2f, textPaint);
            return;
        }
        if (chapterLocked) {
            textPaint.setColor(textColor);
            canvas.drawText(lockMessage == null ? "" : lockMessage, margin, h / 2f, textPaint);
            return;
        }
        if (pageIndex >= pages.size()) {
            return;
        }
        Page page = pages.get(pageIndex);
        float lineHeight = textPaint.getFontSpacing() + dp(lineSpace) / 2;
        // The first baseline sits 40dp down, matching the top margin used by paginate.
        float y = dp(40) - textPaint.ascent();
        if (page.chapterStart) {
            titlePaint.setColor(textColor);
            // The title sits in the second slot and the body begins after three slots, matching
            // the titleLines reserved in paginate.
            canvas.drawText(chapterName == null ? "" : chapterName, margin, y + lineHeight, titlePaint);
            y += lineHeight * 3;
        }
        textPaint.setColor(textColor);
        for (String line : page.lines) {
            canvas.drawText(line, margin, y, textPaint);
            y += lineHeight;
        }
        // The footer shows the time and battery level on the left, and the page number over the
        // total right-aligned by its measured width.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText(time + "  电量" + battery + "%", margin, h - dp(12), infoPaint);
        String progress = (pageIndex + 1) + "/" + pages.size();
        canvas.drawText(progress, w - margin - infoPaint.measureText(progress), h - dp(12), infoPaint);
    }

    // ---- 翻页 ----

    public void nextPage() {
        if (loading || released) {
            return;
        }
        // Any screen ad overlay is dismissed before the page changes.
        if (screenAd.isContainerVisible()) {
            screenAd.hideContainer();
        }
        // Leaving the detail page only closes it, because the first chapter page underneath is
        // already laid out.
        if (onFirstPage) {
            closeFirstPage();
            pageView.invalidate();
            return;
        }
        // A locked chapter has no pages, so going forward always moves to the next chapter.
        if (pageIndex < pages.size() - 1 && !chapterLocked) {
            pageIndex++;
            onPageTurned();
            return;
        }
        if (chapterPos < chapters.size() - 1) {
            moveChapter(chapterPos + 1, false);
        } else if (pageListener != null) {
            // Past the last page of the last chapter, the host shows end-of-book recommendations.
            pageListener.goRecommend();
        }
    }

    public void prePage() {
        // Nothing comes before the detail page.
        if (loading || released || onFirstPage) {
            return;
        }
        if (screenAd.isContainerVisible()) {
            screenAd.hideContainer();
        }
        if (pageIndex > 0 && !chapterLocked) {
            pageIndex--;
            onPageTurned();
            return;
        }
        if (chapterPos > 0) {
            moveChapter(chapterPos - 1, true);
        } else if (chapterPos == 0) {
            showFirstPage();
        }
    }

    private void moveChapter(int pos, boolean atEnd) {
        BookCatalog.Chapter chapter = chapters.get(pos);
        // The host can veto the change by chapter id, in which case the current page stays.
        if (pageListener != null && !pageListener.isCanFlipChapter(bookItem.getBookId(), bookItem.getBookId() + chapter.seq)) {
            return;
        }
        openChapter(pos, 0, atEnd);
    }

    private void onPageTurned() {
        pageTurns++;
        screenAd.activateAd(getCurrentChapterId());
        // Every sixth in-chapter turn (6, 12, 18 and so on) tries an interval ad, unless a dislike
        // window from removeAdSite is still running.
        if (pageTurns % SCREEN_AD_INTERVAL == 0 && System.currentTimeMillis() > adRemovedUntil) {
            screenAd.showScreenAd(flipMode == 4, 0, chapterAdsCfg);
        }
        saveReadProgress();
        showChapterEnd();
        pageView.invalidate();
    }

    public void preChapter() {
        // Both chapter jumps open the target at its first page, whereas prePage lands on the
        // previous chapter's last page.
        if (chapterPos > 0) {
            closeFirstPage();
            moveChapter(chapterPos - 1, false);
        }
    }

    public void nextChapter() {
        if (chapterPos < chapters.size() - 1) {
            closeFirstPage();
            moveChapter(chapterPos + 1, false);
        }
    }

    public boolean gotoChapter(int chapterId) {
        if (chapters.isEmpty()) {
            return false;
        }
        closeFirstPage();
        // A chapter id that is not in the catalogue opens the first chapter, through positionOf.
        openChapter(positionOf(chapterId), 0, false);
        return true;
    }

    public void gotoChapterOffset(int chapterId, int offset) {
        if (chapters.isEmpty()) {
            return;
        }
        closeFirstPage();
        openChapter(positionOf(chapterId), offset, false);
    }

    public void gotoMark(int markId) {
        ReadMarks.Mark mark = marks.find(markId);
        if (mark != null) {
            gotoChapterOffset(mark.chapterId, mark.offset);
        }
    }

    /**
     * @param percent 全书进度 0 到 100
     */
    public void gotoPercent(float percent) {
        if (chapters.isEmpty()) {
            return;
        }
        // Maps the percentage to a chapter position and clamps it: 50 of 30 chapters gives 15,
        // while 100 gives 30, clamped to 29.
        int pos = Math.min(chapters.size() - 1, Math.max(0, (int) (percent / 100f * chapters.size())));
        closeFirstPage();
        openChapter(pos, 0, false);
    }

    /**
     * 全书进度 0 到 100
     */
    public float getProgress() {
        if (chapters.isEmpty() || chapterPos < 0) {
            return 0;
        }
        float inChapter = pages.isEmpty() ? 0 : (pageIndex + 1f) / pages.size();
        // The current page counts as read: position 2 of 10 chapters at page 3 of 4 gives (2 +
        // 0.75) × 10 = 27.5.
        return (chapterPos + inChapter) * 100f / chapters.size();
    }

    public int getCurrentChapterId() {
        if (chapterPos < 0 || chapterPos >= chapters.size()) {
            // Until the catalogue is ready, the stored chapter index is returned.
            return bookItem.getChapterIndex();
        }
        return bookItem.getBookId() + chapters.get(chapterPos).seq;
    }

    // ---- 章末推书与章末广告 ----

    /**
     * 排好一章后：本章最后一页正文最后一行之下的空位能放几本推书（列表一行一本、书格一格一本）、
     * 能否放章末广告，交给章末推书层按推书位和章节广告配置去放
     */
    private void layoutChapterEnd() {
        if (!pages.isEmpty() && chapterPos >= 0) {
            int chapterId = getCurrentChapterId();
            Page last = pages.get(pages.size() - 1);
            float lineHeight = textPaint.getFontSpacing() + dp(lineSpace) / 2;
            // This is the bottom of the last page's text: the 40dp top plus one line height per
            // line, plus three more on a chapter's first page.
            int fixedMarginTop = (int) (dp(40) + lineHeight * (last.lines.size() + (last.chapterStart ? 3 : 0)));
            // 推书层把内容放在 fixedMarginTop 下面 30dp，底下留出页脚
            int room = height - fixedMarginTop - (int) dp(30 + 32);
            int listCount = fitCount(R.layout.ad_read_page_chapter_book_item, room, 3);
            // The grid fits up to 6 and the list up to 3, and the last count is 1 when at least
            // one list row fits.
            recomView.putNeedCounts(chapterId, fitCount(R.layout.ad_read_page_chapter_book_3n_item, room, 6), listCount, listCount > 0 ? 1 : 0);
            recomView.updateChapterEndAds(bookItem.getBookId(), chapterId, fixedMarginTop, 0, isFreeBook(),
                    bookItem.getFeeState() == 3, chapterAdsCfg, bookItem.getBookId(), false);
        }
        showChapterEnd();
    }

    /**
     * 高 room 的空位里竖着能放下几项 layout，最多 max 项
     */
    private int fitCount(int layout, int room, int max) {
        View item = LayoutInflater.from(activity).inflate(layout, null);
        // Measured at exactly the page width with unbounded height, which gives the item's natural
        // height.
        item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // For example, room 600 px and item height 180 px gives 3; Math.max(1, …) avoids dividing
        // by zero for a zero-height item.
        return Math.max(0, Math.min(max, room / Math.max(1, item.getMeasuredHeight())));
    }

    /**
     * 目录里没有付费章的是免费书
     */
    private boolean isFreeBook() {
        for (BookCatalog.Chapter chapter : chapters) {
            if (chapter.chargeType == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 章末推书层只盖在一章可读正文的最后一页上
     */
    private void showChapterEnd() {
        boolean chapterEnd = !loading && !onFirstPage && !chapterLocked && !pages.isEmpty() && pageIndex == pages.size() - 1;
        recomView.setVisibility(chapterEnd ? View.VISIBLE : View.GONE);
    }

    // ---- 进度与书签 ----

    /**
     * 把当前章和页首位置存回书架（书移到最前，临时书仍是临时书）
     */
    public void saveReadProgress() {
        // Nothing is saved before a chapter is positioned or while the text is still unpaged, but
        // a locked chapter is still saved, at offset 0.
        if (bookItem == null || chapterPos < 0 || (pages.isEmpty() && !chapterLocked)) {
            return;
        }
        bookItem.setChapterIndex(getCurrentChapterId());
        bookItem.setDisplayOffset(pages.isEmpty() ? 0 : currentOffset());
        // Only books already on the shelf are rewritten; for any other book the progress stays
        // only on bookItem.
        if (BookShelfManager.getInstance().getBook(bookItem.getBookId()) != null) {
            BookInfo info = new BookInfo();
            info.setSiteBookID(bookItem.getBookId());
            info.setName(bookItem.getBookName());
            BookShelfManager.getInstance().addBook(info, bookItem.getChapterIndex(), bookItem.getDisplayOffset(), false, false, false);
        }
    }

    public boolean isMarked() {
        return currentMark() != null;
    }

    private ReadMarks.Mark currentMark() {
        if (pageIndex >= pages.size() || chapterLocked) {
            return null;
        }
        Page page = pages.get(pageIndex);
        // The range is at least one character wide, so a page whose start equals its end can still
        // match a mark.
        return marks.findIn(getCurrentChapterId(), page.start, Math.max(page.end, page.start + 1));
    }

    public void toggleMark() {
        ReadMarks.Mark mark = currentMark();
        if (mark != null) {
            marks.remove(mark);
        } else if (pageIndex < pages.size()) {
            Page page = pages.get(pageIndex);
            // The page's first display line is stored as the excerpt that the bookmark list shows.
            String text = page.lines.isEmpty() ? "" : page.lines.get(0).trim();
            marks.add(getCurrentChapterId(), page.start, chapters.get(chapterPos).chapterName, text);
        }
    }

    public MarkEngine getMarkEngine() {
        return marks;
    }

    // ---- 排版设置 ----

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        relayout();
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
        relayout();
    }

    private void relayout() {
        // The offset is read before re-pagination, so the reader stays at the same text after a
        // font or spacing change.
        int offset = currentOffset();
        paginate();
        pageIndex = pageOfOffset(offset);
        layoutChapterEnd();
        pageView.invalidate();
    }

    public void setSkin(int skin, int bgColor, int textColor, boolean night, boolean isSkinImage, int style) {
        applyColors(bgColor, textColor);
        screenAd.updateStyle(0, bgColor, 0, 0, false, false);
        recomView.applyNightMode(skin, getCurrentChapterId(), 0, night);
        if (onFirstPage) {
            // Redraws the detail or cover page with the new colours.
            showFirstPage();
        }
        pageView.invalidate();
    }

    private void applyColors(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        headerBg.setBackgroundColor(bgColor);
        tailBg.setBackgroundColor(bgColor);
        payingView.setBackgroundColor(bgColor);
        coinView.setSkin(0, bgColor, textColor);
    }

    public int getFlipMode() {
        return flipMode;
    }

    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    public void setFlipDuration(int flipDuration) {
        this.flipDuration = flipDuration;
    }

    // ---- 会员、付费与广告 ----

    public boolean isVipChapter() {
        return chapterPos >= 0 && chapterPos < chapters.size() && chapters.get(chapterPos).chargeType == 1;
    }

    public void refreshVipState() {
        // Drops the cached text so chapters are fetched again under the new entitlements; the
        // current page is not reloaded here.
        texts.clear();
    }

    public void refreshUserState() {
        texts.clear();
    }

    /**
     * 重新取当前章正文，停在原来的位置
     */
    public void reloadContent() {
        if (chapterPos >= 0) {
            // Removing the cache entry makes openChapter request the text again, and the current
            // offset is passed so the reader lands back in place.
            texts.remove(chapters.get(chapterPos).seq);
            openChapter(chapterPos, currentOffset(), false);
        }
    }

    public void onBuySucceed() {
        reloadContent();
    }

    /**
     * 看激励视频（免广告/解锁）
     */
    public void playRewardVideo() {
        screenAd.getRewardVideoAd().setActive(true);
        screenAd.getRewardVideoAd().showAd();
    }

    /**
     * 不感兴趣：这个广告位在 dislikeTime 分钟内不再出
     */
    public void removeAdSite(int siteId, int dislikeTime) {
        screenAd.hideContainer();
        // The window is at least one minute: 0 gives 60 000 ms, and 10 gives 600 000 ms.
        adRemovedUntil = System.currentTimeMillis() + Math.max(dislikeTime, 1) * 60_000L;
    }

    public void setRemoveAdCallback(AdRemoveCoverView.RemoveCoverListener listener) {
        screenAd.setRemoveListener(listener);
    }

    public void setCoinVipCfg(CoinVipCfgBean cfg) {
        screenAd.setCoinVipCfg(cfg);
    }

    public void setWblAdCfg(WblAdCfg cfg) {
        wblAdCfg = cfg;
    }

    public ChapterAdsCfg getChapterAdsCfg() {
        return chapterAdsCfg;
    }

    public void setChapterAdsCfg(ChapterAdsCfg cfg) {
        chapterAdsCfg = cfg;
    }

    public boolean isAdCanFlip() {
        // Flipping is allowed when no ad overlay is visible, or when the overlay shown holds an
        // active ad.
        return !screenAd.isContainerVisible() || screenAd.hasActiveAd();
    }

    public boolean isAdConfigEmpty() {
        return AdManager2.getInstance().isAdListEmpty(15);
    }

    public boolean isAutoReading() {
        return false;
    }

    public boolean isFullScreenAdShowing() {
        return fullScreenAdView.isShowing();
    }

    /**
     * 超级解锁的章节范围
     */
    public void saveSuperUnlockRange(int startChapter, int endChapter) {
        // The range is stored as "start-end" under a per-book key, and then the current chapter is
        // reloaded.
        PageJumpUtil.putString(activity, "super_unlock_" + bookItem.getBookId(), startChapter + "-" + endChapter);
        reloadContent();
    }

    public void setHideDetail(boolean hideDetail) {
        this.hideDetail = hideDetail;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    /**
     * 听书进度同步过来：跳到听到的位置
     */
    public void syncListenProgress(int bookId, int listenChapterIndex, int listenOffset, int listenStart, int listenEnd) {
        // An id greater than bookId means seq is positive, because chapter ids are bookId plus
        // seq.
        if (bookItem != null && bookId == bookItem.getBookId() && listenChapterIndex > bookId) {
            gotoChapterOffset(listenChapterIndex, listenOffset);
        }
    }

    public void updateBattery(int level) {
        battery = level;
        pageView.invalidate();
    }

    public void updateTime() {
        pageView.invalidate();
    }

    // ---- 生命周期 ----

    public void pause() {
        screenAd.onAdPause();
        recomView.pauseAds();
    }

    public void resume() {
        screenAd.onAdResume();
        recomView.resumeAds();
    }

    /**
     * 换书或重新打开前清掉排版状态
     */
    public void reset() {
        // Leaves chapterPos at -1, so draw falls back to the book name and progress saving is
        // skipped until a chapter opens.
        closeFirstPage();
        texts.clear();
        pages.clear();
        chapterPos = -1;
        pageIndex = 0;
        payingView.setVisibility(View.GONE);
        showChapterEnd();
        pageView.invalidate();
    }

    public void release() {
        // Set first so that callbacks arriving during teardown return early.
        released = true;
        screenAd.onAdDestroy();
        recomView.destroyAds();
    }

    // ---- 插屏广告宿主 ----

    @Override
    public boolean isScrollFlipMode() {
        // Flip mode 4 is the vertical scroll mode that ReadMenu saves.
        return flipMode == 4;
    }

    @Override
    public void onAdUpdate() {
        pageView.invalidate();
    }

    @Override
    public void onAdStart(AdContent adContent, long now) {
    }

    @Override
    public void onAdClosed() {
        screenAd.hideContainer();
        pageView.invalidate();
    }
}
