/*
 * Draws the view's image clipped to a four-sided shape whose left edge is inset 30 pixels at the
 * top and at the bottom. Each measure pass rebuilds a mask bitmap at the measured size. Each draw
 * paints that mask first, then paints the scaled image with SRC_IN, so only image pixels that land
 * on opaque mask pixels remain. The view uses a software layer, so the blend works against the
 * mask already drawn into the view's own bitmap.
 */
package com.weldevia.xs.ui.dashang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PolygonView extends AppCompatImageView {
    private Paint imagePaint;
    private Paint maskPaint;
    /**
     * SRC_IN keeps the source (the image) only where the destination (the mask) has alpha, and
     * takes its colour from the image.
     */
    private PorterDuffXfermode xfermode;
    /**
     * Measured size, refreshed in onMeasure and shared by the mask path and the image scaling in
     * onDraw.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    private int extra;
    /**
     * maskBitmap is replaced on every measure pass; bitmap holds the last BitmapDrawable bitmap
     * that onDraw saw.
     */
    private Bitmap maskBitmap, bitmap;

    public PolygonView(Context context) {
        super(context);
        initPaints();
    }

    public PolygonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PolygonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        //关闭硬件加速，使用软件绘制层
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        //画图片的画笔
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setColor(Color.RED);
        imagePaint.setDither(true);

        //画遮罩层的画笔
        maskPaint = new Paint();
        // Under SRC_IN only the mask's alpha affects the result, so this colour never shows; any
        // opaque colour clips the same way.
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);

        //图片与遮罩之间模式的混合
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获取控件宽度值
        viewWidth = getMeasuredWidth();
        //获取控件的高度值
        viewHeight = getMeasuredHeight();

        //画遮罩图
        maskBitmap = getMaskBitmap();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        //保存之前的状态
        canvas.save();

        //画遮罩图
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        // The blend mode is set only around the image draw and cleared again after it, so the mask
        // draw above and later uses of imagePaint draw normally.
        imagePaint.setXfermode(xfermode);

        //画源图
        if (getDrawable() instanceof BitmapDrawable)
            bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        // When the drawable is not a BitmapDrawable, the field keeps a bitmap from an earlier
        // draw, and nothing is drawn if none was ever captured; a new scaled copy is made on every
        // draw.
        if (bitmap != null)
            canvas.drawBitmap(scaleToFill(bitmap, viewWidth, viewHeight), 0, 0, imagePaint);

        imagePaint.setXfermode(null);

        //状态恢复
        canvas.restore();

    }


    /**
     * Example: for a 200x100 view the corners are (0,30), (200,0), (200,100) and (0,70), so the
     * left edge spans 40 pixels and the right edge the full height. ARGB_4444 keeps the alpha
     * channel that SRC_IN needs, and the bitmap stays transparent outside the path.
     */
    private Bitmap getMaskBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Point A = new Point(0, 30);
        Point B = new Point(viewWidth, 0);
        Point C = new Point(viewWidth, viewHeight);
        Point D = new Point(0, viewHeight - 30);

        Path path = new Path();
        path.moveTo(A.x, A.y);
        path.lineTo(B.x, B.y);
        path.lineTo(C.x, C.y);
        path.lineTo(D.x, D.y);
        path.close();
        canvas.drawPath(path, maskPaint);

        return bitmap;
    }

    /**
     * 根据 View 的宽高，计算 Bitmap 缩放后的宽高
     */
    private Bitmap scaleToFill(Bitmap b, float width, float height) {
        // Scales to cover the view: a bitmap relatively taller than the view gets the view's
        // width, otherwise the view's height. Example: 100x200 into 200x100 gives 200x400. 400x100
        // into 200x100 gives 400x100. The part past the view's right or bottom edge is cut off,
        // because onDraw draws at (0,0).
        float bitmapRatio = (float) b.getWidth() / b.getHeight();
        float viewRatio = width / height;
        if (bitmapRatio < viewRatio)
            return Bitmap.createScaledBitmap(b, (int) width,
                    (int) (width / b.getWidth() * b.getHeight()), false);
        else
            return Bitmap.createScaledBitmap(b,
                    (int) (height / b.getHeight() * b.getWidth()),
                    (int) height, false);
    }

    /**
     * 根据控件的宽高重新调整图片大小
     */
    private Bitmap scaleToViewSize(Bitmap bitmap) {
        // Example: a 300x150 bitmap with a 100x80 view gets height 80 and width 300*80/150 = 160.
        // A square bitmap takes the view's exact size, and a null bitmap returns null.
        Bitmap res = null;
        if (bitmap != null) {

            int bmWidth = bitmap.getWidth();
            int bmHeight = bitmap.getHeight();

            //计算图片的宽高比
            int dstWidth = viewWidth;
            int dstHeight = viewHeight;
            if (bmWidth != bmHeight) {
                if (bmWidth > bmHeight) {
                    dstHeight = viewHeight;
                    dstWidth = bmWidth * dstHeight / bmHeight;
                } else {
                    dstWidth = viewWidth;
                    dstHeight = bmHeight * dstWidth / bmWidth;
                }
            }
            res = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
        }

        return res;
    }
}
