/*
 * A pill-shaped label built in code that says how many minutes of ad-free reading a video earns
 * and, optionally, how many tries remain today. The background drawable is kept in a field so that
 * setNightMode() can recolor it in place. The constructor starts in day mode with a 20-minute text
 * and no count.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * “看视频免广告”提示条
 */
public class RewardTipView extends FrameLayout {
    private final TextView textView;
    private final GradientDrawable background = new GradientDrawable();

    public RewardTipView(Context context) {
        this(context, null);
    }

    public RewardTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(13);
        // Horizontal padding is twice the vertical padding: 16dp by 8dp.
        int pad = (int) (8 * density);
        textView.setPadding(pad * 2, pad, pad * 2, pad);
        background.setCornerRadius(16 * density);
        textView.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(textView, params);
        setNightMode(false);
        setTip(20, 0);
    }

    /**
     * @param intervalMinutes 看一次免广告的分钟数
     * @param remainingTimes  今天还能看几次；0 及以下不显示次数
     */
    public void setTip(int intervalMinutes, int remainingTimes) {
        String text = "看视频，免" + intervalMinutes + "分钟广告";
        if (remainingTimes > 0) {
            text += "（今日剩" + remainingTimes + "次）";
        }
        textView.setText(text);
    }

    public void setNightMode(boolean night) {
        // Recoloring the same drawable updates the background without setting it on the TextView
        // again.
        background.setColor(night ? 0xFF333333 : 0x1AFF6A3D);
        textView.setTextColor(night ? 0xFF999999 : Color.parseColor("#FF6A3D"));
    }
}
