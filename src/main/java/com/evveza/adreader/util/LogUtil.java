/*
 * Small shared helpers: debug logging, date strings with a fixed Chinese locale,
 * millisecond-to-second conversion, and toggling the keep-screen-on window flag. It also builds
 * reward-ad payloads. Both extra builders start from rewardExtra's scene/bookId/chapterId map, add
 * one scene-specific field, and serialize the map to JSON through PageJumpUtil.toJson.
 */
package com.evveza.adreader.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.evveza.adreader.prefs.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日志、日期与格式化工具
 */
public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 今天的日期，如 "2024-05-01"，用作按天记录的键
     */
    public static String getToday() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone, while the fixed locale keeps the digits independent
        // of device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间，如 "2024-05-01 08:30:00"
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.CHINA, format, args);
    }

    /**
     * 毫秒转秒，不足一秒的部分舍去
     */
    public static int millisToSeconds(long millis) {
        // Division happens on the long before the int cast, and it truncates toward zero. For
        // example, 1999 gives 1 and -1500 gives -1.
        return (int) (millis / 1000);
    }

    /**
     * 保持屏幕常亮；可在任意线程调用
     */
    public static void keepScreenOn(Activity activity) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts the work.
        // Window flags have to be changed on that thread.
        activity.runOnUiThread(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    /**
     * 取消屏幕常亮，交还系统的休眠设置；可在任意线程调用
     */
    public static void releaseScreenLock(Activity activity) {
        activity.runOnUiThread(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    /**
     * 看视频解锁听书的激励广告附加信息，随奖励回调交给服务器
     */
    public static String buildListenAdExtra(Context context, int bookId, int chapterIndex) {
        Map<String, Object> extra = rewardExtra("listen", bookId, chapterIndex);
        // Only the listen scene carries the user id, which is read from AppPrefs when the payload
        // is built.
        extra.put("userId", AppPrefs.getUserId(context));
        return PageJumpUtil.toJson(extra);
    }

    /**
     * 图书红包的激励广告附加信息
     */
    public static String buildRedPacketAdExtra(int bookId, int chapterIndex, String taskId) {
        Map<String, Object> extra = rewardExtra("redPacket", bookId, chapterIndex);
        extra.put("taskId", taskId);
        return PageJumpUtil.toJson(extra);
    }

    /**
     * 书城宝箱的激励广告请求标识；奖励结果（SpeechEvent.getKey()）按它对应
     */
    public static String buildRewardKey(int bookId, int chapterId, int taskId) {
        // The millisecond suffix makes repeated requests for the same chest, book and chapter
        // produce distinct keys. For example, task 3, book 12 and chapter 45 give chest_3_12_45_
        // followed by the current millis.
        return "chest_" + taskId + "_" + bookId + "_" + chapterId + "_" + System.currentTimeMillis();
    }

    /**
     * Returns a mutable HashMap so each caller can add its own field before serialization.
     * chapterIndex is stored under the key chapterId.
     */
    private static Map<String, Object> rewardExtra(String scene, int bookId, int chapterIndex) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("scene", scene);
        extra.put("bookId", bookId);
        extra.put("chapterId", chapterIndex);
        return extra;
    }
}
