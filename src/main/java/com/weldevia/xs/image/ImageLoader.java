/*
 * Loads images into an ImageView through Glide, always with a fixed placeholder and error
 * drawable. It handles covers (plain, or center-cropped with rounded corners) and user avatars.
 * The class is a lazily created singleton reached through getInstance, and each load method does
 * nothing when the view is null. Rounding is done by the nested RoundTransform, which converts the
 * dp radius to pixels once and paints the bitmap through a shader into a rounded rectangle.
 */
package com.weldevia.xs.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldevia.xs.R;

/**
 * Glide 图片加载：封面/图片（可带圆角）与头像，带占位图
 */
public class ImageLoader {
    /**
     * volatile is needed for double-checked locking, so another thread never sees a reference to a
     * partly built instance.
     */
    private static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
    }

    /**
     * 封面等图片
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The same cover drawable serves as placeholder and error image, so a failed load leaves
        // the default cover showing.
        Glide.with(context).load(url).placeholder(R.drawable.default_cover).error(R.drawable.default_cover)
                .into(imageView);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public void loadImage(Context context, String url, ImageView imageView, int radius) {
        if (imageView == null) {
            return;
        }
        // CenterCrop runs first so the bitmap fills the target size. Rounding then clips that
        // cropped bitmap, so the corners line up with the view's edges.
        Glide.with(context).load(url).placeholder(R.drawable.default_cover).error(R.drawable.default_cover)
                .transform(new CenterCrop(context), new RoundTransform(context, radius))
                .into(imageView);
    }

    /**
     * 用户头像
     */
    public void loadAvatar(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // dontAnimate shows the avatar without a transition once it loads.
        Glide.with(context).load(url).placeholder(R.drawable.ic_my_touxiang).error(R.drawable.ic_my_touxiang)
                .dontAnimate().into(imageView);
    }

    /**
     * 圆角裁剪
     */
    private static class RoundTransform extends BitmapTransformation {
        private final float radiusPx;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            // Converts once from dp to pixels; for example, 8 dp at density 2.0 gives a 16 px
            // radius.
            radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Reuses a same-size bitmap from Glide's pool when one is available and allocates a
            // new one otherwise.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the source pixels at their own coordinates, so drawing the rounded
            // rect over the full bounds copies the image with its corners clipped.
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radiusPx, radiusPx, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id includes the pixel radius, so results with different radii or densities are
            // cached separately.
            return "RoundTransform" + radiusPx;
        }
    }
}
