/*
 * Gson-mapped exposure state for one book: recordExposure counts its shows, sets maxShow at the
 * limit, and stamps lastExposureTime below it.
 */
package com.evveza.adreader.ad.data;

import com.google.gson.annotations.SerializedName;

public class ExposureRecord {
    @SerializedName("bookId")
    public String bookId;
    @SerializedName("exposureTimes")
    public int exposureTimes;
    @SerializedName("maxShow")
    public boolean maxShow;
    @SerializedName("lastExposureCurrentTime")
    public long lastExposureTime;
}
