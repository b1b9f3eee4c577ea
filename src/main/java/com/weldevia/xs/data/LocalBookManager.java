/*
 * Keeps one process-wide LegacyBookDb over the local_book.db file, created on the first
 * getInstance call with the application object as its context.
 */
package com.weldevia.xs.data;

import com.weldevia.xs.XsApp;

/**
 * 旧版本本地书架库（游客的书存在空 openId 下）。
 */
public class LocalBookManager extends LegacyBookDb {

    private static LocalBookManager instance;

    private LocalBookManager() {
        super(XsApp.getInstance(), "local_book.db");
    }

    public static synchronized LocalBookManager getInstance() {
        if (instance == null) {
            instance = new LocalBookManager();
        }
        return instance;
    }
}
