/*
 * Base for page-turn animations: it holds the view size, margins, the press, previous and current
 * touch points, the turn direction, a Scroller with linear interpolation and running/cancelled
 * flags. Subclasses handle touches, start and step the scroll, draw frames and supply the current
 * and next page bitmaps, talking back to the host through AnimationListener.
 */
package com.weldevia.xs.bookread.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * @文件描述: 阅读页滑动动画
 */
public abstract class PageAnimation {

    /**
     * NONE, NEXT and PRE are horizontal; UP and DOWN are vertical.
     */
    public enum Direction {
        NONE(true),
        NEXT(true),
        PRE(true),
        UP(false),
        DOWN(false);

        public final boolean isHorizontal;

        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }
    }

    protected int width;
    protected int height;
    protected int marginX;
    protected int marginY;
    protected float downX;
    protected float downY;
    protected float lastX;
    protected float lastY;
    protected float touchX;
    protected float touchY;
    protected Direction direction = Direction.NONE;
    protected AnimationListener listener;
    protected Scroller scroller;
    protected boolean running = false;
    protected boolean cancelled;
    protected View view;
    protected int contentWidth;
    protected int contentHeight;

    public PageAnimation(int w, int h, int mx, int my, View view, AnimationListener listener) {
        width = w;
        height = h;
        marginX = mx;
        marginY = my;
        // Drawable area inside a margin on each side: width 1080 with marginX 40 gives 1000.
        contentWidth = width - marginX * 2;
        contentHeight = height - marginY * 2;
        this.view = view;
        this.listener = listener;
        scroller = new Scroller(this.view.getContext(), new LinearInterpolator());
    }

    public PageAnimation(int w, int h, View view, AnimationListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    /**
     * Also resets the last point to the press point, so the first movement is measured from where
     * the touch began.
     */
    public void setDownPoint(float x, float y) {
        downX = x;
        downY = y;
        lastX = downX;
        lastY = downY;
    }

    /**
     * Shifts the current point into the last point before storing the new one, so last and touch
     * span the latest step; the first call after setDownPoint replaces the last point with the old
     * touch point.
     */
    public void moveTo(float x, float y) {
        lastX = touchX;
        lastY = touchY;
        touchX = x;
        touchY = y;
    }


    public boolean isRunning() {
        return running;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * 设置动画触发的事件
     */
    public abstract boolean onTouch(MotionEvent event);

    public abstract void startAnimation();


    /**
     * 更新数据
     */
    public abstract void computeScroll();

    /**
     * 中止动画
     */
    public abstract void abortAnimation();

    /**
     * 绘制动画
     */
    public abstract void drawFrame(Canvas canvas);

    /**
     * 获取当前的Page
     */
    public abstract Bitmap getCurrentBitmap();

    /**
     * 获取下一个Page
     */
    public abstract Bitmap getNextBitmap();

    /**
     * Host callbacks; the boolean passed to onPageLoad gives the direction of the page to load.
     */
    public interface AnimationListener {

        void onAnimationStart();


        void onAnimationEnd(boolean cancelled);

        boolean hasNextPage();

        boolean hasPrePage();


        void onPageLoad(boolean requestNext);
    }

    public Direction getDirection() {
        return direction;
    }
}
