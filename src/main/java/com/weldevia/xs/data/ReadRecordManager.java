/*
 * Reads and writes recent-reading rows through the LatelyTimeDao, fetched from the app's DAO
 * session on each call, with rows keyed by user id and book id. Callers use isRecorded to choose
 * between updateRecord, which touches every matching row, and addRecord, which inserts a new one.
 * Calling addRecord for a pair that already exists adds a second row.
 */
package com.weldevia.xs.data;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.LatelyTime;
import com.weldevia.xs.greendao.gen.LatelyTimeDao;

import java.util.List;

/**
 * 最近阅读记录（LatelyTimeDao）。
 */
public class ReadRecordManager {

    private static ReadRecordManager instance;

    public static synchronized ReadRecordManager getInstance() {
        if (instance == null) {
            instance = new ReadRecordManager();
        }
        return instance;
    }

    private LatelyTimeDao dao() {
        return XsApp.getDaoInstant().getLatelyTimeDao();
    }

    private List<LatelyTime> find(int bookId, String userId) {
        // Matches on both user id and book id; the book id is converted to text because queryRaw
        // binds its arguments as strings.
        return dao().queryRaw("WHERE OPEN_ID = ? AND BOOK_ID = ?", userId, String.valueOf(bookId));
    }

    public boolean isRecorded(int bookId, String userId) {
        return !find(bookId, userId).isEmpty();
    }

    /**
     * 更新阅读时间和读到的章节名。
     */
    public void updateRecord(String userId, int bookId, String chapterName) {
        long now = System.currentTimeMillis();
        // Every matching row gets the same timestamp; with no match, nothing is written.
        for (LatelyTime record : find(bookId, userId)) {
            record.setCurTime(now);
            // A row without an attached BookInfo still gets its own time updated.
            if (record.getBookInfo() != null) {
                record.getBookInfo().setChapterName(chapterName);
                record.getBookInfo().setCutTime(now);
            }
            dao().update(record);
        }
    }

    public void addRecord(BookInfo book, String userId, String chapterName) {
        long now = System.currentTimeMillis();
        book.setOpenId(userId);
        book.setChapterName(chapterName);
        book.setCutTime(now);
        // The new row's curTime and the book's cut time share one value of now, so the two
        // timestamps start out equal.
        dao().insert(new LatelyTime(null, userId, book.id, now, book));
    }
}
