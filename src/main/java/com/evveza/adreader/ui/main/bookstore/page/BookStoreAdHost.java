/*
 * Lets a channel page ask its host to load, close, pause and resume the feed ads that all channels
 * share; each load call takes the parent view and a result callback.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import android.view.ViewGroup;

/**
 * 频道页请书城页（宿主）加载、关闭各频道共用的信息流广告
 */
public interface BookStoreAdHost {
    boolean isShow();

    void closeBigImg();

    void closeRightImg();

    void closeThreeImg();

    boolean needReloadChannelInfo(BookStoreChannelFragment fragment);

    void loadBigImg(ViewGroup adParent, AdLoadCallback callback);

    void loadRightImg(ViewGroup adParent, AdLoadCallback callback);

    void loadThreeImg(ViewGroup adParent, AdLoadCallback callback);

    void resumeAd();

    void pauseAd();
}
