/*
 * Gson holder whose adChapter JSON array maps to a list of AdChapterBean entries.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdRewardConfig {

    @SerializedName("adChapter")
    public List<AdChapterBean> adChapter;
}
