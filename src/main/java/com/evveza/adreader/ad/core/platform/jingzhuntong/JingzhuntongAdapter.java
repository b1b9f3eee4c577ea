package com.evveza.adreader.ad.core.platform.jingzhuntong;


import com.evveza.adreader.ad.core.platform.AdPlatform;

/**
 * 京东广告平台；SDK 没有接入，加载都按无广告处理（见 AdPlatform）
 */
public class JingzhuntongAdapter extends AdPlatform {
}
