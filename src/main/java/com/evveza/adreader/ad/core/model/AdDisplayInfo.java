package com.evveza.adreader.ad.core.model;

/**
 * 广告展示用的附加信息
 */
public class AdDisplayInfo {
    public AppInfo appInfo;
}
