/*
 * ImageSpan that keeps ImageSpan's sizing but draws its drawable centred on the text's vertical
 * middle instead of on the bottom or baseline.
 */
package com.weldevia.xs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文字中的图标（展开/收起、精华），与所在行垂直居中
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    public DrawableSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字行中线减去图标高度的一半
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
