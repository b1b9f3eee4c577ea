/*
 * Keeps ad list configs in memory per ad position id, in a concurrent map behind one singleton.
 * init empties the map, and get returns null for positions not cached.
 */
package com.evveza.adreader.util.cache;

import com.evveza.adreader.bean.ad.AdContentList;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 阅读页广告配置的内存缓存（按广告位 siteId）
 */
public class ReaderAdManager {
    private static final ReaderAdManager instance = new ReaderAdManager();
    private final Map<Integer, AdContentList> adContentLists = new ConcurrentHashMap<>();

    public static ReaderAdManager getInstance() {
        return instance;
    }

    /**
     * 进程启动时清空缓存
     */
    public void init() {
        adContentLists.clear();
    }

    public AdContentList getAdContentList(int siteId) {
        return adContentLists.get(siteId);
    }

    public void putAdContentList(int siteId, AdContentList list) {
        // Replaces any list stored for the same id. A null list throws NullPointerException.
        adContentLists.put(siteId, list);
    }

    public void removeAdContentList(int siteId) {
        // Removing an id that is not cached does nothing.
        adContentLists.remove(siteId);
    }
}
