/*
 * Gson holder whose cfgList JSON array becomes contentListConfig, one NewScreenAdContentList per
 * entry, next to an integer tacticsId.
 */
package com.evveza.adreader.bean.ad;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewScreenAdConfig {
    @SerializedName("cfgList")
    public List<NewScreenAdContentList> contentListConfig;
    @SerializedName("tacticsId")
    public int tacticsId;
}
