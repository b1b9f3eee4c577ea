/*
 * Events BaseReadView sends to its host: a chapter opened, a page settled, a chapter missing from
 * cache, a center tap, and menu hiding.
 */
package com.weldevia.xs.ui.read.view;

import com.weldevia.xs.bean.lty.BookChaperInfo;

import java.util.List;

/**
 * BaseReadView 的翻页/换章事件
 */
public interface ReadViewCallback {

    void onChapterChanged(int chapter, List<BookChaperInfo> chapters);

    /**
     * chapter is 1-based and page is the 0-based page index.
     */
    void onPageChanged(int chapter, int page);

    /**
     * 该章正文还没有缓存，需要加载
     */
    void onChapterLoadFailed(int chapter);

    void onCenterClick();

    void onMenuHide();
}
