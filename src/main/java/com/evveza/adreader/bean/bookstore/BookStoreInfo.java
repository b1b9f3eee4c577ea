/*
 * Top-level response for the bookstore channel list: a status code and the channels.
 */
package com.evveza.adreader.bean.bookstore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 书城频道列表的完整返回
 */
public class BookStoreInfo {
    /**
     * Gson accepts either "code" or "status" as this field's key; if both appear, the last one
     * parsed wins.
     */
    @SerializedName(value = "code", alternate = {"status"})
    private int code;
    private List<BookStoreInfoDataBean> data;

    public int getCode() {
        return code;
    }

    public List<BookStoreInfoDataBean> getData() {
        return data;
    }
}
