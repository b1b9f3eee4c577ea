/*
 * Reads the old recommend database book_recommend.db through LegacyBookDb. For a given user it
 * appends that user's rows from the greenDAO BookInfo table to the old books. One instance is
 * created lazily from the application context and shared.
 */
package com.weldevia.xs.data;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.greendao.gen.BookInfoDao;

import java.util.List;

/**
 * 旧版本推荐书籍库，含本地导入的书（id 不大于 0，文件路径在 wenjianlujing）。
 */
public class BookRecommendManager extends LegacyBookDb {

    private static BookRecommendManager instance;

    private BookRecommendManager() {
        super(XsApp.getInstance(), "book_recommend.db");
    }

    public static synchronized BookRecommendManager getInstance() {
        if (instance == null) {
            instance = new BookRecommendManager();
        }
        return instance;
    }

    /**
     * 旧库里的书加上当前书架上的书（WIFI 传书据此判断上传的文件是否已在书架）
     */
    @Override
    public List<BookInfo> getBooks(String openId) {
        // This works because super.getBooks returns a fresh ArrayList. The two sources are joined
        // as is, so a book stored in both is returned once from each.
        List<BookInfo> books = super.getBooks(openId);
        books.addAll(XsApp.getDaoInstant().getBookInfoDao().queryBuilder().where(BookInfoDao.Properties.openId.eq(openId)).list());
        return books;
    }
}
