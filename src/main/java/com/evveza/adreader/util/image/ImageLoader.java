/*
 * Static wrappers over Glide that load a URL or drawable resource into an ImageView, with optional
 * thumbnail scaling and fit-center.
 */
package com.evveza.adreader.util.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 先显示按 thumbnail 比例缩小的图
     */
    public static void loadImage(Context context, String url, ImageView imageView, float thumbnail) {
        // thumbnail is a size multiplier, e.g. 0.1f first shows a tenth-size decode while the full
        // image loads.
        Glide.with(context).load(url).thumbnail(thumbnail).into(imageView);
    }

    /**
     * 按控件大小完整显示（不裁剪）
     */
    public static void loadScaled(Context context, String url, ImageView imageView, float thumbnail) {
        Glide.with(context).load(url).thumbnail(thumbnail).fitCenter().into(imageView);
    }

    public static void loadResource(Activity activity, int drawableRes, ImageView imageView) {
        // Glide.with(Activity) ties the request to that activity's lifecycle.
        Glide.with(activity).load(drawableRes).into(imageView);
    }
}
