/*
 * Gson-mapped slot entry that ties an id and type to a cache lifetime of one day by default and to
 * optional manual and recommended settings.
 */
package com.evveza.adreader.ad.data;

import com.google.gson.annotations.SerializedName;

public class SlotConfig {

    @SerializedName("cacheDay")
    public int cacheDay = 1;

    @SerializedName("id")
    public int id;

    @SerializedName("type")
    public int type;

    @SerializedName("manConf")
    public ManSlotConfig manConf;

    @SerializedName("recomConf")
    public RecomSlotConfig recomConf;

}
