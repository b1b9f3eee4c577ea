/*
 * Loads one user's saved chapter list for a book from the greenDAO NovelChapterList table. A
 * single row, keyed by openId and bookId, holds the whole list as a JSON string, which
 * JsonUtils.parseList turns into BookChaperInfo objects.
 */
package com.weldevia.xs.utils;

import com.google.gson.reflect.TypeToken;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookChaperInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.greendao.gen.NovelChapterListDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页的章节目录读取（ChapterDbHelper 按用户保存的 json）
 */
public class BookUtils {

    /**
     * 用户 userId 保存的该书章节目录；没有时返回空列表
     */
    public static List<BookChaperInfo> getChapters(String userId, BookInfo book) {
        // Filters on both user and book; if several rows match, only the first one is read.
        List<NovelChapterList> rows = XsApp.getDaoInstant().getNovelChapterListDao().queryBuilder()
                .where(NovelChapterListDao.Properties.openId.eq(userId),
                        NovelChapterListDao.Properties.bookId.eq(book.id))
                .list();
        if (rows.isEmpty()) {
            return new ArrayList<>();
        }
        // A row whose json column is empty also yields an empty list through parseList.
        return JsonUtils.parseList(rows.get(0).json, new TypeToken<List<BookChaperInfo>>() {
        }.getType());
    }
}
