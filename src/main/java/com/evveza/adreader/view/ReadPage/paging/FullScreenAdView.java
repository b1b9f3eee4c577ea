/*
 * Hosts the between-chapter full-screen ad, with a tip at the bottom stating the maximum coin
 * reward. The tip view is the first child and is never removed. hide drops every child added after
 * the tip and hides the container, and isShowing simply reflects the visibility.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 章节之间的全屏广告页：看完领金币（上限来自阅读任务配置）
 */
public class FullScreenAdView extends FrameLayout {
    private final TextView coinsTip;
    private int maxCoins;

    public FullScreenAdView(Context context) {
        this(context, null);
    }

    public FullScreenAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coinsTip = new TextView(context);
        coinsTip.setGravity(Gravity.CENTER);
        addView(coinsTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts with no reward, so the tip stays empty until a positive maximum is set.
        setFullScreenMaxCoins(0);
    }

    public void setFullScreenMaxCoins(int maxCoins) {
        this.maxCoins = maxCoins;
        coinsTip.setText(maxCoins > 0 ? "看完广告最高可得" + maxCoins + "金币" : "");
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        // Removes children from index 1 onward and keeps the tip at index 0: with 3 children, 2
        // are removed.
        removeViews(1, Math.max(getChildCount() - 1, 0));
        setVisibility(GONE);
    }
}
