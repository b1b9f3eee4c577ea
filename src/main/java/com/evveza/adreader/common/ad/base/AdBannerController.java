/*
 * Drives the reader's bottom banner. init finds the container and stores a callback that supplies
 * the book, chapter, ad config and VIP state. start sets running and calls showBanner, which
 * queues itself again every 30 seconds on the main-thread handler. pause clears the flag and the
 * queued run, and release also hides the container. closeForTime records a deadline before which
 * showBanner keeps its schedule but shows nothing. init must run before start, otherwise
 * showBanner returns before scheduling and the banner never refreshes.
 */
package com.evveza.adreader.common.ad.base;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.bean.read.ChapterAdsCfg;

/**
 * 阅读页底部横幅广告（广告位 42）：阅读时每 30 秒换一次，会员章节不显示，用户关闭后按"不感兴趣"时长隐藏
 */
public class AdBannerController {
    private static final int SITE_ID = 42;
    private static final long REFRESH_INTERVAL = 30 * 1000L;
    private static final int DEFAULT_CLOSE_MINUTES = 30;

    public String trace;
    private ViewGroup container;
    private AdBannerCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built once so that removeCallbacks matches the same Runnable instance that postDelayed
     * queued.
     */
    private final Runnable refresh = this::showBanner;
    private boolean running;
    /**
     * Wall-clock millis until which the banner stays hidden; the initial 0 means it is not hidden.
     */
    private long closedUntil;

    public interface AdBannerCallback {
        int AdBookId();

        int AdChapterId();

        ChapterAdsCfg getChapterAdsCfg();

        boolean isVipChapter();
    }

    public void init(ViewGroup decorView, AdBannerCallback callback) {
        this.container = decorView.findViewById(R.id.ad_read_page_banner_root_container);
        this.callback = callback;
    }

    public void start() {
        running = true;
        showBanner();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(refresh);
    }

    public void resume() {
        if (!running) {
            start();
        }
    }

    public void release() {
        pause();
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void closeBanner() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * @param dislikeTime 隐藏的分钟数
     */
    public void closeForTime(int dislikeTime) {
        // Converts minutes to millis: 30 gives now + 1,800,000 ms, and the 1000L makes the final
        // multiplication long.
        closedUntil = System.currentTimeMillis() + dislikeTime * 60 * 1000L;
        closeBanner();
    }

    public void closeForDefault() {
        closeForTime(DEFAULT_CLOSE_MINUTES);
    }

    /**
     * 随阅读皮肤换横幅底色：夜间深色，图片皮肤用皮肤图，其余透明露出阅读背景
     */
    public void setSkin(int skin, int textColor, int textColor2, boolean night, boolean isSkinImage) {
        if (container == null) {
            return;
        }
        if (night) {
            container.setBackgroundColor(0xFF2B2B2B);
        } else if (isSkinImage) {
            container.setBackgroundResource(R.drawable.skin);
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 翻到新章节：会员章节隐藏横幅，否则按章节广告配置重新判断
     */
    public void refreshChapter(boolean isVipChapter, int chapterPrice, ChapterAdsCfg cfg) {
        if (isVipChapter) {
            closeBanner();
        } else if (running) {
            showBanner();
        }
    }

    private void showBanner() {
        // Clearing first keeps only one refresh queued when start or refreshChapter calls this
        // directly.
        handler.removeCallbacks(refresh);
        if (!running || container == null || callback == null) {
            return;
        }
        // Rescheduled before the hide checks, so a closed or VIP period is still rechecked 30
        // seconds later.
        handler.postDelayed(refresh, REFRESH_INTERVAL);
        // Returns without touching visibility, so whatever closeBanner hid stays hidden.
        if (System.currentTimeMillis() < closedUntil || callback.isVipChapter()) {
            return;
        }
        int bookId = callback.AdBookId();
        int chapterId = callback.AdChapterId();
        ChapterAdsCfg cfg = callback.getChapterAdsCfg();
        // Passes the chapter offset chapterId - bookId, e.g. 1005 - 1000 = 5.
        if (AdManager2.getInstance().isAdHidden(SITE_ID, false, chapterId - bookId, cfg)) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        // The last lambda hides the container again whenever AdManager2 invokes it.
        AdManager2.getInstance().showReaderBannerAd(container, container, bookId, chapterId, false, cfg, null, null,
                () -> container.setVisibility(View.GONE));
    }
}
