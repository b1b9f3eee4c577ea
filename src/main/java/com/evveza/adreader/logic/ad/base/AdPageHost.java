/*
 * Redraw hook for a reading page that hosts book cards, plus a query for scroll flip mode.
 */
package com.evveza.adreader.logic.ad.base;

/**
 * 阅读页中承载推书卡片的页面：卡片状态变化后按同样的配色重绘
 */
public interface AdPageHost {
    void updateTheme(int paletteColor, int bgColor, boolean isNight, boolean isCartoonMode);

    /**
     * 阅读页的翻页配置
     */
    interface PageConfig {
        boolean isScrollFlipMode();
    }
}
