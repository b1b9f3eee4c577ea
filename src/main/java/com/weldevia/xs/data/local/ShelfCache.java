/*
 * Singleton that stores one BookInfo per user and book as Gson JSON in the shelf_cache
 * SharedPreferences, which the private constructor opens once. isCached checks for the key,
 * getCachedBook turns it back into an object, and cacheBook overwrites any earlier entry for the
 * same pair.
 */
package com.weldevia.xs.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookInfo;

/**
 * 每个用户每本书最后一次取章节目录时的书籍信息，阅读页据 update_time 判断目录是否要重新取。
 */
public class ShelfCache {

    private static ShelfCache instance;
    private final SharedPreferences prefs;

    private ShelfCache() {
        prefs = XsApp.getInstance().getSharedPreferences("shelf_cache", Context.MODE_PRIVATE);
    }

    public static synchronized ShelfCache getInstance() {
        if (instance == null) {
            instance = new ShelfCache();
        }
        return instance;
    }

    private static String key(String userId, int bookId) {
        // Example: user "abc" with book 12 gives the key "abc_12".
        return userId + "_" + bookId;
    }

    public boolean isCached(String userId, int bookId) {
        return prefs.contains(key(userId, bookId));
    }

    public BookInfo getCachedBook(String userId, int bookId) {
        // A missing key yields null JSON, which Gson turns into a null BookInfo rather than an
        // exception.
        return new Gson().fromJson(prefs.getString(key(userId, bookId), null), BookInfo.class);
    }

    public void cacheBook(String userId, BookInfo book) {
        prefs.edit().putString(key(userId, book.id), new Gson().toJson(book)).apply();
    }
}
