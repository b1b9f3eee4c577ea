/*
 * Singleton cache for slot 15, kept in its own record file. fillBooks sizes the pick from the slot
 * config.
 */
package com.evveza.adreader.ad.tuishu.cache;

import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.ad.data.SlotConfig;

import java.util.List;

/**
 * 阅读页插屏推书位（广告位 15）的书单缓存
 */
public class RecommendCacheManager extends RecommendCache {
    private static final RecommendCacheManager instance = new RecommendCacheManager();

    public static RecommendCacheManager getInstance() {
        return instance;
    }

    private RecommendCacheManager() {
        super(15, "yyts_screen.record");
    }

    /**
     * 把本次要出的书加进 list，返回书单的排版样式
     */
    public int fillBooks(List<RecommendBook> list, String bookId, int siteId) {
        SlotConfig config = slot;
        // With no config loaded, the defaults are 3 books in style 1.
        int count = 3;
        int style = 1;
        if (config != null && config.recomConf != null) {
            // isRow is used as the book count here, and recomConf wins over manConf.
            count = config.recomConf.isRow;
            style = config.recomConf.style;
        } else if (config != null && config.manConf != null) {
            count = config.manConf.isRow;
            style = config.manConf.style;
        }
        // Math.max keeps at least one book requested, so isRow 0 still asks for 1. The books are
        // appended without clearing list.
        list.addAll(pick(Math.max(count, 1), bookId));
        return style;
    }
}
