/*
 * Runs one repeating main-thread task that clears the stored ad lists of three home-page sites;
 * start and pause post or remove it, guarded by the running flag.
 */
package com.evveza.adreader.prefs;

import android.os.Handler;
import android.os.Looper;

import com.evveza.adreader.ad.manager.AdManager2;

/**
 * 首页广告会话：首页就绪后开始，每 30 分钟清空首页各广告位的配置，下次展示时重新向服务器拉取；
 * 页面暂停时停止，首页再次开始会话时继续
 */
public class AdSession {
    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    private static final long REFRESH_INTERVAL = 30 * 60 * 1000L;
    /**
     * 首页的广告位：悬浮图标 31、弹窗 28、插屏 32
     */
    private static final int[] SITES = {31, 28, 32};
    private static final AdSession instance = new AdSession();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            for (int siteId : SITES) {
                AdManager2.getInstance().resetAdList(siteId);
            }
            // Reposts itself, so clearing repeats until pause removes the pending run.
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };
    private boolean running;

    public static AdSession getInstance() {
        return instance;
    }

    public void start() {
        if (!running) {
            running = true;
            // The first clear comes a full interval after start; a pause followed by a new start
            // waits the whole interval again.
            handler.postDelayed(refresh, REFRESH_INTERVAL);
        }
    }

    public void pause() {
        if (running) {
            running = false;
            handler.removeCallbacks(refresh);
        }
    }
}
