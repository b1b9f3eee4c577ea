/*
 * Stores reading positions per book and per user as Gson JSON, plus four global boolean flags for
 * auto-buy and auto-play. All of it lives in the "read_progress" preferences file, which is opened
 * once when the singleton is created. getProgress takes the openId as a parameter, while
 * saveReadInfo reads the current id from UserSession, so callers must pass that same id to read
 * saved progress back. All writes use apply().
 */
package com.weldevia.xs.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.SaveReadBookInfo;
import com.weldevia.xs.data.user.UserSession;

/**
 * 阅读进度（按书籍 + 用户保存）和阅读开关（自动购买、自动播放），存于 SharedPreferences。
 */
public class ReadProgressManager {

    private static final String KEY_PROGRESS = "progress_";
    private static final String KEY_AUTO_BUY = "auto_buy";
    private static final String KEY_AUTO_BUY_ASKED = "auto_buy_asked";
    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_AUTO_PLAY_SET = "auto_play_set";

    private static ReadProgressManager instance;
    private final SharedPreferences prefs;

    private ReadProgressManager() {
        prefs = XsApp.getInstance().getSharedPreferences("read_progress", Context.MODE_PRIVATE);
    }

    public static synchronized ReadProgressManager getInstance() {
        if (instance == null) {
            instance = new ReadProgressManager();
        }
        return instance;
    }

    /**
     * 读取进度；没有记录时从第一章开始。
     */
    public SaveReadBookInfo getProgress(int bookId, String openId) {
        // For book 42 and user "abc", the key is "progress_42_abc".
        String json = prefs.getString(KEY_PROGRESS + bookId + "_" + openId, null);
        SaveReadBookInfo info = json == null ? null : new Gson().fromJson(json, SaveReadBookInfo.class);
        // With no saved record, the result is a new object at chapter 1 with a default chapter
        // name; its other fields keep their defaults.
        if (info == null) {
            info = new SaveReadBookInfo();
            info.chapter = 1;
            info.chapterName = "第1章";
        }
        return info;
    }

    /**
     * 保存当前用户的阅读进度。
     */
    public void saveReadInfo(int bookId, int chapter, String curTxtContext, int pagePos, int zongsize, String chapterName) {
        SaveReadBookInfo info = new SaveReadBookInfo();
        info.chapter = chapter;
        info.curTxtContext = curTxtContext;
        info.pagePos = pagePos;
        info.zongsize = zongsize;
        info.chapterName = chapterName;
        // The key uses UserSession's current openId rather than a parameter.
        prefs.edit().putString(KEY_PROGRESS + bookId + "_" + UserSession.getOpenId(), new Gson().toJson(info)).apply();
    }

    public boolean isAutoBuy() {
        // Returns true until the user turns auto-buy off.
        return prefs.getBoolean(KEY_AUTO_BUY, true);
    }

    public void setAutoBuy(boolean autoBuy) {
        prefs.edit().putBoolean(KEY_AUTO_BUY, autoBuy).apply();
    }

    /**
     * 用户是否已经对自动购买做过选择。
     */
    public boolean isAutoBuyAsked() {
        // Returns false until setAutoBuyAsked(true) is called, so callers can tell whether the
        // user's choice has been recorded.
        return prefs.getBoolean(KEY_AUTO_BUY_ASKED, false);
    }

    public void setAutoBuyAsked(boolean asked) {
        prefs.edit().putBoolean(KEY_AUTO_BUY_ASKED, asked).apply();
    }

    public boolean hasAutoPlaySetting() {
        // isAutoPlay defaults to true, so it cannot show whether the user ever chose; this
        // separate flag records that.
        return prefs.getBoolean(KEY_AUTO_PLAY_SET, false);
    }

    public void setAutoPlaySetting(boolean set) {
        prefs.edit().putBoolean(KEY_AUTO_PLAY_SET, set).apply();
    }

    public boolean isAutoPlay() {
        // Returns true until set otherwise.
        return prefs.getBoolean(KEY_AUTO_PLAY, true);
    }

    public void setAutoPlay(boolean autoPlay) {
        prefs.edit().putBoolean(KEY_AUTO_PLAY, autoPlay).apply();
    }
}
