/*
 * Implemented by the page hosting BookStorePageItemPageFragment. The fragment calls onPageFinish
 * when its blocks are shown and onScrolled on each list scroll. The other methods give the host's
 * feed ad slots entry points to load, close, pause and resume, each load taking a container and a
 * PageAdListener.
 */
package com.evveza.adreader.fragment.bookstore;

import android.view.ViewGroup;

/**
 * 书城单页回报给所在页面的事件：加载完、滚动，以及信息流广告位
 */
public interface PageItemListener {
    void onPageFinish(BookStorePageItemPageFragment fragment);

    /**
     * @param scrollY 列表已滚动的像素
     */
    void onScrolled(int scrollY);

    void pauseAd();

    void resumeAd();

    void closeBigImg();

    void closeRightImg();

    void closeThreeImg();

    void loadBigImg(ViewGroup adParent, PageAdListener listener);

    void loadRightImg(ViewGroup adParent, PageAdListener listener);

    void loadThreeImg(ViewGroup adParent, PageAdListener listener);

    boolean needReloadChannelInfo(BookStorePageItemPageFragment fragment);

    void setTopViewAlpha(float alpha);
}
