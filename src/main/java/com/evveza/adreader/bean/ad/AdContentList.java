package com.evveza.adreader.bean.ad;

/**
 * 某个广告位（siteId）的广告配置列表
 */
public class AdContentList {
    private int siteId;

    public AdContentList() {
    }

    public AdContentList(int siteId) {
        this.siteId = siteId;
    }
}
