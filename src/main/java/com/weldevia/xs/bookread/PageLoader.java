/*
 * Splits a chapter's text into pages sized to the view. It paints the current page, a loading or
 * error message, or a purchase page into the bitmap that PageView flips. Position is chapterPos
 * plus pageIndex: next() and prev() move it after keepPosition() snapshots it, and loadPage()
 * either restores the snapshot when the flip is cancelled or commits it, requests missing text and
 * saves progress. Subclasses supply text through getChapterText() and optional lock info through
 * getPayInfo(). Layout and colour setters write to ReadSettings or UserSession and then relayout
 * or redraw; setDisplaySize() must run first, since a zero width disables paging, flipping and
 * drawing.
 */
package com.weldevia.xs.bookread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.Log;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.BookMarkListInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterInfoVo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.bean.lty.SaveReadBookInfo;
import com.weldevia.xs.data.ReadRecordManager;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.utils.FileUtil;
import com.weldevia.xs.utils.ScreenUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @文件描述: 阅读页加载器：按控件尺寸、字号、行距把章节分页，把页面（正文、页眉页脚、付费页）画进翻页位图，
 * 处理翻页、跳章、进度保存和排版设置。章节正文从哪里来由子类决定。
 */
public abstract class PageLoader {
    private static final String TAG = "PageLoader";
    /**
     * Page states: LOADING waits for text the listener was asked for, FINISH has text, PAY shows
     * the purchase page and ERROR shows the failure message.
     */
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_FINISH = 2;
    private static final int STATUS_ERROR = 3;
    private static final int STATUS_PAY = 4;
    //背景色，顺序同 ReadSettingDialog 的主题列表；最后一个是深色
    private static final int[] THEME_COLORS = {0xFFF5F5F5, 0xFFFAF3E0, 0xFFE8DCC4, 0xFFCCE8CF, 0xFFFCE4EC, 0xFFE3F2FD, 0xFF3A3A3A};
    /**
     * Night mode uses this background whatever theme is chosen.
     */
    private static final int NIGHT_COLOR = 0xFF1F1F1F;

    protected PageView pageView;
    protected Context context;
    protected BookInfo bookInfo;
    protected List<NovelChapterList> chapters = new ArrayList<>();
    private ChapterSeekListener seekListener;

    private int chapterPos = 1;//当前章节，从 1 开始
    /**
     * Integer.MAX_VALUE is clamped to the last page once the chapter is paginated in openCurrent.
     */
    private int pageIndex;//当前页，Integer.MAX_VALUE 表示章末
    private int status = STATUS_LOADING;
    private List<TxtPage> pages = new ArrayList<>();
    private NovelChapterInfoVo payChapter;
    /**
     * Snapshot from keepPosition(), taken before each flip; loadPage() restores it if the flip is
     * cancelled and compares against it to detect a chapter change.
     */
    private int lastChapter;//翻页前的位置，翻页取消时退回
    private int lastPage;
    private int lastStatus;
    /**
     * Cleared in openChapter() whether or not the bookmark applied.
     */
    private int loadMode;//1：打开章节时跳到书签所在页
    private BookMarkListInfo bookMark;
    /**
     * True during a flip animation so battery and clock refreshes do not redraw mid-flip.
     */
    private boolean turning;
    /**
     * Percent used to fill the battery icon.
     */
    private int battery = 100;

    private int displayWidth;
    private int displayHeight;
    /**
     * Display size minus the margins on both sides; paginate breaks and stacks lines within this
     * box.
     */
    private int visibleWidth;
    private int visibleHeight;
    private int marginWidth;
    private int marginHeight;
    private int statusHeight;
    private int lineSpacing;
    private int themeIndex;
    private boolean nightMode;
    private int bgColor;
    private TextPaint textPaint;
    private TextPaint titlePaint;
    private Paint tipPaint;
    private Paint payPaint;
    private Paint bgPaint;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * The paints must exist before setTypeface, setTextSize and applyColors run, since those set
     * fields on them.
     */
    protected PageLoader(PageView pageView, BookInfo bookInfo) {
        this.pageView = pageView;
        this.bookInfo = bookInfo;
        context = pageView.getContext();
        marginWidth = ScreenUtils.dpToPx(16);
        marginHeight = ScreenUtils.dpToPx(40);
        statusHeight = ScreenUtils.dpToPx(30);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setFakeBoldText(true);
        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setTextSize(ScreenUtils.dpToPx(12));
        payPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint = new Paint();
        ReadSettings settings = ReadSettings.getInstance();
        lineSpacing = settings.getLineSpacing();
        themeIndex = settings.getThemeIndex();
        nightMode = UserSession.isNightMode();
        setTypeface(settings.getCurrentFont());
        setTextSize(settings.getFontSize());
        applyColors();
        // Stored settings use the dialog's 0 to 3 codes, mapped here to PageView modes.
        pageView.setPageMode(toViewMode(settings.getPageMode()));
    }

