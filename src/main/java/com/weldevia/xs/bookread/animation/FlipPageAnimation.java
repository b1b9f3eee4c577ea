/*
 * Base class for horizontal page turns. It holds two page bitmaps, turns touch events into a
 * direction and a drag offset, and uses the scroller to complete or undo a turn. A down event ends
 * any running turn. The first move, or a tap, asks the listener whether a page exists in that
 * direction. Releasing starts a scroll from the current offset to a full page width, or back to
 * zero. When the scroll ends, finishAnimation swaps the bitmaps back if the turn was cancelled and
 * then notifies the listener. Subclasses only draw a frame for a given offset.
 */
package com.weldevia.xs.bookread.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * @文件描述: 左右翻页动画的公共部分：翻走的页(curBitmap)和翻到的页(nextBitmap)、手势判定、滚动到位后的收尾。
 * 静止时显示 nextBitmap；翻页取消时两张位图换回来。
 */
abstract class FlipPageAnimation extends PageAnimation implements NextPageFlipper, PrevPageFlipper {

    /**
     * changePage swaps these two references rather than copying any pixels.
     */
    protected Bitmap curBitmap;
    protected Bitmap nextBitmap;
    private GradientDrawable shadow;
    private boolean moved;
    /**
     * Set only by turn, and reset on every down event.
     */
    private boolean refused;//本次手势没有可翻的页

    FlipPageAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
        // RGB_565 uses 2 bytes per pixel, so a 1080×1920 page takes about 4 MB per bitmap.
        curBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
    }

    @Override
    public void changePage() {
        // Swapping twice restores the original pair. finishAnimation relies on this by swapping
        // once more when a turn is cancelled.
        Bitmap tmp = curBitmap;
        curBitmap = nextBitmap;
        nextBitmap = tmp;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch completes any turn that is still scrolling, so its callbacks arrive
                // before the new gesture starts.
                abortAnimation();
                moveTo(x, y);
                setDownPoint(x, y);
                moved = false;
                refused = false;
                // Resetting these flags keeps a refusal or cancel from the previous gesture from
                // carrying over.
                cancelled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refused) {
                    break;
                }
                // The direction is fixed once, at the first move: a finger right of the down point
                // means previous, otherwise next. Later moves only change the offset.
                if (!moved) {
                    moved = true;
                    if (!turn(x > downX ? Direction.PRE : Direction.NEXT)) {
                        // Once refused, the remaining moves and the release of this gesture are
                        // ignored.
                        break;
                    }
                }
                moveTo(x, y);
                //最后一段往回拖，松手后取消翻页
                cancelled = direction == Direction.NEXT ? touchX > lastX : touchX < lastX;
                // Setting running makes drawFrame draw the drag at offset() instead of the resting
                // page.
                running = true;
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (refused) {
                    break;
                }
                //点击：左半边上一页，右半边下一页
                if (!moved && !turn(x < width / 2f ? Direction.PRE : Direction.NEXT)) {
                    break;
                }
                // Reached after a drag or an accepted tap. cancelled is still false from the down
                // event, so a tap always completes its turn.
                startAnimation();
                break;
        }
        return true;
    }

    /**
     * 问加载器有没有这一页（有的话加载器已经翻过去了）
     */
    private boolean turn(Direction dir) {
        // When the listener reports no page, refused stays true for the rest of the gesture and
        // direction keeps its previous value.
        refused = !(dir == Direction.NEXT ? listener.hasNextPage() : listener.hasPrePage());
        if (!refused) {
            setDirection(dir);
        }
        return !refused;
    }

    /**
     * 翻页进度：下一页在 [-width, 0]，上一页在 [0, width]，0 表示还没翻动
     */
    protected float offset() {
        // With width 1080 and direction NEXT, a drag of -700 gives -700, an overshoot to -1200
        // clamps to -1080, and a rightward drag of 50 clamps to 0.
        float d = touchX - downX;
        return direction == Direction.NEXT ? Math.max(-width, Math.min(0, d)) : Math.max(0, Math.min(width, d));
    }

    @Override
    public void startAnimation() {
        running = true;
        listener.onAnimationStart();
        float d = offset();
        // touchX is moved to the clamped position so the scroll starts where the last frame was
        // drawn.
        touchX = downX + d;
        float target = cancelled ? 0 : direction == Direction.NEXT ? -width : width;
        // dx is the distance still to travel: NEXT at -300 of 1080 gives dx = -780, and the same
        // position when cancelled gives dx = 300.
        int dx = (int) (target - d);
        // The duration is 400 ms for a full page width, scaled by distance in integer math with a
        // floor of 100 ms; for dx = -780 it is 400*780/1080 = 288 ms.
        scroller.startScroll((int) touchX, 0, dx, 0, Math.max(100, 400 * Math.abs(dx) / width));
        view.postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each call moves touchX to the scroller's position, so the next drawFrame computes
            // offset() from it.
            touchX = scroller.getCurrX();
            // The end is detected in the same call that reads the last position, so the final
            // frame is still invalidated.
            if (scroller.isFinished()) {
                finishAnimation();
            }
            view.postInvalidate();
        }
    }

    @Override
    public void abortAnimation() {
        // Returns early when no turn is showing, for example on the first touch.
        if (!running) {
            return;
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            // The scroll jumps to its end so the turn resolves as if it had run; cancelled keeps
            // whatever value it already had.
            touchX = scroller.getFinalX();
        } else {
            //拖动途中手势被打断，按取消处理
            cancelled = true;
        }
        finishAnimation();
        view.postInvalidate();
    }

    protected void finishAnimation() {
        // running is cleared first so the next redraw shows the resting page.
        running = false;
        if (cancelled) {
            changePage();
        }
        // onPageLoad fires for completed and cancelled turns alike. The cancel flag passed to
        // onAnimationEnd is what tells them apart.
        listener.onPageLoad(direction == Direction.NEXT);
        listener.onAnimationEnd(cancelled);
        cancelled = false;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (running) {
            drawMove(canvas, offset());
        } else {
            // At rest the page on screen is nextBitmap: the destination after a completed turn,
            // and the original page after a cancel swapped it back.
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    /**
     * 画翻动中的一帧
     */
    protected abstract void drawMove(Canvas canvas, float offset);

    /**
     * 页边阴影，从 x 向右渐淡
     */
    protected void drawShadow(Canvas canvas, float x) {
        if (shadow == null) {
            // Created once and reused; only its bounds change on each frame.
            shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66000000, 0x00000000});
        }
        // The shadow is a fixed 30 px wide and full height, starting at x; x = 780 covers 780 to
        // 810.
        shadow.setBounds((int) x, 0, (int) x + 30, height);
        shadow.draw(canvas);
    }

    @Override
    public Bitmap getCurrentBitmap() {
        return curBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return nextBitmap;
    }
}
