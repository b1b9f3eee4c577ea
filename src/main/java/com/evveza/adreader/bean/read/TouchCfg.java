/*
 * Gson holder for a list of per-cp entries, each carrying an interval time and a list of item
 * rules.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TouchCfg {


    @SerializedName("cpList")
    public List<CpListDTO> cpList;

    public static class CpListDTO {

        @SerializedName("cpId")
        public String cpId;
        @SerializedName("intervalTime")
        public Integer intervalTime;
        @SerializedName("itemList")
        public List<ItemListDTO> itemList;

        public static class ItemListDTO {

            /**
             * These boxed Integer fields stay null when their key is absent, so unboxing one
             * without a null check throws NullPointerException.
             */
            @SerializedName("count")
            public Integer count;
            @SerializedName("readEndTime")
            public Integer readEndTime;
            @SerializedName("readStartTime")
            public Integer readStartTime;
            @SerializedName("remedyTime")
            public Integer remedyTime;
            @SerializedName("type")
            public Integer type;
            /**
             * Has no SerializedName, so Gson still maps it under its field name currentStartTime.
             */
            public Integer currentStartTime;

        }
    }
}