    /**
     * 章节正文，本地没有时为 null
     */
    protected abstract String getChapterText(int chapter);

    /**
     * 章节锁定时的购买信息，没有时为 null
     */
    protected NovelChapterInfoVo getPayInfo(int chapter) {
        return null;
    }

    public void setOnPageChangeListener(ChapterSeekListener listener) {
        seekListener = listener;
    }

    public void setDisplaySize(int w, int h) {
        displayWidth = w;
        displayHeight = h;
        visibleWidth = w - marginWidth * 2;
        visibleHeight = h - marginHeight * 2;
        // Repaginates the current chapter for the new size; in LOADING state only a redraw
        // happens.
        relayout();
    }

    /**
     * 打开书籍的 chapter 章；是上次读到的章节时回到上次的页
     */
    public void openBook(BookInfo book, int chapter, List<NovelChapterList> chapterList) {
        bookInfo = book;
        chapters = chapterList;
        // Clamped into 1 to size; for example chapter 0 becomes 1 and chapter 50 of 30 becomes 30.
        // An empty list still yields 1, and open() then shows the error state.
        chapterPos = Math.max(1, Math.min(chapter, chapters.size()));
        SaveReadBookInfo progress = ReadProgressManager.getInstance().getProgress(book.id, UserSession.getOpenId());
        // Returns to the saved page only when reopening the saved chapter; otherwise it starts at
        // the first page.
        pageIndex = progress.chapter == chapterPos ? progress.pagePos : 0;
        open();
    }

    /**
     * 章节请求结束后显示当前章节（正文、付费页或出错页）
     */
    public void openChapter() {
        // The bookmark's page applies only if it belongs to the chapter that was just loaded.
        if (loadMode == 1 && bookMark != null && bookMark.chapterPos == chapterPos) {
            pageIndex = bookMark.pagepos;
        }
        loadMode = 0;
        bookMark = null;
        // Passes false, so text still missing after the request shows the purchase or error page
        // instead of loading again.
        openCurrent(false);
        if (seekListener != null) {
            seekListener.onChapterChange(chapterPos);
        }
        saveRecord();
        pageView.showPage(false);
    }

    public void openBookMark(boolean jump, BookMarkListInfo mark) {
        bookMark = jump ? mark : null;
    }

    public void setLoadMode(int mode) {
        loadMode = mode;
    }

    public void setCurrentChapter(int chapter) {
        // Only sets the position; nothing is loaded until openChapter() or another open runs.
        chapterPos = chapter;
        pageIndex = 0;
    }

    public void skipPreChapter() {
        if (chapterPos <= 1) {
            ToastUtils.show("已经是第一章了");
            return;
        }
        chapterPos--;
        pageIndex = 0;
        open();
    }

    public void skipNextChapter() {
        if (chapterPos >= chapters.size()) {
            ToastUtils.show("已经是最后一章了");
            return;
        }
        chapterPos++;
        pageIndex = 0;
        open();
    }

    /**
     * 翻到下一页（到章末时进入下一章），翻页位图随之更新；没有下一页时返回 false
     */
    public boolean next() {
        // Zero width means setDisplaySize has not run, so there is nothing to flip.
        if (displayWidth == 0) {
            return false;
        }
        keepPosition();
        // Within a loaded chapter only the page index moves; any other state, such as loading or
        // pay, goes straight to the next chapter.
        if (status == STATUS_FINISH && pageIndex < pages.size() - 1) {
            pageIndex++;
        } else if (chapterPos < chapters.size()) {
            chapterPos++;
            pageIndex = 0;
            // Fetches the new chapter's text now so the flip can draw it; if it is missing, the
            // request waits until loadPage() confirms the flip.
            openCurrent(true);
        } else {
            ToastUtils.show("已经是最后一页了");
            return false;
        }
        pageView.flipToNextPage();
        return true;
    }

