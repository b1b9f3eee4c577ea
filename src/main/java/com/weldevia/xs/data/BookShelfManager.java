/*
 * Reads and writes a user's shelf in the greenDAO BookInfo table, where a row is matched by user
 * open id and book id. addToShelf reuses the key of an existing row so that insertOrReplace
 * overwrites that row instead of adding a second one.
 */
package com.weldevia.xs.data;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.greendao.gen.BookInfoDao;

import java.util.List;

/**
 * 用户书架（BookInfoDao 中该用户的书）。
 */
public class BookShelfManager {

    private static BookShelfManager instance;

    public static synchronized BookShelfManager getInstance() {
        if (instance == null) {
            instance = new BookShelfManager();
        }
        return instance;
    }

    private List<BookInfo> find(int bookId, String userId) {
        // queryRaw takes only string arguments, so the book id is passed as text.
        return dao().queryRaw("WHERE OPEN_ID = ? AND ID = ?", userId, String.valueOf(bookId));
    }

    private BookInfoDao dao() {
        return XsApp.getDaoInstant().getBookInfoDao();
    }

    public boolean isOnShelf(int bookId, String userId) {
        return !find(bookId, userId).isEmpty();
    }

    /**
     * 已在书架时更新原来那一行。
     */
    public void addToShelf(BookInfo book, String userId) {
        List<BookInfo> rows = find(book.id, userId);
        // A null key makes greenDAO insert a new row. When duplicate rows already exist, only the
        // first one is replaced.
        book.setZizengId(rows.isEmpty() ? null : rows.get(0).getZizengId());
        book.setOpenId(userId);
        // Stamped in milliseconds on every add or re-add.
        book.setCutTime(System.currentTimeMillis());
        dao().insertOrReplace(book);
    }
}
