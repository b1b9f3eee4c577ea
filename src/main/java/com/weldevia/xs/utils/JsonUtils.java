/*
 * Wraps one shared Gson instance for JSON conversion. parseBean returns null on empty or malformed
 * input, while list parsing through parseList returns an empty list for empty input and lets Gson
 * errors propagate. getChapterList reads the current user's saved chapter list for a book from the
 * NovelChapterList table, where one row stores the whole list as JSON, and parses it into
 * NovelChapterList items.
 */
package com.weldevia.xs.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.greendao.gen.NovelChapterListDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson 转换，以及本地保存的章节目录读取
 */
public class JsonUtils {
    /**
     * Gson instances hold no per-call state and can be shared across threads, so one instance
     * serves every call.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * json 转对象，json 为空或格式不对时返回 null
     */
    public static <T> T parseBean(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 书单里保存的书籍列表 json
     */
    public static List<BookInfo> parseBookInfos(String json) {
        // The anonymous TypeToken subclass keeps the generic element type; with a plain List type,
        // Gson would produce map objects instead of BookInfo.
        return parseList(json, new TypeToken<List<BookInfo>>() {
        }.getType());
    }

    /**
     * 当前用户保存的该书章节目录（NovelChapterList 表中该书一行的 json 列）；没有时返回空列表
     */
    public static List<NovelChapterList> getChapterList(BookInfo book) {
        // UserSession.getOpenId supplies the current user; apart from that, this is the same query
        // BookUtils.getChapters runs.
        List<NovelChapterList> rows = XsApp.getDaoInstant().getNovelChapterListDao().queryBuilder()
                .where(NovelChapterListDao.Properties.openId.eq(UserSession.getOpenId()),
                        NovelChapterListDao.Properties.bookId.eq(book.id))
                .list();
        if (rows.isEmpty()) {
            return new ArrayList<>();
        }
        return parseList(rows.get(0).json, new TypeToken<List<NovelChapterList>>() {
        }.getType());
    }

    /**
     * Package-private so BookUtils can share it. The type must describe a List. Gson returns null
     * for the literal json "null", and that case becomes an empty list; malformed json throws.
     */
    static <T> List<T> parseList(String json, Type type) {
        if (StringUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<T> list = gson.fromJson(json, type);
        return list == null ? new ArrayList<T>() : list;
    }
}
