package com.evveza.adreader.logic.ad.base;

/**
 * 已渲染出的广告视图
 */
public interface IAdView {
}
