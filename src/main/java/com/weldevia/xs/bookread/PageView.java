/*
 * Hosts the reading page: it turns touches and programmatic page turns into calls on a swappable
 * PageAnimation and a PageLoader, and reports taps to a TouchListener. onSizeChanged records the
 * size, builds the animation for the chosen mode and sizes the loader, so initLoader must run
 * before the first layout. onTouchEvent either handles a tap on a fixed screen region or forwards
 * the touch to the animation. The animation calls back through animationListener to ask whether a
 * page exists, to load pages and to signal start and end. Drawing fills the background colour and
 * then lets the animation paint its frame over it.
 */
package com.weldevia.xs.bookread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterInfoVo;
import com.weldevia.xs.bookread.animation.CoverPageAnimation;
import com.weldevia.xs.bookread.animation.NextPageFlipper;
import com.weldevia.xs.bookread.animation.NonePageAnimation;
import com.weldevia.xs.bookread.animation.PageAnimation;
import com.weldevia.xs.bookread.animation.PrevPageFlipper;
import com.weldevia.xs.bookread.animation.SimulationPageAnimation;
import com.weldevia.xs.bookread.animation.SlidePageAnimation;
import com.weldevia.xs.utils.ScreenUtils;

/**
 * @文件描述: 阅读页面容器，负责触摸监听
 */
public class PageView extends View {
    private static final String TAG = "BookPageWidget";
    /**
     * Page-turn modes chosen in setPageMode; MODE_SCROLL has no case there and gets the default
     * simulation animation.
     */
    public static final int MODE_SIMULATION = 0;
    public static final int MODE_SLIDE = 1;
    public static final int MODE_COVER = 2;
    public static final int MODE_NONE = 3;
    public static final int MODE_SCROLL = 4;
    /**
     * Replaced by a new instance on each setPageMode call once the size is known; onDraw,
     * computeScroll and the touch paths expect it to exist, which holds only after the first
     * onSizeChanged.
     */
    private PageAnimation animation;
    public PageLoader loader;

    private int viewWidth = 0;
    private int viewHeight = 0;//控件宽高

    private int downX = 0;
    private int downY = 0;//手指按下坐标
    /**
     * Set once a move since ACTION_DOWN exceeds the touch slop; while it is false, ACTION_UP is
     * treated as a tap.
     */
    private boolean moved = false;
    private boolean draggable = true;

    private int bgColor = 0xFFCEC29C;
    private int pageMode = MODE_SIMULATION;

    /**
     * Turns true after the first onSizeChanged and is never reset.
     */
    private boolean ready = false;
    private long touchDownTime;

    /**
     * Tap regions, built on the first tap from the size at that moment and kept afterwards, so a
     * later size change does not move them.
     */
    private RectF centerRect = null;
    private RectF buyRect = null;
    private RectF autoBuyRect = null;

