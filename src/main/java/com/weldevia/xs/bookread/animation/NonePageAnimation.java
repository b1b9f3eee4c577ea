/*
 * Turns pages without any motion. Gestures still go through the shared touch handling, but
 * startAnimation finishes at once, so start, load and end callbacks all fire within one call and
 * the view redraws the resting page.
 */
package com.weldevia.xs.bookread.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * @文件描述: 无动画翻页：直接换成翻到的页
 */
public class NonePageAnimation extends FlipPageAnimation {

    public NonePageAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void startAnimation() {
        // running is set and then cleared again by finishAnimation before this call returns.
        running = true;
        listener.onAnimationStart();
        finishAnimation();
        view.postInvalidate();
    }

    @Override
    protected void drawMove(Canvas canvas, float offset) {
        // Used during a drag, so the destination appears as soon as the finger moves.
        canvas.drawBitmap(nextBitmap, 0, 0, null);
    }
}
