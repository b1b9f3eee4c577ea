/*
 * Gson holder for click counters grouped by a cp string, which setClickList builds from a
 * concurrent map keyed by that string.
 */
package com.evveza.adreader.bean.ad;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReadClickInfoBean {

    @SerializedName("clickList")
    public List<ClickListBean> clickList;

    public static class ClickListBean {
        public ClickListBean() {

        }
        @SerializedName("cp")
        public String cp;
        @SerializedName("bannerCount")
        public int bannerCount;
        @SerializedName("rectCount")
        public int rectCount;
        @SerializedName("fullCount")
        public int fullCount;
    }

    @SerializedName("simpleData")
    public String simpleData;

    /**
     * Copies each map key into its value's cp field, changing the map's own ClickListBean objects,
     * then replaces clickList with a fresh list in the map's iteration order; a null or empty map
     * leaves clickList as it was, without clearing it.
     */
    public void setClickList(ConcurrentHashMap<String, ClickListBean> map){
        List<ClickListBean> clickList_ = new ArrayList<>();
        if(null != map ){
            if(!map.isEmpty()){
                for (Map.Entry<String, ClickListBean> entry : map.entrySet()) {
                    ClickListBean value = entry.getValue();
                    value.cp = entry.getKey();
                    clickList_.add(value);
                }
                this.clickList = new ArrayList<>(clickList_);
            }
        }
    }

}
