/*
 * Blurs a bitmap by first shrinking it by SCALE in each dimension and then running three passes of
 * a separable box blur on the small pixel array. Each pass blurs rows from pixels into temp and
 * then columns from temp back into pixels. Three box passes in a row approximate a Gaussian. The
 * returned bitmap is the blurred small copy, a quarter of the source width and height, so it has
 * to be scaled up where it is drawn.
 */
package com.weldevia.xs.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊（先缩小再做三次盒式模糊，近似高斯模糊）
 */
public class BitmapBlurUtils {
    private static final int SCALE = 4;

    public static Bitmap blur(Bitmap src, int radius) {
        if (src == null) {
            return null;
        }
        // The floor of 1 keeps sources smaller than SCALE pixels at a valid 1x1 size.
        int w = Math.max(1, src.getWidth() / SCALE);
        int h = Math.max(1, src.getHeight() / SCALE);
        // The scaled bitmap is copied to a mutable ARGB_8888 bitmap so that setPixels can write
        // the result back into it.
        Bitmap bitmap = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius shrinks with the image so the visible blur stays about the same: radius 20
        // becomes 5, an 11-pixel window, and any radius below 8 becomes 1.
        int r = Math.max(1, radius / SCALE);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        for (int i = 0; i < 3; i++) {
            boxBlur(pixels, temp, w, h, r, true);
            boxBlur(temp, pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 一维盒式模糊，horizontal 为 false 时按列
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // Seeds the window sum for position 0 over offsets -r..r; clamped offsets repeat the
            // edge pixel, so borders do not fade toward black.
            for (int k = -r; k <= r; k++) {
                int c = in[index(line, clamp(k, len), w, horizontal)];
                a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            }
            int size = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                // Writes the per-channel average of the 2r+1 window, then slides the window by
                // adding the pixel entering at i+r+1 and removing the one leaving at i-r. Channels
                // are summed separately so no carry crosses between them, and >>> keeps alpha
                // unsigned.
                out[index(line, i, w, horizontal)] = (a / size) << 24 | (red / size) << 16 | (g / size) << 8 | (b / size);
                int add = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                int sub = in[index(line, clamp(i - r, len), w, horizontal)];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
                b += (add & 0xFF) - (sub & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Row-major index: for rows, line is y and i is x; for columns, line is x and i is y.
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
