/*
 * One book in a bookstore ranking module. Each alternate key lets Gson also fill the field from
 * the book API's JSON, so either source deserializes into this class. Intro and recommend come
 * back as "" instead of null.
 */
package com.evveza.adreader.bean.bookstore;

import com.google.gson.annotations.SerializedName;

/**
 * 书城排行模块中的一本书；alternate 为 xs 书籍接口（排行、分类、搜索）的 JSON 键
 */
public class BookStoreRankNativeListBean {
    private int id;
    @SerializedName(value = "bookName", alternate = "title")
    private String bookName;
    @SerializedName(value = "bookPic", alternate = "coverImage")
    private String bookPic;
    private String intro;
    private String recommend;
    @SerializedName(value = "authorName", alternate = "author")
    private String authorName;
    @SerializedName(value = "classifySecondName", alternate = "type")
    private String classifySecondName;
    /**
     * The alternate key "reading" is an int in Book, but here it is held as text.
     */
    @SerializedName(value = "readerDesc", alternate = "reading")
    private String readerDesc;
    /**
     * Corner badge index; values 0 to 6 are expected.
     */
    private int iconId;             // 角标 0-6
    @SerializedName(value = "words", alternate = "wordsNumber")
    private int words;              // 字数

    public int getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookPic() {
        return bookPic;
    }

    /**
     * Null becomes "" for intro and recommend; the other string getters can return null.
     */
    public String getIntro() {
        return intro == null ? "" : intro;
    }

    public String getRecommend() {
        return recommend == null ? "" : recommend;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public String getReaderDesc() {
        return readerDesc;
    }

    public int getIconId() {
        return iconId;
    }

    public int getWords() {
        return words;
    }
}
