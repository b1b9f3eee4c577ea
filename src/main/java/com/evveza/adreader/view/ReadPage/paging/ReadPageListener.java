/*
 * Callbacks the paging code uses to ask the reading screen for chapter data and offline access,
 * and to tell it about chapter changes, the end of the book and the ad banner.
 */
package com.evveza.adreader.view.ReadPage.paging;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.read.ChapterAdsCfg;

/**
 * 正文排版告诉阅读页的事情
 */
public interface ReadPageListener {
    /**
     * 目录里从 chapterIndex 起第 orderIndex 章
     */
    ChapterInfo getChapterInfoFromList(int chapterIndex, int orderIndex);

    /**
     * 目录里的章节数变了
     */
    void refreshChapterCount();

    /**
     * 读完最后一章，去书末推荐
     */
    void goRecommend();

    /**
     * 翻到了新的一章
     */
    void refreshChapter(boolean isVipChapter, int chapterPrice, ChapterAdsCfg adsCfg);

    void hideAdBannerRootContainer();

    void showAdBannerRootContainer();

    void startAdBanner();

    /**
     * 离线时能否翻到这一章
     */
    boolean isCanFlipChapter(int bookId, int chapterId);
}
