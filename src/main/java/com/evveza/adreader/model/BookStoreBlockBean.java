/*
 * Gson-mapped description of one book-store block; items arrives as a single string and is not
 * parsed here.
 */
package com.evveza.adreader.model;

import com.google.gson.annotations.SerializedName;

public class BookStoreBlockBean {
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("subTitle")
    public String subTitle;
    @SerializedName("items")
    public String items;
    @SerializedName("displayNameImgUrl")
    public String displayNameImgUrl;
}
