/*
 * Renders a book one page at a time. It reads a chapter's cached text and splits it into pages
 * sized to the view and the current font. It then draws the page, the chapter title, the page
 * count, the time and the battery into the bitmap supplied by the subclass's PageAnimation. The
 * animation's listener calls hasNextPage or hasPrePage, and those calls already move pageIndex or
 * open the neighbouring chapter. onPageLoad then either reports the new page or restores the saved
 * position if the turn was cancelled. Nothing is drawn until onSizeChanged has created the
 * animation.
 */
package com.weldevia.xs.ui.read.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookChaperInfo;
import com.weldevia.xs.bookread.animation.NextPageFlipper;
import com.weldevia.xs.bookread.animation.PageAnimation;
import com.weldevia.xs.bookread.animation.PrevPageFlipper;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.manager.CacheManager;
import com.weldevia.xs.manager.SettingsStore;
import com.weldevia.xs.manager.ThemeHelper;
import com.weldevia.xs.utils.ScreenUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

/**
 * 旧版阅读控件：把缓存的章节正文（CacheManager）按控件尺寸和字号分页，画进翻页动画的位图，
 * 处理点击（中间呼出菜单）和拖动翻页；翻页效果由子类的 PageAnimation 决定。
 */
public abstract class BaseReadView extends View {

    /**
     * Set once chapter text has been opened. Turns are refused until then, and showChapter reopens
     * even the same chapter while it is false.
     */
    public boolean isLoaded;
    protected int bookId;
    protected List<BookChaperInfo> chapters;
    protected ReadViewCallback callback;
    private PageAnimation animation;
    /**
     * 1-based, so chapter n is chapters.get(n - 1).
     */
    private int chapter = 1;
    private String text = "";
    private List<int[]> pageRanges = new ArrayList<>();//每页在正文中的 {起, 止}
    /**
     * Lines of each page. Index i here and in pageRanges describes the same page.
     */
    private List<List<String>> pageLines = new ArrayList<>();
    /**
     * Index into both page lists. Each paginate resets it to 0 and then moves it forward to
     * startPos.
     */
    private int pageIndex;
    private int startPos;//分页后停在包含这个位置的页
    private int lastChapter;//翻页前的位置，翻页取消时退回
    private int lastPage;
    private int lastStart;
    /**
     * Set by applyTheme from the theme's ColorDrawable. Used as the page background, and alone
     * when no animation exists yet.
     */
    private int bgColor = Color.WHITE;
    private int battery;
    private String time = "";
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int margin;
    private float downX;
    private float downY;
    /**
     * True once the finger has moved past touch slop since ACTION_DOWN. Only a gesture that never
     * moved can open the menu.
     */
    private boolean moved;

    public BaseReadView(Context context, int bookId, List<BookChaperInfo> chapters, ReadViewCallback callback) {
        super(context);
        this.bookId = bookId;
        this.chapters = chapters;
        this.callback = callback;
        margin = ScreenUtils.dpToPx(16);
        // The initial font size is read from SettingsStore. setFontSize writes changes back there.
        textPaint.setTextSize(SettingsStore.getInstance().getFontSize());
        textPaint.setColor(ContextCompat.getColor(context, R.color.chapter_content_day));
        tipPaint.setTextSize(ScreenUtils.dpToPx(12));
        tipPaint.setColor(ContextCompat.getColor(context, R.color.chapter_title_day));
    }

