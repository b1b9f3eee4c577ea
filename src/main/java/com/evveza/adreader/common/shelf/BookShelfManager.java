/*
 * Keeps the shelf as an in-memory list of entries that is loaded lazily from one JSON preference
 * string and rewritten in full after each change. Every public method is synchronized on the
 * singleton and calls load, either directly or through find, so the list is ready before use. Each
 * entry pairs a BookShelfItem with a temporary flag: getBook finds temporary books, but
 * containsBook and getRenderObjects skip them. addBook puts a book at index 0, so the list is
 * ordered most recent first.
 */
package com.evveza.adreader.common.shelf;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地书架：最近加入/打开的书在前，以 JSON 存在偏好设置里。
 * 从书城、历史记录直接打开的书先作为"临时书"保存（阅读页需要），加入书架后才算在书架上。
 */
public class BookShelfManager {
    private static final String KEY_SHELF = "book_shelf";
    private static final BookShelfManager instance = new BookShelfManager();
    private Context context;
    /**
     * Null until load runs; after that it is never null, because a null result from fromJson is
     * replaced by an empty list.
     */
    private List<Entry> entries;

    private static class Entry {
        BookShelfItem item;
        /**
         * True for books kept only so the reader page can use them; shelf queries hide these
         * entries.
         */
        boolean temporary;
    }

    public static BookShelfManager getInstance() {
        return instance;
    }

    /**
     * 绑定应用上下文，书架数据经它读写
     */
    public void init(Context context) {
        // Keeps the application context rather than an Activity, so the singleton holds no page;
        // before init, context() falls back to the application's static context.
        this.context = context.getApplicationContext();
    }

    /**
     * 同 addBook(info, chapterIndex, 0, notify, needCacheBook, onShelf)
     */
    public void addBook(BookInfo info, int chapterIndex, boolean notify, boolean needCacheBook, boolean onShelf) {
        addBook(info, chapterIndex, 0, notify, needCacheBook, onShelf);
    }

    /**
     * 加入或移到书架最前。已有的书保留原阅读进度，onShelf 时转为正式在书架上；新书从 chapterIndex/displayOffset 开始，
     * chapterIndex 不大于书籍 id（没有章节）时从第一章开始。notify、needCacheBook 是调用方的展示与缓存选项，不影响保存的内容。
     *
     * @param chapterIndex 章节 id（书籍 id + 章节序号）
     * @param onShelf      false 时作为临时书
     */
    public synchronized void addBook(BookInfo info, int chapterIndex, int displayOffset, boolean notify, boolean needCacheBook, boolean onShelf) {
        // Books are matched by their site book id, and a null info throws NullPointerException
        // here.
        Entry entry = find(info.getSiteBookID());
        if (entry != null) {
            entries.remove(entry);
            // An existing temporary book becomes a shelf book when onShelf is true, but a shelf
            // book never turns temporary again: true && !true is false, and false && anything is
            // false.
            entry.temporary = entry.temporary && !onShelf;
        } else {
            int bookId = info.getSiteBookID();
            entry = new Entry();
            // A new book starts at a chapter id of at least bookId + 1: for book 1000, a
            // chapterIndex of 0 or 1000 becomes 1001, while 1003 stays 1003.
            entry.item = new BookShelfItem(info, chapterIndex > bookId ? chapterIndex : bookId + 1);
            entry.item.setDisplayOffset(displayOffset);
            entry.temporary = !onShelf;
        }
        // Removing the entry and then inserting it at 0 moves the book to the front without
        // duplicating it.
        entries.add(0, entry);
        save();
    }

    /**
     * 书在书架上（临时书不算）
     */
    public synchronized boolean containsBook(int bookId) {
        Entry entry = find(bookId);
        // Temporary entries answer false, so a book that was only opened does not count as
        // shelved.
        return entry != null && !entry.temporary;
    }

    /**
     * 书架上或临时保存的书；没有时为 null
     */
    public synchronized BookShelfItem getBook(int bookId) {
        Entry entry = find(bookId);
        return entry == null ? null : entry.item;
    }

    public synchronized void deleteBook(int bookId) {
        Entry entry = find(bookId);
        if (entry != null) {
            entries.remove(entry);
            save();
        }
    }

    public synchronized void updateChapterCount(int bookId, int count) {
        Entry entry = find(bookId);
        if (entry != null) {
            entry.item.setChapterCount(count);
            save();
        }
    }

    /**
     * 书架网格的数据，每本在书架上的书一格
     */
    public synchronized List<BookShelfRenderObject> getRenderObjects() {
        // Calls load itself because this method does not go through find.
        load();
        List<BookShelfRenderObject> list = new ArrayList<>();
        for (Entry entry : entries) {
            if (!entry.temporary) {
                list.add(new BookShelfRenderObject(entry.item));
            }
        }
        return list;
    }

    private Entry find(int bookId) {
        load();
        for (Entry entry : entries) {
            if (entry.item.getBookId() == bookId) {
                return entry;
            }
        }
        return null;
    }

    private void load() {
        // Loads once per process; after that only save touches the preference, and the stored
        // string is not read again.
        if (entries == null) {
            List<Entry> saved = PageJumpUtil.fromJson(PageJumpUtil.getString(context(), KEY_SHELF, null), new TypeToken<List<Entry>>() {
            }.getType());
            entries = saved == null ? new ArrayList<>() : saved;
        }
    }

    private Context context() {
        // Falls back to the application's static context when init has not run yet.
        return context != null ? context : EvveZaApplication.getContext();
    }

    private void save() {
        // Serializes the whole list, temporary entries included, under one key on every change.
        PageJumpUtil.putString(context(), KEY_SHELF, PageJumpUtil.toJson(entries));
    }
}
