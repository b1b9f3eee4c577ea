package com.evveza.adreader.common.shelf;

import android.content.Context;

/**
 * 本地书架
 */
public class BookShelfManager {
    private static final BookShelfManager instance = new BookShelfManager();
    private Context context;

    public static BookShelfManager getInstance() {
        return instance;
    }

    /**
     * 绑定应用上下文，书架数据经它读写
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
