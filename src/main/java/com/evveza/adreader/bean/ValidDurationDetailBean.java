/*
 * Gson-mapped holder for one JSON object; absent bid, reads or listens keys stay 0, and an absent
 * cids stays null.
 */
package com.evveza.adreader.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValidDurationDetailBean {
    @SerializedName("bid")
    public int bid;

    @SerializedName("cids")
    public List<Integer> cids;

    @SerializedName("reads")
    public int reads;

    @SerializedName("listens")
    public int listens;
}
