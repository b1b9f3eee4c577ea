/*
 * Base for page-turn animations that keeps two same-sized bitmaps, the touch coordinates, a
 * corner, a direction and a running flag, and leaves the drawing and scrolling to subclasses.
 * Subclasses implement drawFrame, drawStatic and startScroll, while callers push touch and
 * direction state in through the setters. swapBitmaps exchanges the current and next bitmaps, so
 * the page drawn as next becomes current.
 */
package com.weldevia.xs.bookread.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

public abstract class AnimationProvider {
    protected PointF touchPoint = new PointF();//触摸点
    protected float touchX;
    protected float touchY;
    protected int cornerX, cornerY;
    protected int width;
    protected int height;

    protected Bitmap currentBitmap;//当前位图
    protected Bitmap nextBitmap;//下一张位图

    /**
     * Both bitmaps are allocated here at w by h in RGB_565, which stores no alpha; nothing in this
     * class resizes them.
     */
    public AnimationProvider(int w, int h) {
        currentBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        width = w;
        height = h;
    }

    public abstract void drawFrame(Canvas canvas);

    public abstract void startScroll(Scroller scroller);

    public abstract void drawStatic(Canvas canvas);

    /**
     * Writes only touchX and touchY; touchPoint is changed only by setTouchPoint.
     */
    public void setTouchDown(float x, float y) {
        this.touchX = x;
        this.touchY = y;
    }

    public void setTouchPoint(float x, float y) {
        touchPoint.x = x;
        touchPoint.y = y;

    }

    private boolean running = false;
    private Direction direction = Direction.NONE;
    protected Direction lastDirection; // 上次点击的方向

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setRunning(boolean running) {//正在启动动画
        this.running = running;
    }

    /**
     * Swaps the two references only; no pixels are copied.
     */
    public void swapBitmaps() {
        final Bitmap tmp = currentBitmap;
        currentBitmap = nextBitmap;
        nextBitmap = tmp;
    }

    /**
     * isHorizontal is true for NONE, NEXT and PRE, and false for UP and DOWN.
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

    //其实也是back，获得下一张位图
    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    /**
     * Returns the same bitmap as getNextBitmap.
     */
    public Bitmap getBackBitmap() {
        return nextBitmap;
    }

    public boolean isRunning() {
        return running;
    }
}
