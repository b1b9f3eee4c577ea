/*
 * Keeps the recent-reading list as one JSON string under KEY_HISTORY. Each add reloads the whole
 * list, moves the book to the front and writes the list back, and getLastReadItem reads the front
 * entry.
 */
package com.evveza.adreader.service.readHistory;

import android.content.Context;

import com.evveza.adreader.model.BookReadHistoryItem;
import com.evveza.adreader.util.PageJumpUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 最近阅读记录：最新的在前，同一本书只保留一条，最多 20 条（以 JSON 存在本地）
 */
public class BookReadHistoryEngine {
    private static final String KEY_HISTORY = "book_read_history";
    private static final int MAX_COUNT = 20;

    private final Context context;

    public BookReadHistoryEngine(Context context) {
        this.context = context;
    }

    public void addReadHistory(BookReadHistoryItem item) {
        List<BookReadHistoryItem> list = load();
        // Removes every earlier entry with the same bookId, so a book read again moves to the
        // front instead of appearing twice.
        for (Iterator<BookReadHistoryItem> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getBookId() == item.getBookId()) {
                it.remove();
            }
        }
        list.add(0, item);
        // Trims from the tail, dropping the oldest entries; with 20 already stored, adding a new
        // book pushes out the 20th.
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        PageJumpUtil.putString(context, KEY_HISTORY, PageJumpUtil.toJson(list));
    }

    /**
     * 最近一条阅读记录，没有时为 null
     */
    public BookReadHistoryItem getLastReadItem() {
        List<BookReadHistoryItem> list = load();
        return list.isEmpty() ? null : list.get(0);
    }

    private List<BookReadHistoryItem> load() {
        String json = PageJumpUtil.getString(context, KEY_HISTORY, "");
        List<BookReadHistoryItem> list = null;
        // An empty or missing string, or a parse that yields null, gives a fresh empty list that
        // callers may modify.
        if (json != null && json.length() > 0) {
            list = PageJumpUtil.fromJson(json, new TypeToken<List<BookReadHistoryItem>>() {
            }.getType());
        }
        return list == null ? new ArrayList<>() : list;
    }
}
