/*
 * Tracks per-book exposure counts, sends show and click reports, and coordinates three cache
 * managers keyed by ad position 5, 15 and 3. fetchConfig reads the saved cache-day settings from
 * the yytsc.record file on a background executor, then has the manager for the given position load
 * its config. saveConfig writes the managers' cache days back to that file and saves each manager.
 * Exposure records live in caller-supplied concurrent maps keyed by book id string, which
 * recordExposure, removeExpired and joinExposedIds operate on.
 */
package com.evveza.adreader.ad.tuishu.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.adreader.ad.data.CacheDaysConfig;
import com.evveza.adreader.ad.data.ExposureRecord;
import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.util.file.FileUtil;
import com.evveza.adreader.util.thread.ExecutorManager;
import com.evveza.adreader.util.thread.Priority;
import com.evveza.adreader.util.thread.PriorityRunnable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExposureManager {
    private static ExposureManager instance = new ExposureManager();

    public static ExposureManager getInstance() {
        return instance;
    }

    /**
     * Stays null until a readable file has been parsed on an executor thread. Until then,
     * setCacheDay does nothing.
     */
    private CacheDaysConfig cacheConfig;
    private long lastRefreshTime;

    /**
     * A maxDisplayTimes of 0 or less means no cap. With a cap of 3, the first call creates a count
     * of 1 and the third call reaches 3 and sets maxShow. The third call does not restamp the
     * time, so the record ages from its second show.
     */
    public void recordExposure(ConcurrentHashMap records, String bookId, int maxDisplayTimes) {
        ExposureRecord record;
        if (records.containsKey(bookId)) {
            record = (ExposureRecord) records.get(bookId);
            record.exposureTimes++;
        } else {
            record = new ExposureRecord();
            record.bookId = bookId;
            record.exposureTimes = 1;
        }
        if (maxDisplayTimes > 0) {
            if (record.exposureTimes >= maxDisplayTimes) {
                record.maxShow = true;
            }
        }
        if (!record.maxShow) {
            record.lastExposureTime = System.currentTimeMillis();
        }
        records.put(bookId, record);
    }

    /**
     * type is the ad position. 5 reports loc 1 under 12-28-2, 15 reports loc 2 under 12-28-1, and
     * 3 reports loc 3 under 12-28-3. Any other type sends an empty resource id. loc is written
     * into the caller's map and stays there for later reuse.
     */
    public void reportEvent(int type, int bookId, boolean click, String trace, HashMap params) {
        String resId = "";
        if (type == 5) {
            params.put("loc", "1");
            resId = "12-28-2";
        } else if (type == 15) {
            params.put("loc", "2");
            resId = "12-28-1";
        } else if (type == 3) {
            params.put("loc", "3");
            resId = "12-28-3";
        }
        SourceTracer.getInstance().trackEvent(resId, (click ? "click" : "show"), SourceTracer.getInstance().buildTraceMap(bookId, trace, params));
    }

    /**
     * Multiplying by 24L keeps the window in long range. With 3 days the window is 259,200,000 ms.
     * A record capped on its first show keeps lastExposureTime 0 and is removed here. With 0 days,
     * every record is removed.
     */
    public void removeExpired(ConcurrentHashMap records, int expiredDays) {
        long currentTime = System.currentTimeMillis();
        long expiredTime = expiredDays * 24L * 60 * 60 * 1000L;
        Iterator<Map.Entry> iterator = records.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            String key = entry.getKey().toString();
            ExposureRecord record = (ExposureRecord) entry.getValue();
            if ((currentTime - record.lastExposureTime) >= expiredTime) {
                iterator.remove();
            }
        }
    }

    public CacheDaysConfig getCacheConfig() {
        return cacheConfig;
    }

    /**
     * Joins the keys of capped records with commas, in map iteration order. For example, capped a
     * and c with uncapped b give "a,c", and no capped records give "". Cutting the last character
     * drops the trailing comma.
     */
    public String joinExposedIds(ConcurrentHashMap records) {
        StringBuffer stringBuffer = new StringBuffer();
        Set<Map.Entry<String, ExposureRecord>> entries = records.entrySet();
        for (Map.Entry<String, ExposureRecord> entry : entries) {
            String key = entry.getKey().toString();
            ExposureRecord record = entry.getValue();
            if (record.maxShow) {
                stringBuffer.append(key).append(",");
            }
        }
        if (stringBuffer.length() > 0) {
            return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        }
        return "";
    }

    /**
     * Builds a new map on every call, so the loc entry that reportEvent adds stays with one book.
     * feedId and congId go in as they are; the numbers go in as decimal strings.
     */
    public HashMap buildParams(int style, int sourceBookId, RecommendBook book) {
        HashMap params = new HashMap();
        params.put("style", style + "");
        params.put("cbook", sourceBookId + "");
        params.put("type", book.type + "");
        params.put("tid", book.feedId);
        params.put("bid", book.bookId + "");
        params.put("soure", book.source + "");
        params.put("congid", book.congId);
        return params;
    }

    public int getBannerCacheDay() {
        return RecommendManager.getInstance().getBannerCacheDay();
    }

    public int getScreenCacheDay() {
        return RecommendManager.getInstance().getScreenCacheDay();
    }

    /**
     * Runs at HIGH priority off the calling thread. The file is read only while cacheConfig is
     * null, and read or parse failures are swallowed, so the position's config still loads. Any
     * position other than 5, 15 or 3 loads nothing.
     */
    public void fetchConfig(int adPosition, int userLevelId) {
        lastRefreshTime = System.currentTimeMillis();
        ExecutorManager.getInstance().getExecutor().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                if (cacheConfig == null) {
                    try {
                        String json = FileUtil.readString("yytsc.record");
                        if (!TextUtils.isEmpty(json)) {
                            // Trims text around the JSON object to the span from the first { to
                            // the last }, so x{"a":1}y becomes {"a":1}. Text with no { makes
                            // substring throw, which the catch absorbs.
                            if (!json.startsWith("{") || !json.endsWith("}")) {
                                json = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);
                            }
                            CacheDaysConfig cfg = new Gson().fromJson(json, CacheDaysConfig.class);
                            if (cfg != null) {
                                cacheConfig = cfg;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (adPosition == 5) {
                    BookCacheManager.getInstance().loadConfig(adPosition, userLevelId);
                } else if (adPosition == 15) {
                    RecommendCacheManager.getInstance().loadConfig(adPosition, userLevelId);

                } else if (adPosition == 3) {
                    RecommendManager.getInstance().loadConfig(adPosition, userLevelId);
                }
            }
        });
    }

    public boolean hasBookCache() {
        return BookCacheManager.getInstance().getCacheSize() > 0;
    }

    public boolean hasBannerCache() {
        return RecommendManager.getInstance().getCacheSize() > 0;
    }

    public boolean hasRecomCache() {
        return RecommendCacheManager.getInstance().getCacheSize() > 0;
    }

    /**
     * Refreshes all three caches unless fetchConfig ran within the last 5000 ms. Before any
     * fetchConfig, lastRefreshTime is 0, so the refresh always happens.
     */
    public void refreshCacheIfDue() {
        if (System.currentTimeMillis() - lastRefreshTime <= 5000L) {
            return;
        }
        BookCacheManager.getInstance().refresh();
        RecommendManager.getInstance().refresh();
        RecommendCacheManager.getInstance().refresh();
    }

    /**
     * Edits only the in-memory config, and only once it has loaded. saveConfig builds its file
     * content from the managers' own getCacheDay values, not from this object.
     */
    public void setCacheDay(int adPosition, int days) {
        CacheDaysConfig cachedConfig = getCacheConfig();
        if (cachedConfig == null) {
            return;
        }
        if (adPosition == 5) {
            cachedConfig.readBannerCacheDay = days;
        } else if (adPosition == 15) {
            cachedConfig.readScreenCacheDay = days;
        } else if (adPosition == 3) {
            cachedConfig.readChapterEndDay = days;
        }
    }

    /**
     * The file write runs later at MEDIUM priority, while the three manager saves run immediately
     * on the calling thread, so they may finish first. synchronized covers only the submission.
     */
    public synchronized void saveConfig() {
        ExecutorManager.getInstance().getExecutor().submit(new PriorityRunnable(Priority.MEDIUM) {
            @Override
            public void run() {
                CacheDaysConfig cacheDaysConfig = new CacheDaysConfig();
                cacheDaysConfig.readBannerCacheDay = BookCacheManager.getInstance().getCacheDay();
                cacheDaysConfig.readScreenCacheDay = RecommendCacheManager.getInstance().getCacheDay();
                cacheDaysConfig.readChapterEndDay = RecommendManager.getInstance().getCacheDay();
                FileUtil.writeString(new Gson().toJson(cacheDaysConfig), "yytsc.record");
            }
        });
        BookCacheManager.getInstance().save();
        RecommendManager.getInstance().save();
        RecommendCacheManager.getInstance().save();
    }
}
