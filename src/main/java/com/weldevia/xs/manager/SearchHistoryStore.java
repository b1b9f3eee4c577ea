/*
 * Keeps search keywords as one JSON list of strings in the "search_history" preferences, newest
 * first. saveHistory and removeHistory each read the whole list through getHistory, change it, and
 * write all of it back through save.
 */
package com.weldevia.xs.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldevia.xs.XsApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史，最近搜索的在前。
 */
public class SearchHistoryStore {

    private static final String KEY_HISTORY = "history";

    /**
     * The preferences are looked up from the application instance on each call, so the store keeps
     * no state of its own.
     */
    private static SharedPreferences prefs() {
        return XsApp.getInstance().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /**
     * 从未保存过时为 null。
     */
    public static List<String> getHistory() {
        return new Gson().fromJson(prefs().getString(KEY_HISTORY, null), new TypeToken<List<String>>() {
        }.getType());
    }

    public static void saveHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> history = getHistory();
        if (history == null) {
            history = new ArrayList<>();
        }
        // Removing the keyword before inserting it keeps one copy of each keyword at the front, so
        // saving "b" into [a, b, c] gives [b, a, c].
        history.remove(keyword);
        history.add(0, keyword);
        save(history);
    }

    public static void removeHistory(String keyword) {
        List<String> history = getHistory();
        // Writes only when the keyword was present, so removing an unknown keyword, or removing
        // from a history never saved, leaves storage unchanged.
        if (history != null && history.remove(keyword)) {
            save(history);
        }
    }

    private static void save(List<String> history) {
        prefs().edit().putString(KEY_HISTORY, new Gson().toJson(history)).apply();
    }
}
