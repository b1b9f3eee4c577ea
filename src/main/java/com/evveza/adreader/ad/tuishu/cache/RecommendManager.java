/*
 * Singleton cache for slot 3. It also returns the banner and screen cache-day settings held by
 * ExposureManager. Each apply stores the config type in mode through onApplied. fetchBooks picks a
 * list-sized or a grid-sized number of books, depending on the isRow flag in the config.
 */
package com.evveza.adreader.ad.tuishu.cache;

import com.evveza.adreader.ad.data.CacheDaysConfig;
import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.ad.data.SlotConfig;

import java.util.List;

/**
 * 章末推书位（广告位 3）的书单缓存
 */
public class RecommendManager extends RecommendCache {
    private static final RecommendManager instance = new RecommendManager();

    /**
     * 书单类型：2 表示章末先出广告，没有广告再出推书
     */
    public int mode;

    public static RecommendManager getInstance() {
        return instance;
    }

    private RecommendManager() {
        super(3, "yyts_chapter_end.record");
    }

    @Override
    protected void onApplied(SlotConfig config) {
        // Updated on every apply, whether the config comes from the file or the server.
        mode = config.type;
    }

    public int getBannerCacheDay() {
        CacheDaysConfig config = ExposureManager.getInstance().getCacheConfig();
        // Without a fetched config, a new CacheDaysConfig supplies the default value.
        return config == null ? new CacheDaysConfig().readBannerCacheDay : config.readBannerCacheDay;
    }

    public int getScreenCacheDay() {
        CacheDaysConfig config = ExposureManager.getInstance().getCacheConfig();
        return config == null ? new CacheDaysConfig().readScreenCacheDay : config.readScreenCacheDay;
    }

    /**
     * 章末要出的书填进 list：按列表排（一行一本）时 listCount 本，否则（书格）gridCount 本，
     * 不出正在读的书 sourceBookId；返回 1 表示按列表排
     */
    public int fetchBooks(List<RecommendBook> list, int gridCount, int listCount, String sourceBookId, int type) {
        SlotConfig config = slot;
        // recomConf wins over manConf, and the result is 0 (grid) when there is no config.
        int isRow = config != null && config.recomConf != null ? config.recomConf.isRow
                : config != null && config.manConf != null ? config.manConf.isRow : 0;
        // Unlike fillBooks of slot 15, the list is cleared before the picked books are added.
        list.clear();
        // For example, isRow 1 with listCount 4 and gridCount 6 picks up to 4 books, and isRow 0
        // picks up to 6. A negative count becomes 0, and then pick returns nothing.
        list.addAll(pick(Math.max(isRow == 1 ? listCount : gridCount, 0), sourceBookId));
        return isRow;
    }
}
