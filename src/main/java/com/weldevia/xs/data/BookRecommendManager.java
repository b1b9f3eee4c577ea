package com.weldevia.xs.data;

import com.weldevia.xs.XsApp;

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
}
