/*
 * Holds the callback interface a page implements to show its popup ad.
 */
package com.evveza.adreader.view.popad;

/**
 * 页面持有的弹窗广告回调
 */
public class PopAdHolder {
    public interface PopAdCallback {
        /**
         * 展示页面的弹窗广告
         */
        void showScreenPopAd();
    }
}
