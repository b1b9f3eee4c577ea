/*
 * Animates the chapter panel in and out. The background fades in or out while the panel slides
 * from or to its own height below its resting place. Hiding sets each view to GONE only when its
 * animation ends.
 */
package com.evveza.adreader.util;

import android.view.View;

/**
 * 书籍详情页目录面板的进出动画：背景渐显/渐隐，面板从底部滑入/滑出
 */
public class ChapterPanelAnimator {
    /**
     * Duration in milliseconds for all four animations.
     */
    private static final long DURATION = 250;

    public void showPanel(View bgRoot, View panelRoot) {
        bgRoot.setVisibility(View.VISIBLE);
        panelRoot.setVisibility(View.VISIBLE);
        bgRoot.setAlpha(0f);
        bgRoot.animate().alpha(1f).setDuration(DURATION).start();
        // Posted so that the panel, just made visible, has been laid out. Before layout, getHeight
        // can be 0, and the panel would appear without sliding.
        panelRoot.post(() -> {
            panelRoot.setTranslationY(panelRoot.getHeight());
            panelRoot.animate().translationY(0).setDuration(DURATION).start();
        });
    }

    public void hidePanel(View bgRoot, View panelRoot) {
        // GONE is applied in the end actions, so both views stay visible until their animations
        // finish.
        bgRoot.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> bgRoot.setVisibility(View.GONE)).start();
        panelRoot.animate().translationY(panelRoot.getHeight()).setDuration(DURATION)
                .withEndAction(() -> panelRoot.setVisibility(View.GONE)).start();
    }
}
