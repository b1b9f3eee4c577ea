package com.evveza.adreader.ad.manager;

import com.evveza.adreader.bean.ad.AdContent;

/**
 * 开屏广告的配置回调
 */
public interface AdConfigListener {
    /**
     * 开屏广告位没有配置
     */
    void noADConfig();

    /**
     * 开屏广告结束（关闭或没有可用的广告），content 可能为 null
     */
    void closed(AdContent content);
}
