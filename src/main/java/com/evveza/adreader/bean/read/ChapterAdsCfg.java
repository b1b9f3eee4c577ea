/*
 * Gives the first chapters for ads and for book recommendations. AdContentList.showAd starts ads
 * at the earlier of the two when recomChapterNo is positive.
 */
package com.evveza.adreader.bean.read;

/**
 * 章节广告位置配置
 */
public class ChapterAdsCfg {
    private int chapterNo;          // 从第几章开始展示广告
    private int recomChapterNo;     // 从第几章开始展示推书

    public int getChapterNo() {
        return chapterNo;
    }

    public int getRecomChapterNo() {
        return recomChapterNo;
    }
}