    public boolean prev() {
        if (displayWidth == 0) {
            return false;
        }
        keepPosition();
        if (status == STATUS_FINISH && pageIndex > 0) {
            pageIndex--;
        } else if (chapterPos > 1) {
            chapterPos--;
            // Entering the previous chapter at its end; openCurrent clamps this to the last page,
            // and until text arrives the value stays as it is.
            pageIndex = Integer.MAX_VALUE;
            openCurrent(true);
        } else {
            ToastUtils.show("已经是第一页了");
            return false;
        }
        pageView.flipToPrevPage();
        return true;
    }

    private void keepPosition() {
        lastChapter = chapterPos;
        lastPage = pageIndex;
        lastStatus = status;
    }

    public void onPageAnimationStart() {
        turning = true;
    }

    /**
     * 翻页动画结束：取消时退回翻页前的位置，否则确认翻页（换章时去请求章节）并保存进度
     */
    public void loadPage(boolean forward) {
        turning = false;
        // Cancelled flip: restore the snapshot and reopen the old chapter only if the flip had
        // crossed into another one. A chapter that was loading stays loading, so no purchase page
        // appears by mistake.
        if (pageView.isCancelable()) {
            boolean otherChapter = lastChapter != chapterPos;
            chapterPos = lastChapter;
            pageIndex = lastPage;
            if (otherChapter) {
                openCurrent(lastStatus == STATUS_LOADING);
            }
            pageView.showPage(false);
            return;
        }
        // A chapter change is confirmed only here, so a cancelled flip never triggers a request.
        if (lastChapter != chapterPos && seekListener != null) {
            if (status == STATUS_LOADING) {
                seekListener.requestChapter(chapterPos);
            }
            seekListener.onChapterChange(chapterPos);
        }
        saveRecord();
        pageView.showPage(true);
    }

    /**
     * Shared by openBook and the chapter skips: loads the current chapter, asks the listener for
     * missing text, reports the chapter change and saves progress before redrawing.
     */
    private void open() {
        if (chapters.isEmpty()) {
            status = STATUS_ERROR;
        } else {
            openCurrent(true);
            if (seekListener != null) {
                if (status == STATUS_LOADING) {
                    seekListener.requestChapter(chapterPos);
                }
                seekListener.onChapterChange(chapterPos);
            }
            saveRecord();
        }
        pageView.showPage(false);
    }

    /**
     * 取当前章节：有正文就分页；没有时 request 为 true 显示加载中（由调用方去请求），否则显示付费页或出错页
     */
    private void openCurrent(boolean request) {
        // pages and payChapter are reset on every call, so stale pages or lock info never carry
        // over to another chapter.
        String text = getChapterText(chapterPos);
        pages = new ArrayList<>();
        payChapter = null;
        if (text != null) {
            status = STATUS_FINISH;
            if (visibleWidth > 0) {
                pages = paginate(chapterName(), text);
                // Keeps the index on a real page; for example index 12 with 8 pages becomes 7.
                // With empty results this would give -1, but paginate always returns at least one
                // page.
                pageIndex = Math.min(pageIndex, pages.size() - 1);
            }
        } else if (request) {
            status = STATUS_LOADING;
        } else {
            payChapter = getPayInfo(chapterPos);
            status = payChapter != null ? STATUS_PAY : STATUS_ERROR;
        }
    }

    /**
     * 排版变化后重新分页，尽量停在原来读到的位置
     */
    private void relayout() {
        // A loading chapter is left alone; it is paginated when openChapter() runs after the
        // request.
        if (status != STATUS_LOADING) {
            int oldSize = pages.size();
            int oldIndex = pageIndex;
            openCurrent(false);
            if (oldSize > 0 && !pages.isEmpty()) {
                // Keeps the same relative place; page 4 of 10 re-laid into 15 pages becomes 4 * 15
                // / 10 = 6.
                pageIndex = Math.min(pages.size() - 1, oldIndex * pages.size() / oldSize);
            }
            saveRecord();
        }
        pageView.showPage(false);
    }

