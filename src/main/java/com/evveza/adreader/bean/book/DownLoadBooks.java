/*
 * Gson holder for a bookList JSON array, where each entry pairs an integer bookId with a
 * simpleData string.
 */
package com.evveza.adreader.bean.book;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownLoadBooks {
    @SerializedName("bookList")
    public List<BookBean> bookList;

    public static class BookBean {
        @SerializedName("bookId")
        public int bookId;

        @SerializedName("simpleData")
        public String simpleData;
    }
}
