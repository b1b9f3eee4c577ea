/*
 * Keeps reading progress in step between the device and the server-side shelf. Progress reads and
 * writes go straight to ApiEngine with the openId and token from user(). A write that fails is
 * parked in AppPrefs so it can be sent again later. After login, reLoadBookShelfBooks first
 * settles those parked reports, flushing them for the same user or discarding them for a new one.
 * It then copies server books that are missing locally into BookShelfManager.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 云书架：阅读进度的读取与上报，登录后把云书架合并到本地书架
 */
public class CloudyBookShelfApi {
    private static final CloudyBookShelfApi instance = new CloudyBookShelfApi();

    public static CloudyBookShelfApi instance() {
        return instance;
    }

    /**
     * 云端保存的阅读进度，data 为 CloudyBookProgress
     */
    public void getCloudyBookProgress(Context context, int bookId, ApiListener listener) {
        Map<String, String> params = user(context);
        params.put("bookId", String.valueOf(bookId));
        ApiEngine.request(false, "/bookShelf/progress.action", params, listener);
    }

    /**
     * 上报阅读进度（同时把书加入云书架）；请求失败时 bean 记入待上报缓存（换下该书之前未报的进度），之后由 AppPrefs.syncCloudyBooksReport 补报
     */
    public void updateCloudyShelf(final Context context, final CloudyBookReportBean bean, int bookId, int chapterIndex,
                                  int displayOffset, String updateTime, String source, final ApiListener listener) {
        Map<String, String> params = user(context);
        params.put("bookId", String.valueOf(bookId));
        params.put("chapterIndex", String.valueOf(chapterIndex));
        params.put("displayOffset", String.valueOf(displayOffset));
        params.put("updateTime", updateTime);
        params.put("source", source);
        ApiEngine.request(false, "/bookShelf/progressUpdate.action", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Replies with a non-zero server code also arrive here and are passed on without
                // queuing the bean; only transport, HTTP or parse failures reach onFailure.
                listener.onResponse(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The pending store is keyed by the bean's own book id, not the bookId argument.
                // Removing first leaves at most one queued report per book, so the newest failed
                // progress replaces an older one.
                if (AppPrefs.hasCloudyBookReport(context, bean.getBookId())) {
                    AppPrefs.removeCloudyBookReport(context, bean.getBookId());
                }
                AppPrefs.addCloudyBookReport(context, bean);
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 登录后重新载入书架：同一用户先补报待上报的进度，换了用户则丢弃上个用户的待上报进度；
     * 再把云书架上本地没有的书连同进度加入本地书架
     */
    public static void reLoadBookShelfBooks(final Context context, boolean sameUser) {
        // Pending reports are settled before the list request is sent. An empty set replaces
        // whatever the previous user had queued.
        if (sameUser) {
            AppPrefs.syncCloudyBooksReport(context);
        } else {
            AppPrefs.setCloudyBooksNeedReport(context, new HashSet<>());
        }
        ApiEngine.request(false, "/bookShelf/list.action", user(context), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code, or data that is not a JSON array, ends the reload silently and
                // leaves the local shelf unchanged.
                if (response.getCode() != 0 || !(response.getData() instanceof JsonElement)
                        || !((JsonElement) response.getData()).isJsonArray()) {
                    return;
                }
                Gson gson = new Gson();
                for (JsonElement element : ((JsonElement) response.getData()).getAsJsonArray()) {
                    JsonObject book = element.getAsJsonObject();
                    BookInfo info = gson.fromJson(book, BookInfo.class);
                    // Books already on the local shelf are skipped, so their local progress is
                    // kept over the server copy.
                    if (BookShelfManager.getInstance().containsBook(info.getSiteBookID())) {
                        continue;
                    }
                    // Missing progress falls back to the first chapter. Chapter ids are the book
                    // id plus the sequence, so book 1000 starts at chapter 1001 with offset 0.
                    int chapterIndex = book.has("chapterIndex") ? book.get("chapterIndex").getAsInt() : info.getSiteBookID() + 1;
                    int displayOffset = book.has("displayOffset") ? book.get("displayOffset").getAsInt() : 0;
                    BookShelfManager.getInstance().addBook(info, chapterIndex, displayOffset, true, true, false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * A new mutable map is returned on each call, so callers can add their own keys.
     */
    private static Map<String, String> user(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        return params;
    }
}
