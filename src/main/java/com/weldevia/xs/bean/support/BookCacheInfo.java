/*
 * Pairs a Books.Book with a size string; the constructor stores both references as given.
 */
package com.weldevia.xs.bean.support;

import com.weldevia.xs.bean.Books;

public class BookCacheInfo {
        public Books.Book mBook;
        public String mSize;

        public BookCacheInfo(Books.Book book, String size) {
            mBook = book;
            mSize = size;
        }
    }
