/*
 * Gson holder for one cfgList entry; several JSON keys have different Java field names, so look
 * fields up by their SerializedName.
 */
package com.evveza.adreader.bean.ad;

import com.google.gson.annotations.SerializedName;

public class NewScreenAdContentList {
    @SerializedName("interval")
    public int mPageNumForDisplay; // 翻几页显示一次

    @SerializedName("siteCfgId")
    public int siteCfgId;

    @SerializedName("times")
    public int times;
    /**
     * Filled from the dailyTimes key, not from a key named dayTimes.
     */
    @SerializedName("dailyTimes")
    public int dayTimes;
    @SerializedName("startChapter")
    public int startChapter;
    @SerializedName("adData")
    public AdContentList adContentList;
}
