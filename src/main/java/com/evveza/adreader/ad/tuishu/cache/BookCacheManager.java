/*
 * Singleton cache for slot 5, kept in its own record file. Each getBook call takes at most one
 * book and counts an exposure for it at once.
 */
package com.evveza.adreader.ad.tuishu.cache;

import com.evveza.adreader.ad.data.RecommendBook;

import java.util.List;

/**
 * 阅读页横幅推书位（广告位 5）的书单缓存
 */
public class BookCacheManager extends RecommendCache {
    private static final BookCacheManager instance = new BookCacheManager();

    public static BookCacheManager getInstance() {
        return instance;
    }

    private BookCacheManager() {
        super(5, "yyts_banner.record");
    }

    /**
     * 给正在读的书配一本推荐书，没有可出的书返回 null
     */
    public RecommendBook getBook(String bookId, int siteId) {
        List<RecommendBook> list = pick(1, bookId);
        return list.isEmpty() ? null : list.get(0);
    }
}
