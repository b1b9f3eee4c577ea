/*
 * A full-screen paywall for one chapter, built in code: a title, a gray tip and two full-width
 * buttons, VIP on top and watch-video below, stacked and centered. show fills in the chapter name
 * and click handlers, then raises the view over the page. Touches that reach this layout go to a
 * forwarding listener, so swipes on the paywall still turn pages.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 付费章节页：本章需要开通会员，或看视频解锁（关闭视频解锁时不出这个按钮）
 */
public class PayingView extends LinearLayout {
    /**
     * Usually the page view; when set, it decides whether touches on the empty area are consumed.
     */
    private ScreenAdView.TouchEventListener touchEventListener;
    private final TextView titleView;
    private final Button videoButton;
    private final Button vipButton;

    public PayingView(Context context) {
        this(context, null);
    }

    public PayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 32 dp in pixels; at density 2.0 this is 64 px on each side, and the tip gets half of
        // that, 32 px, above and below.
        int pad = (int) (32 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        TextView tip = new TextView(context);
        tip.setText("本章为付费章节，开通会员即可畅读全书");
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.GRAY);
        tip.setPadding(0, pad / 2, 0, pad / 2);
        addView(tip);
        vipButton = new Button(context);
        vipButton.setText("开通会员");
        addView(vipButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        videoButton = new Button(context);
        videoButton.setText("看视频免费解锁本章");
        addView(videoButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTouchEventListener(ScreenAdView.TouchEventListener listener) {
        touchEventListener = listener;
    }

    /**
     * 关闭后不出“看视频解锁”
     */
    public void setIsCloseVideoUnlocking(boolean close) {
        // GONE rather than INVISIBLE, so the VIP button stands alone with no empty slot below it.
        videoButton.setVisibility(close ? GONE : VISIBLE);
    }

    /**
     * 显示某一章的付费页
     */
    void show(String chapterName, int textColor, OnClickListener onVip, OnClickListener onVideo) {
        titleView.setText(chapterName);
        titleView.setTextColor(textColor);
        // Each call replaces the handlers from the last one, so a button always acts for the
        // chapter shown most recently.
        vipButton.setOnClickListener(onVip);
        videoButton.setOnClickListener(onVideo);
        setVisibility(VISIBLE);
        // Raises this view above its siblings in the same parent so it covers the page text.
        bringToFront();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clickable buttons take their own touches, so only touches on the padding and text reach
        // here.
        if (touchEventListener != null) {
            return touchEventListener.onPageTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