    public void reloadPage() {
        relayout();
    }

    /**
     * 章节下载/购买后刷新：未显示正文的章节重新读取
     */
    public void refreshStatus() {
        // Finished chapters only need a redraw; other states reread the text, so a just-bought or
        // just-downloaded chapter shows its content.
        if (status == STATUS_FINISH) {
            pageView.showPage(true);
        } else {
            relayout();
        }
    }

    private String chapterName() {
        // An out-of-range position or null name gives an empty title.
        String name = chapterPos >= 1 && chapterPos <= chapters.size() ? chapters.get(chapterPos - 1).chapterName : null;
        return name == null ? "" : name;
    }

    private List<TxtPage> paginate(String title, String text) {
        List<TxtPage> result = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        float used = 0;
        String rest = title == null ? "" : title.trim();
        while (rest.length() > 0) {
            // breakText returns how many characters fit the width; the minimum of 1 makes progress
            // even when not one character fits.
            int n = Math.max(1, titlePaint.breakText(rest, true, visibleWidth, null));
            lines.add(rest.substring(0, n));
            rest = rest.substring(n);
            titleLines++;
            // Each line uses its text size plus the spacing gap, the same steps drawContent adds
            // when drawing.
            used += titlePaint.getTextSize() + interval(titlePaint);
        }
        if (titleLines > 0) {
            // Title lines are never measured against the height, so the whole title always lands
            // on the first page.
            used += interval(textPaint);//标题和正文之间多空一个行距
        }
        for (String para : text.split("\n")) {
            // Strips leading whitespace, ideographic spaces and the byte order mark, and trailing
            // whitespace, so blank lines vanish and the indent added next is consistent.
            para = para.replaceAll("^[\\s\u3000\uFEFF]+|[\\s\u3000]+$", "");
            if (para.length() == 0) {
                continue;
            }
            para = "\u3000\u3000" + para;
            while (para.length() > 0) {
                // Tested before each line is added, so a page ends as soon as the next line's
                // glyph height would pass the visible height.
                if (used + textPaint.getTextSize() > visibleHeight) {//本页放不下，另起一页
                    result.add(newPage(result.size(), title, lines, titleLines));
                    lines = new ArrayList<>();
                    titleLines = 0;
                    used = 0;
                }
                int n = Math.max(1, textPaint.breakText(para, true, visibleWidth, null));
                lines.add(para.substring(0, n));
                para = para.substring(n);
                used += textPaint.getTextSize() + interval(textPaint);
            }
        }
        // An empty chapter still produces one page, which is what openCurrent's clamp needs.
        if (!lines.isEmpty() || result.isEmpty()) {
            result.add(newPage(result.size(), title, lines, titleLines));
        }
        return result;
    }

    private TxtPage newPage(int position, String title, List<String> lines, int titleLines) {
        TxtPage page = new TxtPage();
        page.position = position;
        page.title = title;
        page.lines = lines;
        page.titleLines = titleLines;
        return page;
    }

    private float interval(Paint paint) {
        // lineSpacing is a percent of the text size; size 40 at spacing 50 gives a 20 px gap.
        return paint.getTextSize() * lineSpacing / 100f;
    }

    /**
     * 把当前页画进 bitmap；isUpdate 为 true 时只刷新页眉页脚（电量、时间）
     */
    public void drawPage(Bitmap bitmap, boolean isUpdate) {
        if (bitmap == null || displayWidth == 0) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        if (isUpdate) {
            // A status-only update paints over just the header and footer bands with the
            // background, leaving the page body untouched.
            canvas.drawRect(0, 0, displayWidth, statusHeight, bgPaint);
            canvas.drawRect(0, displayHeight - statusHeight, displayWidth, displayHeight, bgPaint);
        } else {
            canvas.drawColor(bgColor);
            drawContent(canvas);
        }
        drawStatus(canvas);
        pageView.postInvalidate();
    }

