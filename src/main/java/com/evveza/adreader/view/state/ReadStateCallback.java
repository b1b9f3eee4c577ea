/*
 * Holds the listener interface through which reader pages hear about chapter purchases and
 * membership.
 */
package com.evveza.adreader.view.state;

/**
 * 阅读页关心的外部状态变化（在网页等别处买了章节、开了会员）
 */
public class ReadStateCallback {
    public interface Listener {
        /**
         * 买了章节；from 为购买来源
         */
        void buySucceed(int from);

        /**
         * 开通了会员
         */
        void onBuyVipSucceed();
    }
}
