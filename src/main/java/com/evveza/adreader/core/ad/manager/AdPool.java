/*
 * A synchronized list of preloaded ad loaders capped at capacity. push ignores null and
 * duplicates, and when the size goes over capacity it drops the lowest-ecpm loader, which may be
 * the one just added. obtain only picks a loader and never removes it, so release must be called
 * once the ad is used.
 */
package com.evveza.adreader.core.ad.manager;

import com.evveza.adreader.ad.manager.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载好的广告池，按 ecpm 取用；满了时挤掉 ecpm 最低的
 */
public class AdPool {
    private final int capacity;
    private final List<AdLoader> loaders = new ArrayList<>();

    public AdPool(int capacity) {
        this.capacity = capacity;
    }

    /**
     * 池中 ecpm 最高的广告；preferred 不为 null 且池中没有比它高的时返回 preferred；都没有时为 null
     */
    public synchronized AdLoader obtain(AdLoader preferred) {
        AdLoader best = preferred;
        for (AdLoader loader : loaders) {
            // The strict > keeps preferred on ties: if preferred and a pooled loader both have
            // ecpm 5, preferred is returned.
            if (best == null || loader.getEcpm() > best.getEcpm()) {
                best = loader;
            }
        }
        return best;
    }

    /**
     * 广告已展示，移出池
     */
    public synchronized void release(AdLoader loader) {
        loaders.remove(loader);
    }

    public synchronized void push(AdLoader loader) {
        if (loader == null || loaders.contains(loader)) {
            return;
        }
        loaders.add(loader);
        if (loaders.size() > capacity) {
            AdLoader lowest = loaders.get(0);
            for (AdLoader l : loaders) {
                if (l.getEcpm() < lowest.getEcpm()) {
                    lowest = l;
                }
            }
            loaders.remove(lowest);
        }
    }
}
