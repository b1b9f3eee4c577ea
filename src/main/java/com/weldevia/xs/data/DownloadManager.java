/*
 * Uses the greenDAO BookDownInfo table to answer whether a user has downloaded a book, and to
 * return the book info saved with that download. Both public calls run the same raw query on
 * OPEN_ID and BOOK_ID.
 */
package com.weldevia.xs.data;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookDownInfo;
import com.weldevia.xs.bean.lty.BookInfo;

import java.util.List;

/**
 * 整本下载记录（BookDownInfoDao）。
 */
public class DownloadManager {

    private static DownloadManager instance;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private List<BookDownInfo> find(int bookId, String userId) {
        // The book id is passed as a string because queryRaw takes only string arguments.
        return XsApp.getDaoInstant().getBookDownInfoDao().queryRaw("WHERE OPEN_ID = ? AND BOOK_ID = ?", userId, String.valueOf(bookId));
    }

    public boolean isDownloaded(int bookId, String userId) {
        return !find(bookId, userId).isEmpty();
    }

    /**
     * 下载时保存的书籍信息，没有下载记录时为 null。
     */
    public BookInfo getDownloadedBook(String userId, int bookId) {
        List<BookDownInfo> rows = find(bookId, userId);
        // When several records match, the book info of the first one is used.
        return rows.isEmpty() ? null : rows.get(0).getBookInfo();
    }
}
