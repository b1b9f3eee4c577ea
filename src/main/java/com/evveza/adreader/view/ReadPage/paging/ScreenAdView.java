/*
 * Builds the reading page's ad overlay in code. A full-size inner frame holds a page container
 * centered vertically. A reward tip bar sits 60dp above the bottom, and a hidden gray text line
 * sits at the inner frame's bottom edge. Touches on the overlay are shared with the page
 * underneath through TouchEventListener. When ScreenFlipListener allows it, or none is set, the
 * down event is copied to the page and the first move is intercepted, so a drag turns the page.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.evveza.adreader.view.RewardTipView;

/**
 * 阅读页里盖在正文上的插屏广告层：放广告的容器、倒计时提示和“看视频免广告”提示条；
 * 广告层上的滑动交给正文翻页
 */
public class ScreenAdView extends RelativeLayout {
    /**
     * 覆盖在正文上的视图把触摸交给正文，用来翻页
     */
    public interface TouchEventListener {
        boolean onPageTouchEvent(MotionEvent event);
    }

    /**
     * 广告能否随翻页滑走，由阅读页提供
     */
    public interface ScreenFlipListener {
        boolean isScrollFlipMode();

        boolean isAdCanFlip();

        boolean isAdConfigEmpty();
    }

    private TouchEventListener touchEventListener;
    private ScreenFlipListener configListener;

    public ScreenAdView(Context context) {
        this(context, null);
    }

    public ScreenAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout inner = new FrameLayout(context);
        inner.setId(R.id.ad_inner_container);
        FrameLayout page = new FrameLayout(context);
        page.setId(R.id.ad_container_page);
        // The page container wraps its height and is centered, so a short ad sits in the middle of
        // the overlay.
        inner.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        LayoutParams innerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(inner, innerParams);

        RewardTipView tip = new RewardTipView(context);
        tip.setId(R.id.rl_bottom_reward_tip);
        LayoutParams tipParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.addRule(ALIGN_PARENT_BOTTOM);
        tipParams.bottomMargin = (int) (60 * density);
        addView(tip, tipParams);

        TextView toast = new TextView(context);
        toast.setId(R.id.toast);
        toast.setTextColor(Color.GRAY);
        toast.setVisibility(GONE);
        LayoutParams toastParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toastParams.addRule(CENTER_HORIZONTAL);
        // ALIGN_BOTTOM refers to the inner frame by its id, which is why that id is set before the
        // frame is added.
        toastParams.addRule(ALIGN_BOTTOM, R.id.ad_inner_container);
        addView(toast, toastParams);
    }

    public void setTouchEventListener(TouchEventListener listener) {
        touchEventListener = listener;
    }

    public void setConfigListener(ScreenFlipListener listener) {
        configListener = listener;
    }

    /**
     * 配置允许时广告层上的滑动用于翻页
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down event is forwarded but not intercepted, so the ad child still receives it and a
        // plain tap still reaches the ad.
        if (touchEventListener != null && event.getAction() == MotionEvent.ACTION_DOWN
                && (configListener == null || configListener.isAdCanFlip())) {
            touchEventListener.onPageTouchEvent(event);
        }
        // Returning true on a move takes the gesture away from the child, which receives a cancel;
        // the rest of the gesture then goes to onTouchEvent below.
        return touchEventListener != null && event.getAction() == MotionEvent.ACTION_MOVE
                && (configListener == null || configListener.isAdCanFlip());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no config listener, flipping is allowed by default. Otherwise, when flipping is not
        // allowed, events fall back to normal RelativeLayout handling.
        if (touchEventListener != null && (configListener == null || configListener.isAdCanFlip())) {
            return touchEventListener.onPageTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
