package com.evveza.adreader.view.popad;

/**
 * 登记在 PopAdManager 上、能展示弹窗广告的页面
 */
public interface PopAdListener {
    void showScreenPopAd();
}
