/*
 * Moves both pages by the same offset so they stay edge to edge: going forward the destination
 * sits one width to the right of the page being left, going back one width to its left.
 */
package com.weldevia.xs.bookread.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * @文件描述: 平移翻页：两页一起左右滑动
 */
public class SlidePageAnimation extends FlipPageAnimation {

    public SlidePageAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas, float offset) {
        if (direction == Direction.NEXT) {
            // With width 1080 and offset -400, the current page is drawn at -400 and the
            // destination at 680.
            canvas.drawBitmap(curBitmap, offset, 0, null);
            canvas.drawBitmap(nextBitmap, offset + width, 0, null);
        } else {
            canvas.drawBitmap(nextBitmap, offset - width, 0, null);
            canvas.drawBitmap(curBitmap, offset, 0, null);
        }
    }
}
