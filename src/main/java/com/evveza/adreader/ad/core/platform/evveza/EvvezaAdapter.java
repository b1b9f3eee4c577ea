package com.evveza.adreader.ad.core.platform.evveza;

import com.evveza.adreader.ad.core.platform.AdPlatform;

/**
 * 自有广告平台；SDK 没有接入，加载都按无广告处理（见 AdPlatform）
 */
public class EvvezaAdapter extends AdPlatform {
}
