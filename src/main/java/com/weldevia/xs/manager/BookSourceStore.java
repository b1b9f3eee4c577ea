/*
 * Persists the chosen source root URL for each book, cached ranking and recommendation objects as
 * Gson JSON, raw book-list JSON, and the page flip mode, all in the "book_source" preferences
 * file. Every setter uses apply(), so the value is visible in memory at once and written to disk
 * in the background. Getters return null when nothing has been saved, except the flip mode, which
 * defaults to 1.
 */
package com.weldevia.xs.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.Bangdans;
import com.weldevia.xs.bean.Recommends;

/**
 * 书源相关的本地缓存：每本书选中的书源、榜单 / 推荐 / 书城列表的缓存，以及翻页方式。
 */
public class BookSourceStore {

    private static final String KEY_SOURCE = "source_";
    private static final String KEY_BANGDANS = "bangdans";
    private static final String KEY_RECOMMEND = "recommend";
    private static final String KEY_BOOKS = "books";
    private static final String KEY_FLIP_MODE = "flip_mode";

    private static SharedPreferences prefs() {
        return XsApp.getInstance().getSharedPreferences("book_source", Context.MODE_PRIVATE);
    }

    public static String getBookSource(int bookId) {
        // Each book has its own key; for example, bookId 42 uses "source_42". The result is null
        // until a source is set.
        return prefs().getString(KEY_SOURCE + bookId, null);
    }

    public static void setBookSource(int bookId, String rootUrl) {
        prefs().edit().putString(KEY_SOURCE + bookId, rootUrl).apply();
    }

    public static Bangdans getBangdans() {
        // With no saved entry the string is null and Gson returns null, so callers must handle a
        // null result.
        return new Gson().fromJson(prefs().getString(KEY_BANGDANS, null), Bangdans.class);
    }

    public static void saveBangdans(Bangdans bangdans) {
        prefs().edit().putString(KEY_BANGDANS, new Gson().toJson(bangdans)).apply();
    }

    public static Recommends.Recommend getRecommend() {
        return new Gson().fromJson(prefs().getString(KEY_RECOMMEND, null), Recommends.Recommend.class);
    }

    public static void saveRecommend(Recommends.Recommend recommend) {
        prefs().edit().putString(KEY_RECOMMEND, new Gson().toJson(recommend)).apply();
    }

    public static String getBooksJson() {
        return prefs().getString(KEY_BOOKS, null);
    }

    public static void saveBooksJson(String json) {
        prefs().edit().putString(KEY_BOOKS, json).apply();
    }

    /**
     * 翻页方式：1 覆盖（报纸），2 仿真。
     */
    public static int getFlipMode() {
        // Returns 1 until a mode is set. CategoryStore.getPageMode reads this same stored value.
        return prefs().getInt(KEY_FLIP_MODE, 1);
    }

    public static void setFlipMode(int mode) {
        prefs().edit().putInt(KEY_FLIP_MODE, mode).apply();
    }
}
