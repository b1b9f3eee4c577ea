package com.evveza.adreader.ad.core.model;

/**
 * 广告点击行为的附加信息
 */
public class AdActionInfo {
}
