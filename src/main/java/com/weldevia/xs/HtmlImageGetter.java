/*
 * Html.ImageGetter that hands Html.fromHtml an empty LevelListDrawable at once and fills it
 * asynchronously with Glide. When loading finishes it sizes the drawable to fit the TextView's
 * content width and resets the text so that layout uses the new bounds.
 */
package com.weldevia.xs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Html.fromHtml 的图片加载：先返回空占位，Glide 加载完成后按 TextView 宽度缩放并刷新文字
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The drawable starts with no levels and zero bounds, so the image takes no space until
        // Glide delivers it.
        final LevelListDrawable placeholder = new LevelListDrawable();
        Glide.with(context).load(source).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // Only shrinks, keeping the aspect ratio: 1200×800 into a width of 600 gives
                // 600×400. Before layout getWidth is 0, so maxWidth is not positive and the
                // natural size is kept.
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                placeholder.addLevel(1, 1, resource);
                placeholder.setBounds(0, 0, width, height);
                // Selecting level 1 switches the container to the loaded drawable.
                placeholder.setLevel(1);
                // 重新设置文字，使 TextView 按新的图片尺寸重新排版
                textView.setText(textView.getText());
            }
        });
        return placeholder;
    }
}
