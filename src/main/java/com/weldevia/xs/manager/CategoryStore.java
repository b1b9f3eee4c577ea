/*
 * Keeps the bookshelf sort type in the "category" preferences file. The page mode is read from
 * BookSourceStore's flip mode, so both classes report one shared stored value.
 */
package com.weldevia.xs.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldevia.xs.XsApp;

/**
 * 书架排序方式和阅读翻页方式。
 */
public class CategoryStore {

    private static final String KEY_SORT_TYPE = "sort_type";

    private static SharedPreferences prefs() {
        return XsApp.getInstance().getSharedPreferences("category", Context.MODE_PRIVATE);
    }

    /**
     * 翻页方式，与阅读设置页的选项是同一个值：2 为仿真翻页。
     */
    public static int getPageMode() {
        // Changing this value means calling BookSourceStore.setFlipMode, because nothing is stored
        // here.
        return BookSourceStore.getFlipMode();
    }

    /**
     * 1 按阅读时间，2 按更新时间。
     */
    public static int getSortType() {
        // Returns 1 (by reading time) until a sort type is saved.
        return prefs().getInt(KEY_SORT_TYPE, 1);
    }

    public static void setSortType(int sortType) {
        prefs().edit().putInt(KEY_SORT_TYPE, sortType).apply();
    }
}
