/*
 * Gson-mapped display settings for one manual slot, plus its recommended books; Gson keeps each
 * field's initial value when the JSON lacks that key.
 */
package com.evveza.adreader.ad.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManSlotConfig {

    @SerializedName("style")
    public int style = 1;

    @SerializedName("showCount")
    public int showCount = 3;

    @SerializedName("isRow")
    public int isRow = 1;

    @SerializedName("startChapter")
    public int startChapter = 0;

    @SerializedName("chapterStep")
    public int chapterStep = 0;

    @SerializedName("list")
    public List<RecommendBook> list;
}
