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
        mode = config.type;
    }

    public int getBannerCacheDay() {
        CacheDaysConfig config = ExposureManager.getInstance().getCacheConfig();
        return config == null ? new CacheDaysConfig().readBannerCacheDay : config.readBannerCacheDay;
    }

    public int getScreenCacheDay() {
        CacheDaysConfig config = ExposureManager.getInstance().getCacheConfig();
        return config == null ? new CacheDaysConfig().readScreenCacheDay : config.readScreenCacheDay;
    }

    /**
     * 章末要出 gridCount + listCount 本书，填进 list；返回 1 表示按列表排（一行一本）
     */
    public int fetchBooks(List<RecommendBook> list, int gridCount, int listCount, String chapterId, int type) {
        list.clear();
        list.addAll(pick(Math.max(gridCount, 0) + Math.max(listCount, 0), ""));
        SlotConfig config = slot;
        if (config != null && config.recomConf != null) {
            return config.recomConf.isRow;
        }
        if (config != null && config.manConf != null) {
            return config.manConf.isRow;
        }
        return 0;
    }
}