    protected abstract PageAnimation createAnimation(int w, int h, PageAnimation.AnimationListener listener);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The animation is built for the view's size, so it is recreated on every size change. The
        // text is then repaginated to fit.
        animation = createAnimation(w, h, animationListener);
        relayout();
    }

    /**
     * 打开第 chapter 章，pos[0] 为上次读到的位置
     */
    public void load(int theme, int chapter, int[] pos) {
        // The theme is applied before opening, so bgColor is ready when the page is drawn.
        applyTheme(theme);
        // Only pos[0] is used. If the chapter is not cached, the callback is told and the current
        // state is kept.
        openChapter(chapter, pos[0]);
        drawCurrent();
    }

    public void showChapter(int chapter) {
        // Asking for the loaded chapter only redraws, which keeps the current page.
        if (chapter != this.chapter || !isLoaded) {
            openChapter(chapter, 0);
        }
        drawCurrent();
    }

    /**
     * pos 为 {章节, 起, 止}
     */
    public void setPosition(int[] pos) {
        // pos[1] becomes the start offset, and paginate lands on the page containing it. pos[2] is
        // not read.
        openChapter(pos[0], pos[1]);
        drawCurrent();
    }

    public int[] getReadPos() {
        // Before any page exists, this reports offsets 0 and 0 for the current chapter.
        int[] range = pageRanges.isEmpty() ? new int[]{0, 0} : pageRanges.get(pageIndex);
        return new int[]{chapter, range[0], range[1]};
    }

    public String getHeadLine() {
        // Empty when there are no pages or the current page has no lines.
        return pageLines.isEmpty() || pageLines.get(pageIndex).isEmpty() ? "" : pageLines.get(pageIndex).get(0).trim();
    }

    /**
     * 本地缓存里有该章时打开并分页，否则通知加载
     */
    private boolean openChapter(int chapter, int start) {
        // The cache is looked up per user openId as well as per book and chapter.
        File file = CacheManager.getInstance().getChapter(bookId, chapter, UserSession.getOpenId());
        String content = null;
        if (file != null) {
            try {
                BufferedSource source = Okio.buffer(Okio.source(file));
                try {
                    content = source.readUtf8();
                } finally {
                    source.close();
                }
            } catch (IOException e) {
                content = null;
            }
        }
        if (content == null) {
            // Every field still describes the previous chapter. The callback is expected to fetch
            // this one.
            callback.onChapterLoadFailed(chapter);
            return false;
        }
        this.chapter = chapter;
        text = content;
        // Passing Integer.MAX_VALUE lands on the last page, because every page start is at most
        // that value.
        startPos = start;
        isLoaded = true;
        paginate();
        // Reported after pagination, so the receiver sees the new chapter already laid out.
        callback.onChapterChanged(chapter, chapters);
        return true;
    }

    private void relayout() {
        if (!pageRanges.isEmpty()) {
            // Keeps the first character of the page being read, so the reader stays at the same
            // text after a size or font change.
            startPos = pageRanges.get(pageIndex)[0];
        }
        paginate();
        drawCurrent();
    }

    private void paginate() {
        pageRanges = new ArrayList<>();
        pageLines = new ArrayList<>();
        pageIndex = 0;
        int width = getWidth() - margin * 2;
        // The usable area is the width minus both side margins and the height minus 80dp reserved
        // for the title and footer. Before layout the size is 0, so no pages are made and
        // getReadPos and drawPage take their empty branches.
        int height = getHeight() - ScreenUtils.dpToPx(80);
        if (width <= 0 || height <= 0) {
            return;
        }
        float size = textPaint.getTextSize();
        List<String> lines = new ArrayList<>();
        int pageStart = 0;
        float used = 0;
        int pos = 0;
        // Walks the text paragraph by paragraph, splitting at each '\n'.
        while (pos < text.length()) {
            int end = text.indexOf('\n', pos);
            if (end < 0) {
                end = text.length();
            }
            while (pos < end) {
                // Only the glyph height must fit, not the 1.5x step. Example: with text size 40px
                // and height 700px, line k is added while (k-1)*60+40 is at most 700. That gives
                // 12 lines per page, and the 13th line starts a new page.
                if (used + size > height) {//本页放不下，另起一页
                    pageRanges.add(new int[]{pageStart, pos});
                    pageLines.add(lines);
                    lines = new ArrayList<>();
                    pageStart = pos;
                    used = 0;
                }
                // breakText counts how many characters fit in the width. At least one is taken, so
                // a glyph wider than the line cannot stall the loop.
                int n = Math.max(1, textPaint.breakText(text, pos, end, true, width, null));
                lines.add(text.substring(pos, pos + n));
                pos += n;
                // Each line uses 1.5 times the text size, matching drawPage's line step.
                used += size * 1.5f;
            }
            // Skips the newline itself. An empty paragraph adds no line, so blank lines vanish
            // from the layout.
            pos = end + 1;
        }
        // The final page is always added, so even empty text gives one page with no lines.
        pageRanges.add(new int[]{pageStart, text.length()});
        pageLines.add(lines);
        // Moves to the last page whose start is at or below startPos. Example: with page starts 0,
        // 500 and 1000 and startPos 700, pageIndex ends at 1.
        while (pageIndex < pageRanges.size() - 1 && pageRanges.get(pageIndex + 1)[0] <= startPos) {
            pageIndex++;
        }
    }

    private BookStatus turn(boolean next) {
        // The position is saved before moving, so onPageLoad can restore it if the animation is
        // cancelled.
        lastChapter = chapter;
        lastPage = pageIndex;
        lastStart = pageRanges.isEmpty() ? 0 : pageRanges.get(pageIndex)[0];
        if (next ? pageIndex < pageRanges.size() - 1 : pageIndex > 0) {
            pageIndex += next ? 1 : -1;
        } else {
            int target = next ? chapter + 1 : chapter - 1;
            // Beyond the first or last catalog entry nothing changes, and the status tells which
            // end was reached.
            if (target < 1 || target > chapters.size()) {
                return next ? BookStatus.NO_NEXT_PAGE : BookStatus.NO_PRE_PAGE;
            }
            // The next chapter opens at its first page and the previous one at its last. If the
            // chapter is not cached, the callback has already been told.
            if (!openChapter(target, next ? 0 : Integer.MAX_VALUE)) {
                return next ? BookStatus.NEXT_CHAPTER_LOAD_FAILURE : BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            }
        }
        // Only these two animation types get changePage, and each only for its own direction.
        if (next && animation instanceof NextPageFlipper) {
            ((NextPageFlipper) animation).changePage();
        } else if (!next && animation instanceof PrevPageFlipper) {
            ((PrevPageFlipper) animation).changePage();
        }
        drawCurrent();
        return BookStatus.LOAD_SUCCESS;
    }

    private boolean canTurn(boolean next) {
        if (!isLoaded) {
            return false;
        }
        // This performs the turn, not just a check, so every call moves the position.
        BookStatus status = turn(next);
        if (status == BookStatus.NO_NEXT_PAGE) {
            ToastUtils.show("已经是最后一页了");
        } else if (status == BookStatus.NO_PRE_PAGE) {
            ToastUtils.show("已经是第一页了");
        }
        // Load failures show no toast here, because openChapter already reported them to the
        // callback.
        return status == BookStatus.LOAD_SUCCESS;
    }

    private PageAnimation.AnimationListener animationListener = new PageAnimation.AnimationListener() {
        @Override
        public void onAnimationStart() {
            // Any page animation hides the menu as it starts.
            callback.onMenuHide();
        }

        @Override
        public void onAnimationEnd(boolean cancelled) {
        }

        @Override
        public boolean hasNextPage() {
            return canTurn(true);
        }

        @Override
        public boolean hasPrePage() {
            return canTurn(false);
        }

        @Override
        public void onPageLoad(boolean requestNext) {
            // A completed turn is reported. A cancelled turn is undone from the lastChapter,
            // lastPage and lastStart saved by turn.
            if (!animation.isCancelled()) {
                callback.onPageChanged(chapter, pageIndex);
            } else if (lastChapter != chapter) {//翻页取消，退回原来的章节和页
                // Reopening at the saved page start lands on the same page again through paginate.
                openChapter(lastChapter, lastStart);
                drawCurrent();
            } else {
                pageIndex = lastPage;
                drawCurrent();
            }
        }
    };

    public void nextPage() {
        startTurn(true);
    }

    public void prevPage() {
        startTurn(false);
    }

    /**
     * 按键翻页：从页角开始一次完整的翻页动画
     */
    private void startTurn(boolean next) {
        if (animation == null || animation.isRunning()) {
            return;
        }
        // Acts like a drag from the bottom-right corner for next or the bottom-left corner for
        // previous.
        float x = next ? getWidth() : 0;
        animation.moveTo(x, getHeight());
        animation.setDownPoint(x, getHeight());
        // The turn is applied before the animation starts. If the turn fails, no animation runs.
        if (canTurn(next)) {
            animation.setDirection(next ? PageAnimation.Direction.NEXT : PageAnimation.Direction.PRE);
            animation.startAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animation == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                animation.onTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within touch slop never reaches the animation, so small finger jitter
                // still counts as a tap.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                moved = moved || Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
                if (moved) {
                    animation.onTouch(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap in the middle third on both axes opens the menu. For 1080x1920 that means
                // x between 360 and 720 and y between 640 and 1280, exclusive. Other taps reach
                // the animation as an up event.
                if (!moved && downX > getWidth() / 3 && downX < getWidth() * 2 / 3
                        && downY > getHeight() / 3 && downY < getHeight() * 2 / 3) {
                    callback.onCenterClick();
                    return true;
                }
                animation.onTouch(event);
                break;
        }
        // Every event is consumed, so the view receives the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animation != null) {
            animation.drawFrame(canvas);
        } else {
            // Used before onSizeChanged has created an animation.
            canvas.drawColor(bgColor);
        }
    }

    @Override
    public void computeScroll() {
        if (animation != null) {
            // Lets the animation advance its motion on each frame.
            animation.computeScroll();
        }
        super.computeScroll();
    }

    /**
     * 画当前页，并记下阅读位置（下次打开时回到这里）
     */
    private void drawCurrent() {
        if (isLoaded && !pageRanges.isEmpty()) {
            // The position is saved only when a page exists, so an empty layout never overwrites a
            // saved position.
            SettingsStore.getInstance().saveReadPosition(bookId, UserSession.getOpenId(), getReadPos());
        }
        if (animation != null) {
            // Always draws into the animation's next bitmap. postInvalidate can be called from any
            // thread.
            drawPage(animation.getNextBitmap());
            postInvalidate();
        }
    }

    private void drawPage(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        // The title is drawn only when the chapter is inside the catalog and has a name.
        if (chapter >= 1 && chapter <= chapters.size() && chapters.get(chapter - 1).chapter_name != null) {
            canvas.drawText(chapters.get(chapter - 1).chapter_name, margin, ScreenUtils.dpToPx(24), tipPaint);
        }
        if (pageLines.isEmpty()) {
            return;
        }
        // Text starts 40dp down. Each baseline is one text size lower, followed by half a size of
        // gap, for 1.5 sizes per line as in paginate.
        float y = ScreenUtils.dpToPx(40);
        float size = textPaint.getTextSize();
        for (String line : pageLines.get(pageIndex)) {
            y += size;
            canvas.drawText(line, margin, y, textPaint);
            y += size * 0.5f;
        }
        float bottom = getHeight() - ScreenUtils.dpToPx(14);
        // The page counter is 1-based, for example "3/12".
        canvas.drawText((pageIndex + 1) + "/" + pageLines.size(), margin, bottom, tipPaint);
        String status = time + "  " + battery + "%";
        // Right-aligned by measuring the status string.
        canvas.drawText(status, getWidth() - margin - tipPaint.measureText(status), bottom, tipPaint);
    }

    public void setTextColor(int textColor, int titleColor) {
        textPaint.setColor(textColor);
        tipPaint.setColor(titleColor);
        drawCurrent();
    }

    public void setTheme(int theme) {
        applyTheme(theme);
        drawCurrent();
    }

    /**
     * 背景色取自 ThemeHelper 的主题
     */
    private void applyTheme(int theme) {
        ThemeHelper.applyTheme(theme, this);
        // Only a plain color background updates bgColor. Any other background keeps the previous
        // value.
        if (getBackground() instanceof ColorDrawable) {
            bgColor = ((ColorDrawable) getBackground()).getColor();
        }
    }

    public void setFontSize(int size) {
        // Saved before relayout, so later read views start with this size.
        SettingsStore.getInstance().setFontSize(size);
        textPaint.setTextSize(size);
        // relayout keeps the current page's first character in view under the new size.
        relayout();
    }

    public void setBattery(int battery) {
        this.battery = battery;
        // Redraws only while no turn is animating. Otherwise the new value appears on the next
        // page drawn.
        if (animation != null && !animation.isRunning()) {
            drawCurrent();
        }
    }

    public void setTime(String time) {
        this.time = time;
        if (animation != null && !animation.isRunning()) {
            drawCurrent();
        }
    }
}
