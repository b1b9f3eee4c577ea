/*
 * Draws the cover page turn. Going forward, the page being left slides left over the destination
 * page, which stays still. Going back, the destination page slides in from the left over the page
 * being left. In both cases an edge shadow follows the right edge of the moving page.
 */
package com.weldevia.xs.bookread.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * @文件描述: 覆盖翻页：下一页时当前页带着阴影向左滑走，上一页时上一页从左边盖回来
 */
public class CoverPageAnimation extends FlipPageAnimation {

    public CoverPageAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas, float offset) {
        if (direction == Direction.NEXT) {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
            canvas.drawBitmap(curBitmap, offset, 0, null);
            // The offset lies in [-width, 0], so offset + width is the moving page's right edge;
            // width 1080 and offset -300 put it at 780.
            drawShadow(canvas, offset + width);
        } else {
            canvas.drawBitmap(curBitmap, 0, 0, null);
            canvas.drawBitmap(nextBitmap, offset - width, 0, null);
            // The incoming page starts at offset - width, so its right edge is exactly at offset.
            drawShadow(canvas, offset);
        }
    }
}
