/*
 * Callbacks a chapter loader uses, on the main thread, to report a load's start and end, a catalog
 * or its failure, and each chapter's text or error keyed by seq.
 */
package com.weldevia.xs.ui.read.contract;

import com.weldevia.xs.bean.lty.NovelChapterInfoVo;
import com.weldevia.xs.bean.lty.NovelChapterList;

import java.util.List;

/**
 * ChapterLoader 的回调（主线程）
 */
public interface ChapterLoadCallback {

    void onLoadStart();

    void onLoadComplete();

    /**
     * 目录取不到（网络失败且没有缓存）
     */
    void onLoadError();

    void onCatalogLoaded(List<NovelChapterList> chapters);

    /**
     * 章节可读时正文已存入本地缓存；锁定时 chapterInfo.code 为 100 需登录、101 余额不足、102 需购买
     */
    void onChapterLoaded(NovelChapterInfoVo chapterInfo, int seq);

    void onChapterError(int seq);
}
