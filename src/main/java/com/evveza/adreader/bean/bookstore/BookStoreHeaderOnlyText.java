/*
 * One bookstore row that shows only a title, read from displayName.
 */
package com.evveza.adreader.bean.bookstore;

/**
 * 书城只有标题的行
 */
public class BookStoreHeaderOnlyText {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
