/*
 * Draws the current page and turns taps and swipes into page turns. A PageController built by
 * createController does the layout and drawing. This view passes size changes and draw calls to
 * it. When the finger lifts, it either flips the controller forward or back, or asks the
 * TouchListener to open the menu. Overlays send their touches in through onPageTouchEvent, so the
 * same rules apply there.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.view.ReadPage.BookDetailView;

/**
 * 阅读正文：画 PageController 排好的当前页。点左三分之一上一页、右三分之一下一页、中间呼出菜单；
 * 横向（上下滚动模式为纵向）滑动翻页。盖在正文上的广告层、付费页也把滑动交给这里
 */
public class PageView extends View implements ScreenAdView.TouchEventListener {
    /**
     * Callbacks run after the controller has acted: prePage and nextPage fire once the controller
     * has already turned the page.
     */
    public interface TouchListener {
        /**
         * 每次点击或滑动先问一次；返回 false 时这次操作不翻页（如只是关掉了菜单）
         */
        boolean onTouch();

        void center();

        void cancel();

        void prePage();

        void nextPage();
    }

    private TouchListener touchListener;
    private PageController controller;
    /**
     * Finger-down position, kept until ACTION_UP to measure how far the finger travelled.
     */
    private float downX, downY;
    /**
     * Twice the platform slop, so small drift during a tap still counts as a tap; with a scaled
     * slop of 8 px, a move must exceed 16 px to be a swipe.
     */
    private final int touchSlop;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    public PageController createController(BookShelfItem item, View readContainer, View bookCover, BookDetailView detailView,
                                           ScreenAdView adContainer, ScreenAdView openAdContainer, PayingView payingView,
                                           RecomView recomView, Object extra, FloatCoinView coinView, ImageView headerBg,
                                           ImageView tailBg, FullScreenAdView fullScreenAdView) {
        // Replaces any earlier controller; from here on, size changes, drawing and touches go to
        // this one.
        controller = new PageController(this, item, readContainer, bookCover, detailView, adContainer, openAdContainer,
                payingView, recomView, coinView, headerBg, tailBg, fullScreenAdView);
        return controller;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only size changes that happen after createController reach the controller.
        if (controller != null) {
            controller.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (controller != null) {
            controller.draw(canvas, getWidth(), getHeight());
        }
    }

    @Override
    public boolean onPageTouchEvent(MotionEvent event) {
        // Overlays forward their events here, so a swipe on them turns the page like one on the
        // text.
        return onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller == null) {
            // Returning false before a controller exists lets the touch pass to views below.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claiming DOWN is what makes Android deliver the later MOVE and UP events to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                handleUp(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture flips nothing; only the listener is told.
                if (touchListener != null) touchListener.cancel();
                return true;
            default:
                // MOVE and other actions are consumed but ignored: turning waits for the finger to
                // lift.
                return true;
        }
    }

    private void handleUp(float x, float y) {
        // A false answer ends the gesture here, before either swipe or tap handling.
        if (touchListener != null && !touchListener.onTouch()) {
            return;
        }
        // Flip mode 4 measures along y instead of x, both for swipes and for the tap thirds.
        boolean vertical = controller.getFlipMode() == 4;
        float delta = vertical ? y - downY : x - downX;
        if (Math.abs(delta) > touchSlop) {
            // A negative delta means the finger moved left or up, which goes to the next page.
            flip(delta < 0);
            return;
        }
        // Math.max avoids dividing by zero before layout; with width 1080 and x 900 the position
        // is 0.83, past two thirds, so the next page.
        float position = vertical ? y / Math.max(getHeight(), 1) : x / Math.max(getWidth(), 1);
        if (position < 1f / 3) {
            flip(false);
        } else if (position > 2f / 3) {
            flip(true);
        } else if (touchListener != null) {
            touchListener.center();
        }
    }

    /**
     * Turns the controller first, then tells the listener.
     */
    private void flip(boolean next) {
        if (next) {
            controller.nextPage();
            if (touchListener != null) touchListener.nextPage();
        } else {
            controller.prePage();
            if (touchListener != null) touchListener.prePage();
        }
    }
}
