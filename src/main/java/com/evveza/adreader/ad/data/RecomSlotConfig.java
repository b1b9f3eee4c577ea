/*
 * Gson-mapped settings for a recommendation slot, shaped like the manual slot config except that
 * isRow starts at 3 instead of 1.
 */
package com.evveza.adreader.ad.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecomSlotConfig {

    @SerializedName("style")
    public int style = 1;

    @SerializedName("showCount")
    public int showCount = 3;

    @SerializedName("isRow")
    public int isRow = 3;

    @SerializedName("startChapter")
    public int startChapter = 0;

    @SerializedName("chapterStep")
    public int chapterStep = 0;

    @SerializedName("list")
    public List<RecommendBook> list;
}
