package com.evveza.adreader.bean.read;

/**
 * 阅读页广告配置
 */
public class WblAdCfg {
}
