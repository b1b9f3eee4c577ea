/*
 * Stores one chapter-list json per user and book in the greenDAO NovelChapterList table.
 * saveChapters overwrites the first matching row or creates a new one. replaceChapters deletes
 * every matching row first, which also collapses any duplicates into one new row.
 */
package com.weldevia.xs.data;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.greendao.gen.NovelChapterListDao;

import java.util.List;

/**
 * 书籍章节列表（json）按用户保存，一本书一行（NovelChapterListDao 的 json 列）。
 */
public class ChapterDbHelper {

    private static ChapterDbHelper instance;

    public static synchronized ChapterDbHelper getInstance() {
        if (instance == null) {
            instance = new ChapterDbHelper();
        }
        return instance;
    }

    private NovelChapterListDao dao() {
        return XsApp.getDaoInstant().getNovelChapterListDao();
    }

    private List<NovelChapterList> find(String userId, int bookId) {
        // The book id is passed as a string because queryRaw takes only string arguments.
        return dao().queryRaw("WHERE OPEN_ID = ? AND BOOK_ID = ?", userId, String.valueOf(bookId));
    }

    /**
     * 更新已保存的章节列表，没有时新建。
     */
    public void saveChapters(String chaptersJson, String userId, BookInfo book) {
        List<NovelChapterList> rows = find(userId, book.id);
        // A new row has no key, so insertOrReplace inserts it; an existing row keeps its key and
        // is overwritten in place.
        NovelChapterList row = rows.isEmpty() ? new NovelChapterList() : rows.get(0);
        row.openId = userId;
        row.bookId = book.id;
        row.json = chaptersJson;
        dao().insertOrReplace(row);
    }

    /**
     * 丢掉旧的章节列表，换成新取到的。
     */
    public void replaceChapters(String chaptersJson, String userId, BookInfo book) {
        // All matches are deleted in one transaction, so the find inside saveChapters comes back
        // empty and a fresh row is inserted.
        dao().deleteInTx(find(userId, book.id));
        saveChapters(chaptersJson, userId, book);
    }
}
