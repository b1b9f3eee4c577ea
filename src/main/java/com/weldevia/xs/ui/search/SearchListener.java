/*
 * Two void callbacks that list components call on the screen implementing them, in no required
 * order.
 */
package com.weldevia.xs.ui.search;

/**
 * 搜索页列表（热词、结果）通知 SearchActivity：把关键词放进搜索栏，或重新加载热词。
 */
public interface SearchListener {
    void refreshData();

    void setSearchText(String text);
}
