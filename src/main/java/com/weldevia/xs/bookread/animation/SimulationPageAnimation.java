/*
 * Draws the simulated turn as a vertical fold. The page underneath is drawn whole, and the turning
 * page is clipped to the left of the fold line. The part that would lie right of the fold is
 * mirrored back over the page and tinted. Going forward, the page being left turns and the fold
 * moves left from the right edge. Going back, the destination page turns and the fold moves right
 * from the left edge.
 */
package com.weldevia.xs.bookread.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * @文件描述: 仿真翻页：页面沿竖直折痕翻起，翻起的部分露出镜像的纸背，折痕处投下阴影
 */
public class SimulationPageAnimation extends FlipPageAnimation {

    private Paint backPaint = new Paint();

    public SimulationPageAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
        // A translucent white tint laid over the mirrored strip.
        backPaint.setColor(0x66FFFFFF);
    }

    @Override
    protected void drawMove(Canvas canvas, float offset) {
        boolean next = direction == Direction.NEXT;
        Bitmap front = next ? curBitmap : nextBitmap;//正在翻的页
        Bitmap under = next ? nextBitmap : curBitmap;
        float fold = next ? width + offset : offset;//折痕
        // The strip from 2*fold - width to fold mirrors the part of the page right of the fold.
        // With width 1080, fold 700 gives 320 to 700. Fold 400 would give -280, which is clamped
        // to 0.
        float edge = Math.max(0, 2 * fold - width);//翻起的页边
        canvas.drawBitmap(under, 0, 0, null);
        canvas.save();
        canvas.clipRect(0, 0, fold, height);
        canvas.drawBitmap(front, 0, 0, null);
        canvas.restore();
        //折痕右边的部分翻到左边：镜像绘制，再蒙一层纸背颜色
        canvas.save();
        canvas.clipRect(edge, 0, fold, height);
        // This reflects x about the fold, sending x to 2*fold - x; with fold 700, page column 1080
        // lands at 320, the strip's left end.
        canvas.scale(-1, 1, fold, 0);
        canvas.drawBitmap(front, 0, 0, null);
        canvas.restore();
        // Drawn after restore so the tint is not mirrored; it uses the same rectangle as the clip.
        canvas.drawRect(edge, 0, fold, height, backPaint);
        drawShadow(canvas, fold);
    }
}
