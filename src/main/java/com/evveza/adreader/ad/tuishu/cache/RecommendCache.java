/*
 * Base for the book-recommendation slot caches. loadConfig first restores the saved config and
 * exposure counts from fileName, once per instance. It then requests the slot config from the
 * server, sending the ids already exposed, and a good reply replaces the book list through apply.
 * pick walks the list in order and skips the current book and books marked maxShow; it records an
 * exposure for each book it takes. refresh drops old records and save writes the config and
 * exposures to the file; callers decide when either runs.
 */
package com.evveza.adreader.ad.tuishu.cache;

import android.text.TextUtils;

import com.evveza.adreader.ad.data.ExposureRecord;
import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.ad.data.SlotConfig;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.util.file.FileUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一个推书位的缓存：从服务器拉书单，记录每本书的曝光次数，曝光到上限的书不再出，
 * 过了缓存天数的曝光记录清掉；书单和曝光记录存到文件里
 */
abstract class RecommendCache {
    private static final Gson gson = new Gson();
    /**
     * Slot number, used as the key when the cache days are passed to ExposureManager.
     */
    private final int position;
    private final String fileName;
    /**
     * Copy-on-write, so pick can iterate while apply replaces the list from another thread.
     */
    protected final List<RecommendBook> books = new CopyOnWriteArrayList<>();
    protected final ConcurrentHashMap<String, ExposureRecord> exposures = new ConcurrentHashMap<>();
    protected volatile SlotConfig slot;
    /**
     * It is 3 until a config is applied; after that it follows the config value, even when that
     * value is 0.
     */
    private volatile int cacheDay = 3;
    /**
     * Guarded by the synchronized restore, so the file is read at most once per instance.
     */
    private boolean restored;

    RecommendCache(int position, String fileName) {
        this.position = position;
        this.fileName = fileName;
    }

    /**
     * 文件里保存的内容
     */
    private static class Saved {
        SlotConfig slot;
        Map<String, ExposureRecord> exposures;
    }

    public void loadConfig(int adPosition, int userLevelId) {
        // Restoring first lets the exposures saved in the file go into the exposed parameter.
        restore();
        Map<String, String> params = new HashMap<>();
        params.put("position", String.valueOf(adPosition));
        params.put("userLevel", String.valueOf(userLevelId));
        params.put("exposed", ExposureManager.getInstance().joinExposedIds(exposures));
        ApiEngine.request(false, "/recommend/slot.service", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code or missing data leaves the current config and books untouched.
                // onFailure ignores errors too.
                if (response.getCode() != 0 || response.getData() == null) {
                    return;
                }
                try {
                    // A parse error is caught, so a bad reply keeps the previous book list.
                    apply(gson.fromJson(response.getData().toString(), SlotConfig.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private synchronized void restore() {
        if (restored) {
            return;
        }
        // The flag is set before reading, so a failed read is not tried again.
        restored = true;
        try {
            String json = FileUtil.readString(fileName);
            if (!TextUtils.isEmpty(json)) {
                Saved saved = gson.fromJson(json, Saved.class);
                if (saved != null) {
                    if (saved.exposures != null) {
                        exposures.putAll(saved.exposures);
                    }
                    // The saved config is applied only when no config is set yet.
                    if (slot == null && saved.slot != null) {
                        apply(saved.slot);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void apply(SlotConfig config) {
        if (config == null) {
            return;
        }
        slot = config;
        cacheDay = config.cacheDay;
        // The slot's cache days go to ExposureManager under position before the book list changes.
        ExposureManager.getInstance().setCacheDay(position, cacheDay);
        // Hand-picked books from manConf go first and recomConf books follow, so pick reaches the
        // manConf books first.
        List<RecommendBook> list = new ArrayList<>();
        if (config.manConf != null && config.manConf.list != null) {
            list.addAll(config.manConf.list);
        }
        if (config.recomConf != null && config.recomConf.list != null) {
            list.addAll(config.recomConf.list);
        }
        books.clear();
        books.addAll(list);
        // This hook runs on every apply, whether the config comes from the file or the server.
        onApplied(config);
    }

    protected void onApplied(SlotConfig config) {
    }

    /**
     * 每本书最多曝光几次
     */
    protected int maxDisplayTimes() {
        // slot is read once into a local because another thread may swap it. recomConf's count
        // wins over manConf's, and 0 is returned when there is no config.
        SlotConfig config = slot;
        if (config != null && config.recomConf != null) {
            return config.recomConf.showCount;
        }
        if (config != null && config.manConf != null) {
            return config.manConf.showCount;
        }
        return 0;
    }

    /**
     * 选出最多 count 本可以出的书（不是当前这本、没有曝光到上限），并记一次曝光
     */
    protected List<RecommendBook> pick(int count, String sourceBookId) {
        List<RecommendBook> picked = new ArrayList<>();
        // For example, with count 2, books A, B, C and D, current book B and C at its limit, A is
        // picked, B and C are skipped, D is picked, and the result is A and D.
        for (RecommendBook book : books) {
            if (picked.size() >= count) {
                break;
            }
            // Ids are compared as strings, so sourceBookId must be the decimal form of bookId.
            String id = String.valueOf(book.bookId);
            if (id.equals(sourceBookId)) {
                continue;
            }
            ExposureRecord record = exposures.get(id);
            if (record != null && record.maxShow) {
                continue;
            }
            picked.add(book);
            // The exposure is counted when the book is picked, not when it is displayed.
            ExposureManager.getInstance().recordExposure(exposures, id, maxDisplayTimes());
        }
        return picked;
    }

    public int getCacheSize() {
        return books.size();
    }

    public void refresh() {
        // Expiry uses the current cacheDay, which is 3 until a config is applied.
        ExposureManager.getInstance().removeExpired(exposures, getCacheDay());
    }

    public int getCacheDay() {
        return cacheDay;
    }

    public void save() {
        Saved saved = new Saved();
        saved.slot = slot;
        // The exposures are copied into a plain HashMap for serialization. The file write happens
        // on the calling thread.
        saved.exposures = new HashMap<>(exposures);
        FileUtil.writeString(gson.toJson(saved), fileName);
    }
}
