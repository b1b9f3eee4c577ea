/*
 * Holds one BookShelfItem in a public mutable field so a shelf cell can be rendered from it.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import com.evveza.adreader.model.BookShelfItem;

/**
 * 书架网格里的一格：一本书、一个广告位或“添加更多”
 */
public class BookShelfRenderObject {
    public BookShelfItem bookShelfItem;

    public BookShelfRenderObject(BookShelfItem bookShelfItem) {
        this.bookShelfItem = bookShelfItem;
    }
}
