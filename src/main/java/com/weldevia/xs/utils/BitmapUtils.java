/*
 * Turns a drawable resource id into a Bitmap. Bitmap resources are decoded straight by
 * BitmapFactory; anything it cannot decode, such as shape or vector XML, is drawn through its
 * Drawable onto a new ARGB_8888 bitmap of the drawable's own size.
 */
package com.weldevia.xs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 读取图片资源为 Bitmap
 */
public class BitmapUtils {

    /**
     * 位图资源直接解码；xml 资源（shape/vector）按其固有尺寸画成 Bitmap
     */
    public static Bitmap readBitmap(Context context, int resId) {
        // decodeResource returns null for resources that are not bitmap images, which is what
        // sends control to the drawable path below.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Drawables without a size report -1 as intrinsic width or height; the floor of 1 keeps
        // createBitmap valid and gives a 1x1 result.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