    private TouchListener touchListener;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        // Reapplies the stored mode now that the size is non-zero, since setPageMode only records
        // the mode while either dimension is zero.
        setPageMode(pageMode);
        loader.setDisplaySize(w,h);
        ready = true;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // Each call discards the previous animation object and whatever state it held.
        switch (pageMode) {
            case MODE_SIMULATION:
                animation = new SimulationPageAnimation(viewWidth, viewHeight,
                        this, animationListener);
                break;
            case MODE_COVER:
                animation = new CoverPageAnimation(viewWidth, viewHeight, this,
                        animationListener);
                break;
            case MODE_SLIDE:
                animation = new SlidePageAnimation(viewWidth, viewHeight, this,
                        animationListener);
                break;
            case MODE_NONE:
                animation = new NonePageAnimation(viewWidth, viewHeight, this,
                        animationListener);
                break;
            default:
                animation = new SimulationPageAnimation(viewWidth, viewHeight,
                        this, animationListener);
        }
    }

    public Bitmap getNextPage(){
        return animation==null?null:animation.getNextBitmap();
    }

    public Bitmap getBgBitmap(){
        return animation==null?null:animation.getCurrentBitmap();
    }

    public boolean prePage() {
        turnPage(PageAnimation.Direction.PRE);
        return  true;
    }

    public boolean nextPage() {
        turnPage(PageAnimation.Direction.NEXT);
        return true;
    }

    /**
     * Returns without effect when no touchListener is set, because canGoNext and canGoPrev would
     * then both report no page.
     */
    private void turnPage(PageAnimation.Direction direction) {
        if(touchListener==null){
            return;
        }
        // Any animation in progress is aborted before the start point is reset.
        abortAnimation();
        if (direction == PageAnimation.Direction.NEXT){
            // A forward turn starts from the bottom-right corner, for example (1080, 1920) on a
            // 1080x1920 view; moveTo runs before setDownPoint, so the last point also ends at that
            // corner.
            int x = viewWidth;
            int y = viewHeight;
            //初始化数据
            animation.moveTo(x,y);
            animation.setDownPoint(x,y);
            // The result of loader.next() decides whether the turn proceeds; on false the
            // direction stays set but no animation starts.
            boolean canNext = canGoNext();
            animation.setDirection(direction);
            if(!canNext){
                return;
            }
        }
        else{
            // A backward turn starts from the bottom-left corner, (0, viewHeight).
            int x = 0;
            int y = viewHeight;
            //初始化数据
            animation.setDownPoint(x, y);
            animation.moveTo(x, y);
            animation.setDirection(direction);
            if(!canGoPrev()){
                return;
            }
        }
        // postInvalidate schedules a redraw, so onDraw and computeScroll begin driving the
        // animation.
        animation.startAnimation();
        postInvalidate();

    }


    public int getPageWidth(){
        return viewWidth;
    }
    public int getPageHeight(){
        return viewHeight;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }


    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        animation.drawFrame(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                downX = x;
                downY = y;
                moved = false;
                // draggable is refreshed from the listener on every press, which needs
                // touchListener to be set before touches arrive.
                draggable = touchListener.isDraggable();
                animation.onTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop is the platform's scaled touch slop in pixels; a move counts only when
                // the X or Y distance from the press point exceeds it.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!moved) {
                    moved = Math.abs(downX - event.getX()) > slop
                            || Math.abs(downY - event.getY()) > slop;
                }
                // Moves reach the animation only after the slop is crossed, and the flag stays set
                // until the next press.
                if (moved) {
                    animation.onTouch(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is checked against the regions in order: buy, auto-buy, then centre; the
                // first hit consumes the event so it never reaches the animation.
                if (!moved) {
                    // Centre third of the view: on 1080x1920 this is (360, 640) to (720, 1280).
                    if (centerRect == null)
                        centerRect = new RectF(viewWidth / 3, viewHeight / 3, viewWidth * 2 / 3, viewHeight * 2 / 3);
                    // Buy region: inset 18dp on both sides, starting 134dp below the vertical
                    // middle and 38dp tall.
                    if (buyRect == null)
                        buyRect = new RectF(ScreenUtils.dpToPx(18), viewHeight / 2 + ScreenUtils.dpToPx(134), viewWidth - ScreenUtils.dpToPx(18),
                                viewHeight / 2 + ScreenUtils.dpToPx(134) + ScreenUtils.dpToPx(38));
                    Log.e("打印矩形pageview","左="+ScreenUtils.dpToPx(18)+"上="+viewHeight / 2 + ScreenUtils.dpToPx(134)+"右="+(viewWidth - ScreenUtils.dpToPx(18))+"下="+(viewHeight / 2 + ScreenUtils.dpToPx(120) + ScreenUtils.dpToPx(38)));
                    // Auto-buy region: from 84dp to 130dp across, and from 175dp to 210dp below
                    // the vertical middle.
                    if (autoBuyRect == null)
                        autoBuyRect = new RectF(ScreenUtils.dpToPx(84), viewHeight / 2 + ScreenUtils.dpToPx(134)+ScreenUtils.dpToPx(41), ScreenUtils.dpToPx(130),
                                viewHeight / 2 + ScreenUtils.dpToPx(134) + ScreenUtils.dpToPx(76));

                    Log.e("打印自动购买pageview","左="+ScreenUtils.dpToPx(94)+"上="+(viewHeight / 2 + ScreenUtils.dpToPx(134)+ScreenUtils.dpToPx(41))+"右="+ScreenUtils.dpToPx(134)+"下="+(viewHeight / 2 + ScreenUtils.dpToPx(134)+ScreenUtils.dpToPx(50)));
                    // Both purchase regions respond only while the loader reports a pay page;
                    // otherwise a tap there falls through to the centre check.
                    if (buyRect.contains(x, y) && loader.isPayPage()) {
                        if (touchListener != null) {
                            touchListener.onBuyChapter(loader.getPayChapter());
                        }
                        return true;
                    } else if (autoBuyRect.contains(x, y) && loader.isPayPage()) {
                        loader.switchAutoBuy();
                        return true;
                    } else if (centerRect.contains(x, y)) {
                        if (touchListener != null) {
                            touchListener.onCenterClick();
                        }
                        return true;
                    }
                }
                // Releases not consumed above, including the end of a drag, go to the animation so
                // it can finish the gesture.
                animation.onTouch(event);
                break;
        }
        // Always returns true so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * True only when a listener exists, it reports a next chapter, and loader.next() returns true;
     * turnPage and the animation listener both reach the loader through here.
     */
    private boolean canGoNext() {
        if (touchListener != null) {
            if (touchListener.hasNextChapter()) {
                return loader.next();
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    private boolean canGoPrev() {
        if (touchListener != null) {
            if (touchListener.hasPrevChapter()) {
                return loader.prev();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Forwards the framework's per-frame computeScroll to the animation so it can advance.
     */
    @Override
    public void computeScroll() {
        animation.computeScroll();
        super.computeScroll();
    }

    public void abortAnimation() {
        animation.abortAnimation();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isRunning(){
        return animation.isRunning();
    }

    public boolean isCancelable(){
        return animation.isCancelled();
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Only animations implementing NextPageFlipper swap pages here; in every case the loader then
     * redraws into the next bitmap with forward false.
     */
    public void flipToNextPage() {
        if (animation instanceof NextPageFlipper) {
            ((NextPageFlipper)animation).changePage();
        }
        loader.drawPage(getNextPage(), false);
    }

    public void flipToPrevPage() {
        if (animation instanceof PrevPageFlipper) {
            ((PrevPageFlipper)animation).changePage();
        }
        showPage(false);
    }

    /**
     * Asks the loader to draw into the animation's next bitmap, which is null when no animation
     * exists yet.
     */
    public void showPage(boolean forward) {
        loader.drawPage(getNextPage(), forward);
    }



    /**
     * Bridge from the animation: page-existence checks reuse canGoPrev and canGoNext, loading and
     * start go to the loader, and the end goes to the listener whatever the cancel flag.
     */
    private PageAnimation.AnimationListener animationListener = new PageAnimation.AnimationListener() {
        @Override
        public boolean hasPrePage() {
            return canGoPrev();
        }

        @Override
        public boolean hasNextPage() {
            return canGoNext();
        }

        @Override
        public void onAnimationEnd(boolean cancel) {
            // onPageChanged fires only when both the listener and the loader exist.
            if (touchListener != null){
                if (loader != null) {
                    touchListener.onPageChanged();
                }
            }
        }

        @Override
        public void onPageLoad(boolean forward) {
            if (loader!=null){
                loader.loadPage(forward);
            }
        }

        @Override
        public void onAnimationStart() {
            if (loader!=null){
                loader.onPageAnimationStart();
            }
        }
    };

    /**
     * Only the first call creates a loader. Later calls return the existing one whatever onlineBook
     * or bookinfo are.
     */
    public PageLoader initLoader(boolean onlineBook, BookInfo bookinfo) {
        if (loader == null) {
            if (onlineBook) {
                loader = new ScrollPageLoader(this,bookinfo);
            } else {
                loader = new CoverPageLoader(this,bookinfo);
            }
        }
        return loader;
    }

    /**
     * Callbacks to the screen hosting the view: taps, purchase requests, drag permission, chapter
     * bounds and page changes.
     */
    public interface TouchListener {

        void onCenterClick();

        void onBuyChapter(NovelChapterInfoVo buyChapterVo);

        boolean isDraggable();

        boolean hasPrevChapter();

        boolean hasNextChapter();

        void onPageChanged();
    }
}
