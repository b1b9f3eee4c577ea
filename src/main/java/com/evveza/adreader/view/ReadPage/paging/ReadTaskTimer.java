/*
 * Counts reading time on the main thread once per second, but only while the last page turn (or
 * start()) is no more than 30 seconds old. Each full 60 counted seconds is reported to the server,
 * and a new round begins. start() loads the task config and begins ticking; onActive() refreshes
 * the activity time and resumes ticking after a pause; pause() stops the loop but keeps the count.
 * release() stops the timer for good and reports any leftover seconds. The tick runnable and these
 * methods share seconds, lastActive, running and released.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evveza.adreader.bean.task.ReadTaskConf;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 阅读时长任务：在读（最近 30 秒内翻过页）时每秒计一次，满一分钟上报一次阅读时长并算一圈金币进度
 */
public class ReadTaskTimer {
    public interface ReadTaskCallback {
        /**
         * time is the seconds counted in the current round (1 to 60). processCoins is that round's
         * percentage; for example, 30 seconds gives 30 * 100 / 60 = 50, and 59 gives 98.
         */
        void onTick(int time, int processCoins);

        void onFinish();

        void onStart();

        void onConfigLoaded(ReadTaskConf conf);

        boolean isUserBind();
    }

    private static final int ROUND_SECONDS = 60;
    private static final long IDLE_MILLIS = 30000;
    private final Activity activity;
    private final ReadTaskCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    private long lastActive;
    private boolean running;
    private boolean released;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick already queued when pause() or release() runs stops here and does not repost
            // itself, so the loop ends.
            if (!running || released) {
                return;
            }
            // While idle the tick still reposts but leaves seconds unchanged, so the round resumes
            // where it stopped once onActive() refreshes lastActive.
            if (System.currentTimeMillis() - lastActive <= IDLE_MILLIS) {
                seconds++;
                callback.onTick(seconds, seconds * 100 / ROUND_SECONDS);
                // At 60 seconds the round is reported and cleared. The host then sees onFinish()
                // followed by onStart() for the next round.
                if (seconds >= ROUND_SECONDS) {
                    reportReadTime(seconds);
                    seconds = 0;
                    callback.onFinish();
                    callback.onStart();
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public ReadTaskTimer(Activity activity, ReadTaskCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void start() {
        if (released) {
            return;
        }
        // The config is requested on every start() call, even when the timer is already running.
        loadConfig();
        lastActive = System.currentTimeMillis();
        // This guard keeps a second start() from posting a second tick loop, which would count two
        // seconds per real second.
        if (!running) {
            running = true;
            callback.onStart();
            handler.postDelayed(tick, 1000);
        }
    }

    /**
     * 有阅读动作（翻页等）
     */
    public void onActive() {
        lastActive = System.currentTimeMillis();
        // Resumes after pause() without calling onStart(), because the current round was not
        // finished.
        if (!running && !released) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void pause() {
        // seconds is deliberately left as is, so the round continues after onActive() or start().
        running = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        pause();
        // Once released, start() and onActive() do nothing, queued ticks stop, and late config
        // responses are dropped.
        released = true;
        // A partial round, for example 25 seconds, is still reported so that reading time is not
        // lost.
        if (seconds > 0) {
            reportReadTime(seconds);
            seconds = 0;
        }
    }

    private void loadConfig() {
        ApiEngine.request(false, "/read/taskConf.service", new HashMap<>(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // The response can arrive after release(). The released check keeps the host from
                // receiving a config at that point.
                if (response.getCode() == 0 && response.getData() != null && !released) {
                    callback.onConfigLoaded(new Gson().fromJson(response.getData().toString(), ReadTaskConf.class));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void reportReadTime(int readSeconds) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", AppPrefs.getUserId(activity));
        params.put("token", AppPrefs.getUserToken(activity));
        params.put("time", String.valueOf(readSeconds));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // No listener is passed, so the outcome of the report is not observed. By the time this
        // runs, the caller has already cleared seconds.
        ApiEngine.request(true, "/read/addTime.action", params, null);
    }
}