    private void drawContent(Canvas canvas) {
        if (status == STATUS_LOADING) {
            drawCenter(canvas, "正在加载...");
        } else if (status == STATUS_ERROR) {
            drawCenter(canvas, "加载失败，请稍后重试");
        } else if (status == STATUS_PAY) {
            drawPayPage(canvas);
        } else if (!pages.isEmpty()) {
            // pageIndex is already clamped by openCurrent whenever pages were built.
            TxtPage page = pages.get(pageIndex);
            float y = marginHeight;
            for (int i = 0; i < page.lines.size(); i++) {
                TextPaint paint = i < page.titleLines ? titlePaint : textPaint;
                // Moves to the baseline before drawing, since drawText draws from the baseline.
                y += paint.getTextSize();
                canvas.drawText(page.lines.get(i), marginWidth, y, paint);
                y += interval(paint);
                // Adds the extra title-to-body gap after the last title line, matching paginate.
                if (i == page.titleLines - 1) {
                    y += interval(textPaint);
                }
            }
        }
    }

    private void drawCenter(Canvas canvas, String text) {
        canvas.drawText(text, (displayWidth - textPaint.measureText(text)) / 2, displayHeight / 2f, textPaint);
    }

    /**
     * 付费章节：价格、余额、购买按钮和自动购买开关，按钮与开关的位置和 PageView 的点击区域一致
     */
    private void drawPayPage(Canvas canvas) {
        float cx = displayWidth / 2f;
        // Vertical anchor; every purchase page element is placed by a dp offset from it.
        float cy = displayHeight / 2;
        canvas.drawText(chapterName(), marginWidth, marginHeight + titlePaint.getTextSize(), titlePaint);
        payPaint.setTextAlign(Paint.Align.CENTER);
        payPaint.setTextSize(ScreenUtils.dpToPx(15));
        payPaint.setColor(textPaint.getColor());
        // payChapter is non-null here, since the PAY state is set only when getPayInfo returned
        // lock info.
        canvas.drawText(StringUtils.isNotEmpty(payChapter.msg) ? payChapter.msg : "本章为付费章节", cx, cy + ScreenUtils.dpToPx(40), payPaint);
        canvas.drawText("价格：" + payChapter.info.chapterPrice + "糖豆", cx, cy + ScreenUtils.dpToPx(70), payPaint);
        canvas.drawText("余额：" + (int) payChapter.info.coin + "糖豆", cx, cy + ScreenUtils.dpToPx(100), payPaint);
        RectF button = new RectF(ScreenUtils.dpToPx(18), cy + ScreenUtils.dpToPx(134),
                displayWidth - ScreenUtils.dpToPx(18), cy + ScreenUtils.dpToPx(172));
        payPaint.setColor(ContextCompat.getColor(context, R.color.read_mulu_ccur));
        canvas.drawRoundRect(button, button.height() / 2, button.height() / 2, payPaint);
        payPaint.setColor(Color.WHITE);
        // Code 100 and 101 choose the login and top-up labels; any other code shows the buy label.
        String action = payChapter.code == 100 ? "登录后阅读" : payChapter.code == 101 ? "余额不足，去充值" : "购买本章";
        canvas.drawText(action, cx, button.centerY() + payPaint.getTextSize() / 3, payPaint);
        payPaint.setTextAlign(Paint.Align.LEFT);
        payPaint.setTextSize(ScreenUtils.dpToPx(13));
        payPaint.setColor(textPaint.getColor());
        float top = cy + ScreenUtils.dpToPx(185);
        canvas.drawText("自动购买", ScreenUtils.dpToPx(18), top + ScreenUtils.dpToPx(13), payPaint);
        ReadProgressManager progress = ReadProgressManager.getInstance();
        // The box is filled only after the user has answered and chosen auto-buy; otherwise it is
        // drawn as an outline.
        if (progress.isAutoBuyAsked() && progress.isAutoBuy()) {
            payPaint.setColor(ContextCompat.getColor(context, R.color.read_mulu_ccur));
        } else {
            payPaint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawRect(ScreenUtils.dpToPx(90), top, ScreenUtils.dpToPx(106), top + ScreenUtils.dpToPx(16), payPaint);
        // Style reset so the next draw with payPaint starts filled.
        payPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 页眉章节名；页脚页码、时间和电量
     */
    private void drawStatus(Canvas canvas) {
        canvas.drawText(chapterName(), marginWidth, ScreenUtils.dpToPx(20), tipPaint);
        float y = displayHeight - ScreenUtils.dpToPx(12);
        // Page numbers appear only for paginated text, not for loading, error or purchase pages.
        if (status == STATUS_FINISH && !pages.isEmpty()) {
            canvas.drawText((pageIndex + 1) + "/" + pages.size(), marginWidth, y, tipPaint);
        }
        float right = displayWidth - marginWidth;
        float batteryWidth = ScreenUtils.dpToPx(20);
        float batteryHeight = ScreenUtils.dpToPx(10);
        float cap = ScreenUtils.dpToPx(2);
        // The battery body sits left of a small cap at the right margin; the time is right-aligned
        // just left of the body.
        float left = right - cap - batteryWidth;
        tipPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, y - batteryHeight, right - cap, y, tipPaint);
        tipPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(right - cap, y - batteryHeight * 0.7f, right, y - batteryHeight * 0.3f, tipPaint);
        // The fill spans the inner width scaled by battery; at 50 with a 20 dp body and 2 dp inset
        // it is (20 - 4) * 0.5 = 8 dp.
        canvas.drawRect(left + cap, y - batteryHeight + cap, left + cap + (batteryWidth - cap * 2) * battery / 100f, y - cap, tipPaint);
        String time = timeFormat.format(new Date());
        canvas.drawText(time, left - ScreenUtils.dpToPx(6) - tipPaint.measureText(time), y, tipPaint);
    }

    public void updateBattery(int level) {
        battery = level;
        // The new level is stored either way; while turning it just shows on the next redraw.
        if (!turning) {
            pageView.showPage(true);
        }
    }

    public void updateTime() {
        if (!turning) {
            pageView.showPage(true);
        }
    }

    public boolean isPayPage() {
        return status == STATUS_PAY;
    }

    public boolean isChapterLocked() {
        return status == STATUS_PAY;
    }

    public NovelChapterInfoVo getPayChapter() {
        return payChapter;
    }

    /**
     * 付费页上的自动购买开关
     */
    public void switchAutoBuy() {
        ReadProgressManager progress = ReadProgressManager.getInstance();
        // Not answered yet counts as off, so the first tap turns auto-buy on and marks the
        // question answered.
        boolean on = !(progress.isAutoBuyAsked() && progress.isAutoBuy());
        progress.setAutoBuyAsked(true);
        progress.setAutoBuy(on);
        pageView.showPage(false);
    }

    /**
     * 保存当前章节、页码和页首文字（书签取自这里），并记入最近阅读
     */
    public void saveRecord() {
        if (bookInfo == null || chapters.isEmpty()) {
            return;
        }
        StringBuilder excerpt = new StringBuilder();
        if (status == STATUS_FINISH && !pages.isEmpty()) {
            TxtPage page = pages.get(pageIndex);
            // Collects body lines, without the indent spaces, until 50 or more characters are
            // gathered; the last line can push it past 50.
            for (int i = page.titleLines; i < page.lines.size() && excerpt.length() < 50; i++) {
                excerpt.append(page.lines.get(i).replace("\u3000", ""));
            }
        }
        // The end-of-chapter marker is saved as the last real page, or 0 when there are no pages.
        int page = pageIndex == Integer.MAX_VALUE ? Math.max(0, pages.size() - 1) : pageIndex;
        ReadProgressManager.getInstance().saveReadInfo(bookInfo.id, chapterPos, excerpt.toString(), page, pages.size(), chapterName());
        ReadRecordManager records = ReadRecordManager.getInstance();
        // Updates the existing recent-reading entry for this user and book, or adds one the first
        // time.
        if (records.isRecorded(bookInfo.id, UserSession.getOpenId())) {
            records.updateRecord(UserSession.getOpenId(), bookInfo.id, chapterName());
        } else {
            records.addRecord(bookInfo, UserSession.getOpenId(), chapterName());
        }
    }

    /**
     * 翻页模式：0 仿真，1 覆盖，2 平移，3 无（ReadSettingDialog 的编码）
     */
    public void setPageMode(int mode) {
        ReadSettings.getInstance().setPageMode(mode);
        pageView.setPageMode(toViewMode(mode));
        pageView.showPage(false);
    }

    /**
     * Unknown codes, including 0, fall back to the simulation mode.
     */
    private static int toViewMode(int mode) {
        switch (mode) {
            case 1:
                return PageView.MODE_COVER;
            case 2:
                return PageView.MODE_SLIDE;
            case 3:
                return PageView.MODE_NONE;
            default:
                return PageView.MODE_SIMULATION;
        }
    }

    public void setTheme(int index) {
        themeIndex = index;
        ReadSettings.getInstance().setThemeIndex(index);
        applyColors();
        pageView.showPage(false);
    }

    public void setNightMode(boolean night) {
        nightMode = night;
        UserSession.setNightMode(night);
        applyColors();
        pageView.showPage(false);
    }

    private void applyColors() {
        // An out-of-range index falls back to the first theme.
        int index = themeIndex >= 0 && themeIndex < THEME_COLORS.length ? themeIndex : 0;
        // The last theme counts as dark for text colours even with night mode off.
        boolean dark = nightMode || index == THEME_COLORS.length - 1;
        bgColor = nightMode ? NIGHT_COLOR : THEME_COLORS[index];
        int textColor = ContextCompat.getColor(context, dark ? R.color.chapter_content_night : R.color.chapter_content_day);
        textPaint.setColor(textColor);
        tipPaint.setColor(textColor);
        titlePaint.setColor(ContextCompat.getColor(context, dark ? R.color.chapter_title_night : R.color.chapter_title_day));
        bgPaint.setColor(bgColor);
        // PageView gets the same colour, so its own background matches the painted pages.
        pageView.setBgColor(bgColor);
    }

    /**
     * 行距，字号的百分比
     */
    public void setLineSpacing(int spacing) {
        lineSpacing = spacing;
        ReadSettings.getInstance().setLineSpacing(spacing);
        relayout();
    }

    public void setFontSize(int size) {
        ReadSettings.getInstance().setFontSize(size);
        setTextSize(size);
        relayout();
    }

    private void setTextSize(int size) {
        textPaint.setTextSize(size);
        // Titles are 1.25 times the body size; body 40 gives title 50.
        titlePaint.setTextSize(size * 1.25f);
    }

    public void setFont(String fontName) {
        ReadSettings.getInstance().setCurrentFont(fontName);
        setTypeface(fontName);
        relayout();
    }

    /**
     * 下载的字体在 FileUtil.getFontDir(字体名)/字体名.ttf，系统字体或文件不可用时用默认字体
     */
    private void setTypeface(String fontName) {
        Typeface typeface = Typeface.DEFAULT;
        File file = new File(FileUtil.getFontDir(fontName), fontName + ".ttf");
        // The system font name, or no file at that path, keeps the default typeface.
        if (!ReadSettings.SYSTEM_FONT.equals(fontName) && file.isFile()) {
            try {
                // createFromFile throws a RuntimeException on a file it cannot parse; it is logged
                // and the default is kept.
                typeface = Typeface.createFromFile(file);
            } catch (RuntimeException e) {
                Log.e(TAG, "字体不可用：" + fontName, e);
            }
        }
        textPaint.setTypeface(typeface);
        titlePaint.setTypeface(typeface);
    }

    /**
     * 读出文本文件；UTF-8 解不了的按 GBK（本地导入的 txt 多为 GBK）
     */
    protected static String readText(File file) {
        if (file == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Reads the whole file into memory; any IOException returns null, which callers treat
            // as no text.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "读取失败：" + file, e);
            return null;
        }
        byte[] bytes = out.toByteArray();
        try {
            // The strict decoder throws on malformed UTF-8 rather than substituting characters,
            // which is what makes the GBK fallback reachable.
            return Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.forName("GBK"));
        }
    }

    public interface ChapterSeekListener {

        /**
         * 本地没有该章正文，请求加载；加载结束后调用 openChapter()
         */
        void requestChapter(int chapter);

        /**
         * Fired whenever the shown chapter changes through open, openChapter or a confirmed
         * cross-chapter flip.
         */
        void onChapterChange(int chapter);
    }
}
