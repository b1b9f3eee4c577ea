/*
 * Gson-mapped number of days to keep cached entries for three ad positions, each defaulting to
 * three days.
 */
package com.evveza.adreader.ad.data;

import com.google.gson.annotations.SerializedName;

public class CacheDaysConfig {

    @SerializedName("readBannerCacheDay")
    public int readBannerCacheDay = 3;

    @SerializedName("readScreenCacheDay")
    public int readScreenCacheDay = 3;

    @SerializedName("readChapterEndDya")
    public int readChapterEndDay = 3;
}
