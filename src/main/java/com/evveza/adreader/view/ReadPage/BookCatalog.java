/*
 * Fetches a book's chapter list from /chapter/list.service and keeps it in a static per-book cache
 * shared by every caller. load answers from the cache unless refresh is set; after a network
 * attempt it reports the new list or, failing that, whatever was cached before, which may be null.
 */
package com.evveza.adreader.view.ReadPage;

import android.content.Context;

import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一本书的目录，按书缓存；阅读页正文和目录页共用
 */
public class BookCatalog {
    /**
     * 目录里的一章（字段同目录接口）；章节 id = 书籍 id + seq
     */
    public static class Chapter {
        /**
         * E.g. book 1000 with seq 5 gives chapter id 1005.
         */
        public int seq;
        public String chapterName;
        /** 0 免费，1 付费 */
        public int chargeType;
    }

    public interface Callback {
        /**
         * @param chapters 取不到时为 null
         */
        void onCatalog(List<Chapter> chapters);
    }

    /**
     * Guarded by the BookCatalog class lock, the same lock the static synchronized cached uses.
     */
    private static final Map<Integer, List<Chapter>> cache = new HashMap<>();

    /**
     * 已取到的目录；还没取到时为 null
     */
    public static synchronized List<Chapter> cached(int bookId) {
        return cache.get(bookId);
    }

    public static void load(Context context, int bookId, boolean refresh, Callback callback) {
        List<Chapter> cached = cached(bookId);
        if (cached != null && !refresh) {
            // Cache hits call back synchronously, before load returns.
            callback.onCatalog(cached);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("token", AppPrefs.getUserToken(context));
        ApiEngine.request(false, "/chapter/list.service", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                List<Chapter> chapters = null;
                // Only code 0 with data is parsed; anything else keeps chapters null and falls
                // back to the cache.
                if (response.getCode() == 0 && response.getData() != null) {
                    chapters = new Gson().fromJson(response.getData().toString(), new TypeToken<List<Chapter>>() {
                    }.getType());
                }
                if (chapters != null) {
                    synchronized (BookCatalog.class) {
                        // A copy is stored, so later changes to the list passed to the callback
                        // don't reach the cache.
                        cache.put(bookId, new ArrayList<>(chapters));
                    }
                }
                callback.onCatalog(chapters == null ? cached(bookId) : chapters);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onCatalog(cached(bookId));
            }
        });
    }
}
