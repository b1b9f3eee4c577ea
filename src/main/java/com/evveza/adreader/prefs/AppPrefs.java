/*
 * Keeps the app's settings, counters and cached objects in PageJumpUtil's keyed storage, which
 * holds strings, booleans, ints, longs and string sets; most methods use the EvveZaApplication
 * context and ignore the context they are passed. Many values are day-scoped: a stored day string
 * is compared with today's, and a mismatch means the count or flag starts over. Objects are stored
 * as JSON and rebuilt with Gson or PageJumpUtil.fromJson. Per-user keys take the user id from
 * AppConfigManager's cached user info and fall back to a stored id. saveUserInfo replaces that
 * info, then reloads the shelf, sends BI reports and requests fresh app info.
 */
package com.evveza.adreader.prefs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.core.bi.BiReporter;
import com.evveza.adreader.bean.active.ActivePagingData;
import com.evveza.adreader.bean.ad.AdContentList;
import com.evveza.adreader.bean.ad.AdShowTimes;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.newUserRaffle.ReadRecord;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.bean.read.ChapterAdsCfg;
import com.evveza.adreader.bean.read.FaultTolerantBean;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.bean.task.ReadTimerCoins;
import com.evveza.adreader.bean.user.UserSaveInfo;
import com.evveza.adreader.model.UserVipInfo;
import com.evveza.adreader.service.api.AppApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.util.LogUtil;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.SignInCfgHolder;
import com.evveza.adreader.util.UserPrefs;
import com.evveza.adreader.util.UserSex;
import com.evveza.adreader.util.config.AppConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * App偏好设置
 */
public class AppPrefs {

    /**
     * The value is stored as a string, so this reads it with the string "0" as the default and
     * parses it; a missing value or one that will not parse gives 0 seconds.
     */
    public static int getHotStartSplashTime(Context context) {
        int seconds = 0;
        try {
            // The passed context is not used; the application context is used here and in most
            // accessors below.
            String stored = PageJumpUtil.getString(EvveZaApplication.getContext(), "hot_start_splash_time", String.valueOf(seconds));
            seconds = Integer.parseInt(stored);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * Written as a string so that getHotStartSplashTime can parse it back.
     */
    public static void setHotStartSplashTime(Context context, int seconds) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "hot_start_splash_time", String.valueOf(seconds));
    }

    /**
     * Defaults to true, so full-screen reading is on until it is turned off.
     */
    public static boolean isFullScreenRead() {
        return PageJumpUtil.getBoolean(EvveZaApplication.getContext(), "full_screen_read", true);
    }

    public static void setFullScreenRead(boolean isFull) {
        PageJumpUtil.putBoolean(EvveZaApplication.getContext(), "full_screen_read", isFull);
    }

    /**
     * Returns the raw comma-joined history, newest entry first, or "" when none is stored.
     */
    public static String getUserSearchHistory() {
        return PageJumpUtil.getGlobalString("user_search_history", "");
    }

    /**
     * Rebuilds the history with the new entry first, followed by up to 9 older non-empty entries
     * that differ from it, so at most 10 remain. Example: stored "b,a,c" and adding "a" gives
     * "a,b,c"; the old "a" is skipped as a duplicate, not counted.
     */
    public static void addUserSearchHistory(String content) {
        String[] history = getUserSearchHistoryList();
        StringBuilder stringBuilder = new StringBuilder(content);
        int kept = 0;
        for (String h : history) {
            // Splitting an empty history gives one empty element, so empty entries are skipped
            // here.
            if (TextUtils.isEmpty(h)) {
                continue;
            }
            if (!h.equals(content)) {
                kept++;
                stringBuilder.append(",").append(h);
                // The 9-entry limit counts only kept older entries; the new content is the tenth.
                if (kept >= 9) {
                    break;
                }
            }
        }
        PageJumpUtil.putGlobalString("user_search_history", stringBuilder.toString());
    }

    public static void clearUserSearchHistory() {
        PageJumpUtil.putGlobalString("user_search_history", "");
    }

    /**
     * Splits on commas; an empty history yields a one-element array holding "", which callers see
     * as an empty entry.
     */
    public static String[] getUserSearchHistoryList() {
        String historyStrings = getUserSearchHistory();
        return historyStrings.split(",");
    }

    /**
     * The default is 0, which stands for no stored book; exceptions from the read also give 0.
     */
    public static int getTtsBookId(Context context) {
        int bookId = 0;
        try {
            bookId = PageJumpUtil.getInt(EvveZaApplication.getContext(), "tts_book_id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookId;
    }

    public static void setTtsBookId(Context context, int bookId) {
        PageJumpUtil.putInt(EvveZaApplication.getContext(), "tts_book_id", bookId);
    }

    //保存oaid
    public static void saveOaid(Context context, String oaid) {
        AppConfigManager.getInstance().setOaid(oaid);
        PageJumpUtil.putString(EvveZaApplication.getContext(), "OAID", oaid);
    }

    public static String getOaid(Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "OAID", "");
    }

    public static void setCtlContent(Context context, String ctlContent) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "ctl_content", ctlContent);
    }

    public static void clearCtlContent(Context context, String ctl_content) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "ctl_content", "");
    }


    //判断ctl_content中是否包含该参数
    public static boolean isInCtlContent(Context context, String ctl) {
        return getCtlContent(EvveZaApplication.getContext()).contains(ctl);
    }

    private static String getCtlContent(Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "ctl_content", "");
    }

    /**
     * A null date returns early, so the stored value is kept. Otherwise the current user id and
     * the end time, formatted as yyyy-MM-dd HH:mm:ss, are saved together as JSON so that
     * isUserVipActive can reject a record left by another user.
     */
    public static void setUserVipEndTime(Context context, Date vipEndTime) {
        if (vipEndTime == null) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String userId = getUserId(EvveZaApplication.getContext());
        UserVipInfo userVipInfo = new UserVipInfo();
        userVipInfo.setUserId(userId);
        userVipInfo.setVipEndTime(sdf.format(vipEndTime));
        String json = PageJumpUtil.toJson(userVipInfo);
        PageJumpUtil.putString(EvveZaApplication.getContext(), "user_vip_info", json);
    }

    /**
     * True only when a record exists, its user id equals the current one and the current time is
     * not after the stored end time; the exact end instant still counts as active. Any parse or
     * lookup exception gives false.
     */
    public static boolean isUserVipActive(Context context) {
        String json = PageJumpUtil.getString(EvveZaApplication.getContext(), "user_vip_info", null);
        if (json == null) {
            return false;
        }
        try {
            boolean active = false;
            String userId = getUserId(EvveZaApplication.getContext());
            UserVipInfo userVipInfo = PageJumpUtil.fromJson(json, UserVipInfo.class);
            if (userVipInfo != null && userVipInfo.getUserId().equals(userId)) {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(userVipInfo.getVipEndTime());
                //如果VIP时间还没过期
                Date current = new Date();
                // !current.after(date) includes the boundary: at an end time of 12:00:00, a check
                // made at exactly 12:00:00 is active and one made a second later is not.
                if (date != null && !current.after(date)) {
                    active = true;
                }
            }
            return active;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null both when nothing is stored and when reading or parsing throws, so callers
     * cannot tell the two apart.
     */
    public static TtsConfigBean getTtsConfig(Context context) {
        try {
            String ttsConf = PageJumpUtil.getString(EvveZaApplication.getContext(), "tts_config", "");
            if (TextUtils.isEmpty(ttsConf)) {
                return null;
            }
            return PageJumpUtil.fromJson(ttsConf, TtsConfigBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setTtsConfig(Context context, TtsConfigBean bean) {
        try {
            PageJumpUtil.putString(EvveZaApplication.getContext(), "tts_config", PageJumpUtil.toJson(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTtsVoiceName(Context context, String voiceName) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "tts_voice_name", voiceName);
    }

    /**
     * Without a stored choice this returns the fixed default voice name.
     */
    public static String getTtsVoiceName(Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "tts_voice_name", "x2_mingge");
    }

    public static void setTtsSpeed(Context context, String speed) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "tts_speed", speed);
    }

    /**
     * Speed is stored as a string; the default is "50".
     */
    public static String getTtsSpeed(Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "tts_speed", "50");
    }

    public static boolean isBuiltinBookObtained(Context context) {
        return PageJumpUtil.getBoolean(EvveZaApplication.getContext(), "obtain_builtin_book", false);
    }

    /**
     * Only ever sets true; needReportActive reads this flag.
     */
    public static void setBuiltinBookObtained(Context context) {
        PageJumpUtil.putBoolean(EvveZaApplication.getContext(), "obtain_builtin_book", true);
    }

    public static String getRemovedBookIdValue(Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "removed_bookid", "");
    }

    public static void setRemovedBookId(Context context, String value) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "removed_bookid", value);
    }

    /**
     * Counts chapters only for today's record; a record from an earlier day, or none, gives 0.
     */
    public static int getTodayChapterCount(Activity activity) {
        ReadRecord readRecord = getReadRecord(activity);
        int chapterCount = 0;
        if (readRecord != null && LogUtil.getToday().equals(readRecord.getData())) {
            chapterCount = readRecord.getChapterCount();
        }
        return chapterCount;
    }

    /**
     * Adds the seconds held in memory by the application to today's stored seconds, then divides
     * by 60, dropping the remainder. Example: 50 in memory and 70 stored gives 120 seconds, so 2
     * minutes; 50 plus 60 gives 1.
     */
    public static int getTodayReadMinutes(Activity activity) {
        ReadRecord readRecord = getReadRecord(activity);
        int second = ((EvveZaApplication) activity.getApplication()).getReadSeconds();
        if (readRecord != null && LogUtil.getToday().equals(readRecord.getData())) {
            second += readRecord.getSecondTime();
        }
        return second / 60;
    }

    /**
     * 记录阅读时间
     */
    public static void recordReadProgress(Context context, int seconds, int readComplete) {
        try {
            String today = LogUtil.getToday();
            ReadRecord readRecord = getReadRecord(EvveZaApplication.getContext());
            if (readRecord == null || !today.equals(readRecord.getData())) {
                readRecord = new ReadRecord();
            }
            // The date is set even on an existing record from today, so the stored record always
            // carries today's date after this call.
            readRecord.setData(today);
            readRecord.setChapterCount(readRecord.getChapterCount() + readComplete);
            readRecord.setSecondTime(readRecord.getSecondTime() + seconds);
            PageJumpUtil.putString(EvveZaApplication.getContext(), "read_record", new Gson().toJson(readRecord));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored or when parsing throws; callers such as
     * getTodayChapterCount treat null as no reading today.
     */
    public static ReadRecord getReadRecord(Context context) {
        try {
            String json = PageJumpUtil.getString(EvveZaApplication.getContext(), "read_record", "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                return gson.fromJson(json, ReadRecord.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isCloudyGuide(Context context) {
        try {
            return PageJumpUtil.getBoolean(EvveZaApplication.getContext(), "cloudy_guide", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static void setSuperUnlockCfg(SuperUnlockCfg sr) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "super_unlock_cfg", PageJumpUtil.toJson(sr));
    }

    /**
     * Empty or missing storage gives null without parsing.
     */
    public static SuperUnlockCfg getSuperUnlockCfg() {
        String sr = PageJumpUtil.getString(EvveZaApplication.getContext(), "super_unlock_cfg", null);
        if (TextUtils.isEmpty(sr)) {
            return null;
        }
        return PageJumpUtil.fromJson(sr, SuperUnlockCfg.class);
    }

    public static boolean isTtsShowFloatView(Context context) {
        try {
            return PageJumpUtil.getBoolean(EvveZaApplication.getContext(), "tts_show_float_view", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setTtsShowFloatView(Context context, boolean isShow) {
        PageJumpUtil.putBoolean(EvveZaApplication.getContext(), "tts_show_float_view", isShow);
    }

    public static boolean isShowPullCloudyState(Context context) {
        try {
            return PageJumpUtil.getBoolean(EvveZaApplication.getContext(), "show_pull_cloudy_state", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setShowPullCloudyState(Context context, boolean b) {
        PageJumpUtil.putBoolean(EvveZaApplication.getContext(), "show_pull_cloudy_state", b);
    }

    /**
     * The first call creates the record and stamps activeTime with the current time; later calls
     * keep that time. isReported only goes from false to true, never back. Positive page counts
     * are added to recordPageNum, and zero or negative ones are ignored.
     */
    public static void updateActivePagingData(boolean isReport, int page) {
        ActivePagingData data = getActivePagingData();
        if (data == null) {
            data = new ActivePagingData();
            data.activeTime = System.currentTimeMillis();
            data.recordPageNum = 0;
            // On creation the flag takes the argument; the check below also sets it, so both paths
            // agree.
            data.isReported = isReport;
        }
        if (isReport) {
            data.isReported = true;
        }
        if (page > 0) {
            data.recordPageNum += page;
        }
        // The whole record is written back every time, including the unchanged activeTime.
        PageJumpUtil.putString(EvveZaApplication.getContext(), "activate_data", new Gson().toJson(data));
    }

    public static ActivePagingData getActivePagingData() {
        try {
            String data = PageJumpUtil.getString(EvveZaApplication.getContext(), "activate_data", "");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                return gson.fromJson(data, ActivePagingData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Without a record, a device that already obtained the built-in book gets a record marked as
     * reported and returns false; otherwise it returns true. With a record, it returns false once
     * 24 hours (86,400,000 ms) have passed since activeTime, and before that it returns true only
     * while the record is not yet reported.
     */
    public static boolean needReportActive() {
        ActivePagingData data = getActivePagingData();
        if (data == null) {
            boolean builtin = isBuiltinBookObtained(EvveZaApplication.getContext());
            if (builtin) {
                // This call has the side effect of creating and storing the record, so the next
                // call goes to the branch below.
                updateActivePagingData(true, 0);
                return false;

            } else {
                return true;
            }
        } else {
            long elapsed = System.currentTimeMillis() - data.activeTime;
            if (elapsed >= 24 * 60 * 60 * 1000) {
                return false;
            } else {
                if (data.isReported) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * 0 when no activation record exists.
     */
    public static int getRecordPageNum() {
        ActivePagingData data = getActivePagingData();
        if (data == null) {
            return 0;
        } else {
            return data.recordPageNum;
        }
    }

    public static void setLoginCount(Context context, String count) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "login_count", count);
    }

    public static String getLoginCount(Context context) {
        // Returns null when never set; canShowPopup treats null as not the first login.
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "login_count", null);
    }

    /**
     * 获取app性别缓存名称
     */
    public static String getSexTypeName(Context context) {
        UserSaveInfo userMo = AppConfigManager.getInstance().getUserInfo();
        if (userMo == null) {
            return PageJumpUtil.getString(EvveZaApplication.getContext(), "sex_type_name", null);
        }
        String sexName;
        switch (userMo.sex) {
            case 0:
                sexName = UserSex.UNKNOWN.getName();
                break;
            case 1:
                sexName = UserSex.GIRL.getName();
                break;
            default:
                sexName = UserSex.BOY.getName();
                break;
        }
        return sexName;
    }

    /**
     * 保存app性别缓存名称
     *
     * @param sex     UserSex.getName()
     */
    public static void setSexTypeName(Context context, String sex) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "sex_type_name", sex);
    }

    public static void markAppSexUpdated(@NonNull Context context) {
        PageJumpUtil.putBoolean(EvveZaApplication.getContext(), "app_already_update_sex", true);
    }

    /**
     * app是否已更新过性别缓存
     */
    public static boolean isAppSexUpdated(@NonNull Context context) {
        return PageJumpUtil.getBoolean(EvveZaApplication.getContext(), "app_already_update_sex", false);
    }

    public static void setAppNeedShowRedDot(@NonNull Context context, String info) {
        // The key carries the app version name, so each version reads and writes its own entry,
        // and an entry not yet set for the current version reads as null.
        PageJumpUtil.putString(EvveZaApplication.getContext(), "app_need_show_red_dot_" + PageJumpUtil.getAppVersionName(context), info);
    }

    public static void setJsNeedShowRedDot(@NonNull Context context, String info) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "js_need_show_red_dot_" + PageJumpUtil.getAppVersionName(context), info);
    }

    public static String getAppNeedShowRedDot(@NonNull Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "app_need_show_red_dot_" + PageJumpUtil.getAppVersionName(context), null);
    }

    public static String getJsNeedShowRedDot(@NonNull Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "js_need_show_red_dot_" + PageJumpUtil.getAppVersionName(context), null);
    }

    /**
     * Unlike the red-dot flags above, the link key does not include the version name.
     */
    public static void setAppNeedShowRedDotLink(@NonNull Context context, String info) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "app_need_show_red_dot_link", info);
    }

    public static String getAppNeedShowRedDotLink(@NonNull Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "app_need_show_red_dot_link", "");
    }

    public static void setPersonAboutRedDot(String info) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "person_about_need_show_red_dot", info);
    }

    public static void setPrivacyPerRedDot(String info) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "privacy_per_need_show_red_dot", info);
    }

    public static String getPersonAboutRedDot() {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "person_about_need_show_red_dot", "");
    }

    public static String getPrivacyPerRedDot() {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "privacy_per_need_show_red_dot", "");
    }


    public static boolean isPersonRecommendTag() {
        return PageJumpUtil.getBoolean(EvveZaApplication.getContext(), "person_recommend_tag", true);
    }

    /**
     * Reads the current value (default true) and stores its opposite, so the first toggle sets
     * false.
     */
    public static void togglePersonRecommendTag() {
        boolean v = isPersonRecommendTag();
        PageJumpUtil.putBoolean(EvveZaApplication.getContext(), "person_recommend_tag", !v);
    }

    /**
     * Each index has its own key, so entries are independent and unset ones read as "".
     */
    public static void setPersonTextChain(int index, String value) {
        String key = "person_text_chain_" + index;
        PageJumpUtil.putString(EvveZaApplication.getContext(), key, value);
    }

    public static String getPersonTextChain(int index) {
        String key = "person_text_chain_" + index;
        return PageJumpUtil.getString(EvveZaApplication.getContext(), key, "");
    }


    /**
     * These two use the global storage of PageJumpUtil rather than the context-based calls.
     */
    public static void setBiSourceChannelId(String id) {
        PageJumpUtil.putGlobalString("bi_source_channel_id", id);
    }

    public static void setBiSourceUdidId(String id) {
        PageJumpUtil.putGlobalString("bi_source_udid_id", id);
    }

    public static String getBiSourceChannelId() {
        return PageJumpUtil.getGlobalString("bi_source_channel_id", "");
    }

    public static String getBiSourceUdidId() {
        return PageJumpUtil.getGlobalString("bi_source_udid_id", "");
    }

    public static boolean isVoiceControlPaging() {
        return PageJumpUtil.getBoolean(EvveZaApplication.getContext(), "voice_control_paging", true);
    }

    public static void setVoiceControlPaging(boolean b) {
        PageJumpUtil.putBoolean(EvveZaApplication.getContext(), "voice_control_paging", b);
    }

    /**
     * Returns null when there is no user id, and "" when the current user has nothing stored. The
     * key is the prefix followed by the user id with no separator.
     */
    public static String getNewUserExitRecord(@NonNull Context context) {
        String userId = getUserId(EvveZaApplication.getContext());
        if (userId.length() > 0) {
            return PageJumpUtil.getString(EvveZaApplication.getContext(), "new_user_exit_record" + userId, "");
        }
        return null;
    }

    /**
     * Does nothing without a user id.
     */
    public static void setNewUserExitRecord(@NonNull Context context, String info) {
        String userId = getUserId(EvveZaApplication.getContext());
        if (userId.length() > 0) {
            PageJumpUtil.putString(EvveZaApplication.getContext(), "new_user_exit_record" + userId, info);
        }
    }


    public static void setReadTimerCoins(@NonNull Context context, ReadTimerCoins info) {
        String json = new Gson().toJson(info);
        PageJumpUtil.putString(EvveZaApplication.getContext(), "read_timer_coins", json);
    }

    /**
     * Always returns an object. It is reset to today, the current user and 0 sent times when
     * nothing is stored, when the stored JSON parses to null, when the stored date is not today,
     * or when a non-null current user id differs from the stored one. The reset is not saved here;
     * callers must pass the result to setReadTimerCoins to keep it.
     */
    public static ReadTimerCoins getReadTimerCoins(@NonNull Context context) {
        String json = PageJumpUtil.getString(EvveZaApplication.getContext(), "read_timer_coins", "");
        ReadTimerCoins readTimerCoins;
        String userId = getUserId(EvveZaApplication.getContext());
        if (json != null && json.length() > 0) {
            Gson gson = new Gson();
            readTimerCoins = gson.fromJson(json, ReadTimerCoins.class);
            String today = LogUtil.getToday();
            if (readTimerCoins == null) {
                readTimerCoins = new ReadTimerCoins();
                readTimerCoins.setUserId(userId);
                readTimerCoins.setDate(today);
                readTimerCoins.setSentTimes(0);
            } else if (!today.equals(readTimerCoins.getDate())
                    || (userId != null && !userId.equals(readTimerCoins.getUserId()))
            ) {
                readTimerCoins.setUserId(userId);
                readTimerCoins.setDate(today);
                readTimerCoins.setSentTimes(0);
            }
        } else {
            readTimerCoins = new ReadTimerCoins();
            readTimerCoins.setUserId(userId);
            readTimerCoins.setDate(LogUtil.getToday());
            readTimerCoins.setSentTimes(0);
        }
        return readTimerCoins;
    }


    /**
     * getReadGuideStep defaults to 4 when nothing is stored and returns 0 only when the read
     * throws.
     */
    public static void setReadGuideStep(@NonNull Context context, int step) {
        PageJumpUtil.putInt(EvveZaApplication.getContext(), "read_guide_step", step);
    }

    public static int getReadGuideStep(@NonNull Context context) {
        try {
            return PageJumpUtil.getInt(EvveZaApplication.getContext(), "read_guide_step", 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Stores "day,count" with the count read for today plus one. Example: today's date followed by
     * ",2" becomes today's date followed by ",3"; a previous day's value reads as 0, so the new
     * value ends in ",1".
     */
    public static void recordTtsRewardVideoCount(@NonNull Context context) {
        PageJumpUtil.putString(context, "tts_reward_video_count", LogUtil.getToday() + "," + (getTtsRewardVideoCount(EvveZaApplication.getContext()) + 1));
    }

    /**
     * Returns the count only when the stored value splits into exactly two parts and the first
     * equals today; any other shape, a previous day or a parse error gives 0.
     */
    public static int getTtsRewardVideoCount(Context context) {
        try {
            String day = LogUtil.getToday();
            String stored = PageJumpUtil.getString(EvveZaApplication.getContext(), "tts_reward_video_count", "");
            String[] arr = stored.split(",");
            if (arr.length == 2) {
                if (arr[0].equals(day)) {
                    return Integer.parseInt(arr[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void setTtsRewardVideoViewTime(@NonNull Context context, long time) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "tts_reward_video_view_time", time + "");
    }

    /**
     * Empty storage and values that will not parse both give 0.
     */
    public static long getTtsRewardVideoViewTime(@NonNull Context context) {
        long time = 0;
        try {
            String stored = PageJumpUtil.getString(EvveZaApplication.getContext(), "tts_reward_video_view_time", "");
            if (TextUtils.isEmpty(stored)) {
                return 0;
            }
            time = Long.parseLong(stored);
        } catch (Exception ignored) {
        }
        return time;
    }

    public static void setTtsRewardSetViewTime(@NonNull Context context, long time) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "tts_reward_set_view_time", time + "");
    }

    /**
     * Same rules as getTtsRewardVideoViewTime: empty or unparsable storage gives 0.
     */
    public static long getTtsRewardSetViewTime(@NonNull Context context) {
        long time = 0;
        try {
            String stored = PageJumpUtil.getString(EvveZaApplication.getContext(), "tts_reward_set_view_time", "");
            if (TextUtils.isEmpty(stored)) {
                return 0;
            }
            time = Long.parseLong(stored);
        } catch (Exception ignored) {
        }
        return time;
    }

    /**
     * 获取同步到阅读器云书架的书
     */
    public static Set<String> getCloudyBooksNeedReport(Context context) {
        return PageJumpUtil.getStringSet(EvveZaApplication.getContext(), "cloudy_books_need_report");
    }

    /**
     * 保存同步到阅读器云书架的书
     */
    public static void setCloudyBooksNeedReport(Context context, Set<String> books) {
        PageJumpUtil.putStringSet(EvveZaApplication.getContext(), "cloudy_books_need_report", books);
    }

    /**
     * 判断某本书是否已加入上报缓存中
     */
    public static boolean hasCloudyBookReport(Context context, int bookId) {
        try {
            Set<String> books = getCloudyBooksNeedReport(EvveZaApplication.getContext());
            if (books != null && books.size() > 0) {
                for (String bookObjStr : books) {
                    CloudyBookReportBean cloudyBookReportBean = PageJumpUtil.fromJson(bookObjStr, CloudyBookReportBean.class);
                    if (cloudyBookReportBean != null) {
                        int tempBookId = cloudyBookReportBean.getBookId();
                        if (tempBookId == bookId) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 加入云书架同步上报缓存
     */
    public static void addCloudyBookReport(Context context, CloudyBookReportBean cloudyBookReportBean) {
        try {
            Set<String> books = getCloudyBooksNeedReport(EvveZaApplication.getContext());
            books = books == null ? new HashSet<String>() : books;
            Set<String> temp = new HashSet<>(books);
            String value = PageJumpUtil.toJson(cloudyBookReportBean);
            boolean added = temp.add(value);
            if (added) {
                setCloudyBooksNeedReport(EvveZaApplication.getContext(), temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除加入云书架同步上报缓存
     */
    public static void removeCloudyBookReport(Context context, int bookId) {
        try {
            Set<String> books = getCloudyBooksNeedReport(EvveZaApplication.getContext());
            if (books != null && books.size() > 0) {
                Set<String> temp = new HashSet<>(books);
                Iterator<String> iterable = temp.iterator();
                while (iterable.hasNext()) {
                    String bookObjStr = iterable.next();
                    CloudyBookReportBean cloudyBookReportBean = PageJumpUtil.fromJson(bookObjStr, CloudyBookReportBean.class);
                    if (cloudyBookReportBean != null) {
                        int tempBookId = cloudyBookReportBean.getBookId();
                        if (tempBookId == bookId) {
                            iterable.remove();
                            break;
                        }
                    }
                }
                setCloudyBooksNeedReport(EvveZaApplication.getContext(), temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报所有待同步的云书架书籍，成功后从缓存中移除
     */
    public static void syncCloudyBooksReport(Context context) {
        try {
            Set<String> books = getCloudyBooksNeedReport(context);
            if (books != null && books.size() > 0) {
                for (String bookObjStr : books) {
                    CloudyBookReportBean cloudyBookReportBean = PageJumpUtil.fromJson(bookObjStr, CloudyBookReportBean.class);
                    if (cloudyBookReportBean != null) {
                        // The callbacks run later, so the entry and the context are captured and
                        // used after this loop has ended.
                        CloudyBookShelfApi.instance().updateCloudyShelf(context, cloudyBookReportBean, cloudyBookReportBean.getBookId(),
                                cloudyBookReportBean.getChapterIndex(), cloudyBookReportBean.getDisplayOffset(),
                                cloudyBookReportBean.getUpdateTime(), cloudyBookReportBean.getSource(),
                                new ApiListener() {
                                    @Override
                                    public void onResponse(ApiResponse response) {
                                        if (response.getCode() == 0) {
                                            removeCloudyBookReport(context, cloudyBookReportBean.getBookId());
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setReadSettingInfo(Context context, ReadSettingInfo readSettingInfo) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "read_setting_name", PageJumpUtil.toJson(readSettingInfo));
    }

    /**
     * Reads with a null default and hands the result to fromJson, so the result with no stored
     * value depends on how fromJson handles null.
     */
    public static ReadSettingInfo getReadSettingInfo(Context context) {
        String readSettingName = PageJumpUtil.getString(EvveZaApplication.getContext(), "read_setting_name", null);
        return PageJumpUtil.fromJson(readSettingName, ReadSettingInfo.class);
    }

    /**
     * One key per book id, built from the format string; unset books read as version 0.
     */
    public static void setChapterVersion(Context context, int bookId, int version) {
        PageJumpUtil.putInt(EvveZaApplication.getContext(), LogUtil.format("chapter_version_%d", bookId), version);
    }

    public static int getChapterVersion(Context context, int bookId) {
        return PageJumpUtil.getInt(EvveZaApplication.getContext(), LogUtil.format("chapter_version_%d", bookId), 0);
    }


    /**
     * Stores "day_count" with today's count plus one. Example: "<today>_2" becomes "<today>_3"; a
     * value from an earlier day counts as 0, so it becomes "<today>_1".
     */
    public static void recordBookRedPacket(String bookId) {
        int currentCount = getBookRedPacketCount(bookId) + 1;
        String value = PageJumpUtil.formatCurrentTime("yyyy-MM-dd") + "_" + currentCount;
        PageJumpUtil.putString(EvveZaApplication.getContext(), "book_red_packet_" + bookId, value);
    }

    public static void setBookRedPacket(String bookId, int num) {
        String value = PageJumpUtil.formatCurrentTime("yyyy-MM-dd") + "_" + num;
        PageJumpUtil.putString(EvveZaApplication.getContext(), "book_red_packet_" + bookId, value);
    }

    /**
     * A value that does not contain today's "yyyy-MM-dd_" prefix gives 0. Otherwise the text after
     * that prefix is parsed as the count.
     */
    public static int getBookRedPacketCount(String bookId) {
        String currentDay = PageJumpUtil.formatCurrentTime("yyyy-MM-dd") + "_";
        String stored = PageJumpUtil.getString(EvveZaApplication.getContext(), "book_red_packet_" + bookId, "");
        if (stored.equals("")) {
            return 0;
        } else {
            if (!stored.contains(currentDay)) {
                return 0;
            }
            String count = stored.substring(currentDay.length());
            return Integer.parseInt(count);
        }
    }

    /**
     * Cached user info wins, even if its userId is empty. Only without user info is the stored id
     * read, with "" as the default.
     */
    public static String getUserId(Context context) {
        UserSaveInfo userinfo = AppConfigManager.getInstance().getUserInfo();
        if (userinfo == null) {
            return PageJumpUtil.getString(EvveZaApplication.getContext(), "userid_name", "");
        } else {
            return userinfo.userId;
        }
    }

    /**
     * True only with cached user info whose isBind is exactly 1.
     */
    public static boolean isUserBound(Context context) {
        UserSaveInfo userinfo = AppConfigManager.getInstance().getUserInfo();
        if (userinfo != null && userinfo.isBind == 1) {
            return true;
        }
        return false;
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(UserSaveInfo userinfo) {
        if (userinfo == null) {
            return;
        }
        synchronized (AppPrefs.class) {
            // The old id must be read before the new info replaces it, or the comparison below
            // would always see the new id.
            String oldUserId = getUserId(EvveZaApplication.getContext());
            AppConfigManager.getInstance().saveUserInfo(userinfo);
            PageJumpUtil.remove("userid_name");
            PageJumpUtil.remove("token_name");
            PageJumpUtil.remove("user_bind_info");
            if (userinfo != null) {
                String newUserId = userinfo.userId;
                // The shelf reload gets true when the same non-empty user logs in again and false
                // for a new or empty id.
                if (!TextUtils.isEmpty(newUserId) && newUserId.equals(oldUserId)) {
                    CloudyBookShelfApi.reLoadBookShelfBooks(EvveZaApplication.getContext(), true);
                } else {
                    CloudyBookShelfApi.reLoadBookShelfBooks(EvveZaApplication.getContext(), false);
                }
            }
        }
        // These reports and the app info request run outside the lock, after the new user is in
        // place.
        BiReporter.loadBuiltinBook(EvveZaApplication.getContext(), EvveZaApplication.builtinSiteId, EvveZaApplication.builtinBookId, EvveZaApplication.builtinBookName);
        BiReporter.syncBuiltinBook(EvveZaApplication.getContext(), EvveZaApplication.builtinSiteId, EvveZaApplication.builtinBookId, EvveZaApplication.builtinBookName);

        try {
            // Saving the in-memory read seconds before the app info request keeps the reading time
            // that was counted before the request.
            EvveZaApplication.getInstance().saveReadSeconds();
            AppApi.instance().getAppInfo(EvveZaApplication.getContext(), new ApiListener() {
                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onResponse(ApiResponse response) {
                    // Only code 0 with a data body that parses is applied; failures and a null
                    // bean keep the previous configuration.
                    if (response.getCode() == 0) {
                        AppBasicInfo appInfoBean = PageJumpUtil.fromJson(response.getData(), AppBasicInfo.class);
                        if (appInfoBean == null) {
                            return;
                        }
                        // The same cash raffle config goes to both the application and UserPrefs,
                        // and the sign-in config goes to SignInCfgHolder; an exception stops the
                        // remaining assignments but keeps the basic info already set.
                        AppConfigManager.getInstance().setAppBasicInfo(appInfoBean);
                        try {
                            EvveZaApplication.getInstance().setRaffleCfgBean(appInfoBean.getCashRaffleCfg());
                            UserPrefs.getInstance().setCashRaffleCfg(appInfoBean.getCashRaffleCfg());
                            SignInCfgHolder.cashSignInCfg = appInfoBean.cashSignInCfg;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Without user info a missing stored token becomes "", not null; with user info the token is
     * returned as is. isLogin relies on this.
     */
    public static String getUserToken(Context context) {
        UserSaveInfo userinfo = AppConfigManager.getInstance().getUserInfo();
        if (userinfo == null) {
            String token = PageJumpUtil.getString(EvveZaApplication.getContext(), "token_name", null);
            return token == null ? "" : token;
        } else {
            return userinfo.getToken();
        }
    }

    /**
     * Does nothing without cached user info. Otherwise the bind state is changed in place and the
     * info saved again.
     */
    public static void setUserBindState(int state) {
        UserSaveInfo userinfo = AppConfigManager.getInstance().getUserInfo();
        if (userinfo == null) {
            return;
        }
        userinfo.isBind = state;
        AppConfigManager.getInstance().saveUserInfo(userinfo);
    }

    /**
     * 保存广告配置列表
     */
    public static void setAdContentList(Context context, int adConfId, AdContentList adList) {
        // One key per ad config id; clearAdConfList removes the same key.
        String key = "ad_conf_list_" + adConfId;
        PageJumpUtil.putString(EvveZaApplication.getContext(), key, new Gson().toJson(adList));
    }

    public static void clearAdConfList(int adConfId) {
        String key = "ad_conf_list_" + adConfId;
        PageJumpUtil.remove(key);
    }

    /**
     * 获取广告配置列表
     */
    public static AdContentList getAdContentList(Context context, int adConfId) {
        // Returns null when nothing is stored or when parsing throws.
        AdContentList adContentList = null;
        try {
            String key = "ad_conf_list_" + adConfId;
            String adListStr = PageJumpUtil.getString(EvveZaApplication.getContext(), key, "");
            if (adListStr != null && adListStr.length() > 0) {
                Gson gson = new Gson();
                adContentList = gson.fromJson(adListStr, AdContentList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adContentList;
    }

    /**
     * 获取激励广告显示次数
     */
    public static AdShowTimes getAdShowTimes(Context context, int bookId) {
        String key = LogUtil.format("reward_video_view_times_%d", bookId);
        String timesStr = PageJumpUtil.getString(EvveZaApplication.getContext(), key, "");
        AdShowTimes adShowTimes = null;
        if (timesStr != null && timesStr.length() > 0) {
            Gson gson = new Gson();
            adShowTimes = gson.fromJson(timesStr, AdShowTimes.class);
            String today = LogUtil.getToday();
            if (adShowTimes == null) {
                adShowTimes = new AdShowTimes();
                adShowTimes.setDate(today);
                adShowTimes.setTimes(0);
                adShowTimes.setPromptTimes(0);
            } else if (!today.equals(adShowTimes.getDate())) {
                adShowTimes.setDate(today);
                adShowTimes.setTimes(0);
                adShowTimes.setPromptTimes(0);
            }
        } else {
            adShowTimes = new AdShowTimes();
            adShowTimes.setDate(LogUtil.getToday());
            adShowTimes.setTimes(0);
            adShowTimes.setPromptTimes(0);
        }
        return adShowTimes;
    }

    /**
     * 增加激励广告提示次数
     */
    public static void addRewardVideoPromptTimes(Context context, int bookId) {
        String key = LogUtil.format("reward_video_view_times_%d", bookId);
        AdShowTimes times = getAdShowTimes(EvveZaApplication.getContext(), bookId);
        times.setPromptTimes(times.getPromptTimes() + 1);
        Gson gson = new Gson();
        PageJumpUtil.putString(EvveZaApplication.getContext(), key, gson.toJson(times));
    }

    /**
     * 增加激励广告显示次数
     */
    public static void addRewardVideoViewTimes(Context context, int bookId) {
        String key = LogUtil.format("reward_video_view_times_%d", bookId);
        AdShowTimes times = getAdShowTimes(EvveZaApplication.getContext(), bookId);
        times.setTimes(times.getTimes() + 1);
        Gson gson = new Gson();
        PageJumpUtil.putString(EvveZaApplication.getContext(), key, gson.toJson(times));
    }

    /**
     * 获取激励广告观看时间
     */
    public static long getRewardVideoViewTime(Context context) {
        String timeStr = PageJumpUtil.getString(EvveZaApplication.getContext(), "reward_video_view_time", "");
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        return Long.parseLong(timeStr);
    }

    /**
     * 设置激励广告观看时间
     */
    public static void setRewardVideoViewTime(Context context, long time) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "reward_video_view_time", time + "");
    }

    public static void setRaffleShowTime(Context context) {
        try {
            PageJumpUtil.putLong(EvveZaApplication.getContext(), "raffle_show_time", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 when nothing is stored or when the read throws.
     */
    public static Long getRaffleShowTime(Context context) {
        Long time = 0L;
        try {
            time = PageJumpUtil.getLong(EvveZaApplication.getContext(), "raffle_show_time", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static void setRaffleClickTime(Context context) {
        try {
            String currentTime = LogUtil.getCurrentTime();
            PageJumpUtil.putString(EvveZaApplication.getContext(), "raffle_click_time", currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "" when nothing is stored or when the read throws.
     */
    public static String getRaffleClickTime(Context context) {
        String time = "";
        try {
            time = PageJumpUtil.getString(EvveZaApplication.getContext(), "raffle_click_time", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Empty or missing storage gives null without parsing.
     */
    public static ChapterAdsCfg getChapterAdsCfg() {
        String adsCfg = PageJumpUtil.getString(EvveZaApplication.getContext(), "chapter_ads_cfg", null);
        if (TextUtils.isEmpty(adsCfg)) {
            return null;
        }
        return PageJumpUtil.fromJson(adsCfg, ChapterAdsCfg.class);
    }

    public static void setChapterAdsCfg(ChapterAdsCfg cfg) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "chapter_ads_cfg", PageJumpUtil.toJson(cfg));
    }

    /**
     * True when no time is stored, when the stored value will not parse, or when more than 12
     * hours (43,200,000 ms) have passed since setGdtPreloadTime. Exactly 12 hours still counts as
     * fresh. Both methods use global storage.
     */
    public static boolean isGdtPreloadExpired() {
        try {
            String gdtTime = PageJumpUtil.getGlobalString("gdt_preload_time", "");
            if (TextUtils.isEmpty(gdtTime)) {
                return true;
            }
            long current = System.currentTimeMillis();
            long given = Long.parseLong(gdtTime);
            return (current - given) > 12 * 60 * 60 * 1000;
        } catch (Exception ignored) {
        }
        return true;
    }

    public static void setGdtPreloadTime() {
        long current = System.currentTimeMillis();
        PageJumpUtil.putGlobalString("gdt_preload_time", current + "");
    }

    public static void setDeviceId(@NonNull Context context, String deviceId) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "device_id", deviceId);
    }

    public static String getDeviceId(@NonNull Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "device_id", null);
    }

    /**
     * Overwrites on every call; this class does not check for an earlier value.
     */
    public static void setAppFirstStartTime(@NonNull Context context) {
        long time = System.currentTimeMillis();
        PageJumpUtil.putString(EvveZaApplication.getContext(), "app_first_start_time", time + "");
    }

    /**
     * 以逗号拼接两个值后按key保存
     */
    public static void setSavedString(@NonNull Context context, String key, String first, String second) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), key, first + "," + second);
    }

    public static String getSavedString(@NonNull Context context, String key) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), key, null);
    }

    public static void clearPermissionsCount() {
        PageJumpUtil.remove("ermissions_count");
    }

    /**
     * Stored as a string with "0" as the default; unparsable values give 0.
     */
    public static int getPermissionsCount(Context context) {
        int count = 0;
        try {
            String countStr = PageJumpUtil.getString(EvveZaApplication.getContext(), "ermissions_count", String.valueOf(count));
            count = Integer.parseInt(countStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static void setRecommendBooks(@NonNull Context context, Set<String> recommendBooks) {
        PageJumpUtil.putStringSet(EvveZaApplication.getContext(), "recommend_books", recommendBooks);
    }

    public static Set<String> getRecommendBooks(@NonNull Context context) {
        return PageJumpUtil.getStringSet(EvveZaApplication.getContext(), "recommend_books");
    }

    /**
     * Defaults to true until markAppNotFirstStart stores false.
     */
    public static boolean isAppFirstStart(@NonNull Context context) {
        return PageJumpUtil.getBoolean(EvveZaApplication.getContext(), "app_is_first_start", true);
    }

    public static void markAppNotFirstStart(@NonNull Context context) {
        PageJumpUtil.putBoolean(EvveZaApplication.getContext(), "app_is_first_start", false);
    }

    public static void setAppOldUserComeBookStore(@NonNull Context context, boolean notFirstComeIn) {
        PageJumpUtil.putBoolean(EvveZaApplication.getContext(), "app_old_user_come_book_store", notFirstComeIn);
    }

    public static void setUpgradeVersion(@NonNull Context context, String version) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "upgrade_version", version);
    }

    /**
     * 版本检查得到的新版本名，没有时为空串
     */
    public static String getUpgradeVersion(@NonNull Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "upgrade_version", "");
    }

    /**
     * 个人中心tab红点标识，默认空串
     */
    public static String getPersonTabDot(@NonNull Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "person_tab_dot", "");
    }

    public static void setLaunchFlag(@NonNull Context context, boolean flag) {
        PageJumpUtil.putBoolean(EvveZaApplication.getContext(), "launch_flag", flag);
    }

    public static void setLaunchCount(@NonNull Context context, int count) {
        PageJumpUtil.putInt(EvveZaApplication.getContext(), "launch_count", count);
    }

    public static void setBookShelfShowMode(int mode) {
        PageJumpUtil.putInt(EvveZaApplication.getContext(), "book_shelf_show_mode", mode);
    }

    public static int getBookShelfShowMode() {
        return PageJumpUtil.getInt(EvveZaApplication.getContext(), "book_shelf_show_mode", 0);
    }

    /**
     * 1 becomes 2, and every other value, including the unset default 0, becomes 1, so repeated
     * calls after the first alternate between 1 and 2.
     */
    public static void toggleBookShelfShowMode() {
        if (getBookShelfShowMode() == 1) {
            PageJumpUtil.putInt(EvveZaApplication.getContext(), "book_shelf_show_mode", 2);
        } else {
            PageJumpUtil.putInt(EvveZaApplication.getContext(), "book_shelf_show_mode", 1);
        }
    }

    /**
     * One key per book id; unset books read as state 0.
     */
    public static int getBookFeeState(int bookId) {
        return PageJumpUtil.getInt(EvveZaApplication.getContext(), LogUtil.format("book_fee_state_%d", bookId), 0);
    }

    public static void setBookFeeState(int bookId, int state) {
        PageJumpUtil.putInt(EvveZaApplication.getContext(), LogUtil.format("book_fee_state_%d", bookId), state);
    }

    /**
     * Stores today's day under a key that ends in the current user id, so each user gets the
     * dialog at most once per day.
     */
    public static void markLoginDialogShown() {
        String currentDay = PageJumpUtil.formatCurrentTime("yyyy-MM-dd");
        PageJumpUtil.putString(EvveZaApplication.getContext(), "need_show_login_dialog_" + getUserId(EvveZaApplication.getContext()), currentDay);
    }

    /**
     * True unless the stored day for the current user equals today. A user id change, or the next
     * day, makes it true again.
     */
    public static boolean shouldShowLoginDialog() {
        String currentDay = PageJumpUtil.formatCurrentTime("yyyy-MM-dd");
        String show = PageJumpUtil.getString(EvveZaApplication.getContext(), "need_show_login_dialog_" + getUserId(EvveZaApplication.getContext()), "");
        if (show.equals(currentDay)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same per-user, per-day record as the login dialog, under its own key.
     */
    public static void markSignDialogShown() {
        String currentDay = PageJumpUtil.formatCurrentTime("yyyy-MM-dd");
        PageJumpUtil.putString(EvveZaApplication.getContext(), "need_show_sign_dialog_" + getUserId(EvveZaApplication.getContext()), currentDay);
    }

    public static boolean shouldShowSignDialog() {
        String currentDay = PageJumpUtil.formatCurrentTime("yyyy-MM-dd");
        String show = PageJumpUtil.getString(EvveZaApplication.getContext(), "need_show_sign_dialog_" + getUserId(EvveZaApplication.getContext()), "");
        if (show.equals(currentDay)) {
            return false;
        } else {
            return true;
        }
    }

    public static void setDialogRecord(@NonNull Context context, String record) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "dialog_record", record);
    }

    public static String getDialogRecord(@NonNull Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "dialog_record", "");
    }

    /**
     * True until markTaskRedSpot stores today's date; a read exception gives false.
     */
    public static boolean needTaskRedSpot(@NonNull Context context) {
        try {
            String day = LogUtil.getToday();
            String stored = PageJumpUtil.getString(EvveZaApplication.getContext(), "task_red_spot_state", "");
            if (!day.equals(stored)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void markTaskRedSpot(@NonNull Context context) {
        String today = LogUtil.getToday();
        PageJumpUtil.putString(EvveZaApplication.getContext(), "task_red_spot_state", today);
    }


    /**
     * With nothing stored, the default is today, so the first call returns true without writing. A
     * stored earlier day is replaced with today and gives true. The stored value "today_dismiss"
     * contains today but does not equal it, so it gives false until the date changes.
     */
    public static boolean shouldShowBookWelfare(@NonNull Context context) {
        long tm = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(tm);
        String stored = PageJumpUtil.getString(EvveZaApplication.getContext(), "book_welfare_state_day", today);
        if (!stored.contains(today)) {
            PageJumpUtil.putString(EvveZaApplication.getContext(), "book_welfare_state_day", today);
            return true;
        } else {
            //当天已标记为_dismiss时不再显示
            if (today.equals(stored)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Only marks dismissal when the stored value is today itself; an older day or an existing
     * dismissal is left as it is, so shouldShowBookWelfare still has to run first on a new day.
     */
    public static void dismissBookWelfare(@NonNull Context context) {
        long tm = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(tm);
        String stored = PageJumpUtil.getString(EvveZaApplication.getContext(), "book_welfare_state_day", today);
        if (today.equals(stored)) {
            PageJumpUtil.putString(EvveZaApplication.getContext(), "book_welfare_state_day", today + "_dismiss");
        }
    }

    public static void setFloatBallX(Context context, int flotBallParam) {
        PageJumpUtil.putInt(EvveZaApplication.getContext(), "floatBallParamsX", flotBallParam);
    }

    public static int getFloatBallX(Context context) {
        return PageJumpUtil.getInt(EvveZaApplication.getContext(), "floatBallParamsX", -1);
    }

    /**
     * Writes the same "floatBallParamsX" key as setFloatBallX, so the position and X accessors
     * read and overwrite one value; -1 means unset.
     */
    public static void setFloatBallPosition(Context context, int flotBallParam) {
        PageJumpUtil.putInt(EvveZaApplication.getContext(), "floatBallParamsX", flotBallParam);
    }

    public static int getFloatBallPosition(Context context) {
        return PageJumpUtil.getInt(EvveZaApplication.getContext(), "floatBallParamsX", -1);
    }

    public static void setPersonTabDot(@NonNull Context context, String dot) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "person_tab_dot", dot);
    }

    /**
     * 个人中心tab红点状态（GlobalData.dotNew/dotRead），未设置时为 null
     */
    public static String getUserTabDotState(@NonNull Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "user_tab_dot_state", null);
    }

    public static void setUserTabDotState(@NonNull Context context, String state) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "user_tab_dot_state", state);
    }

    /**
     * 引导红点状态（GlobalData.dotNew/dotRead），未设置时为 null
     */
    public static String getGuideState(@NonNull Context context) {
        return PageJumpUtil.getString(EvveZaApplication.getContext(), "guide_state", null);
    }

    public static void setGuideState(@NonNull Context context, String state) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "guide_state", state);
    }

    /**
     * 已保存过阅读性别（含"未知"）
     */
    public static boolean hasChosenSex(@NonNull Context context) {
        return getSexTypeName(context) != null;
    }

    /**
     * 启动次数加一（setLaunchCount 清零的同一计数）
     */
    public static void recordLaunch(@NonNull Context context) {
        int count = PageJumpUtil.getInt(EvveZaApplication.getContext(), "launch_count", 0);
        setLaunchCount(context, count + 1);
    }

    /**
     * 首次启动（getLoginCount 为 "1"）时不弹推荐弹窗
     */
    public static boolean canShowPopup(@NonNull Context context) {
        return !"1".equals(getLoginCount(context));
    }

    public static void saveCurrentPopGroup(@NonNull Context context, BookShelfRecommend.PopGroup group) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "current_pop_group", PageJumpUtil.toJson(group));
    }

    /**
     * 退出挽留广告每天最多展示一次
     */
    public static boolean isExitAdEnabled(@NonNull Context context) {
        return !LogUtil.getToday().equals(PageJumpUtil.getString(EvveZaApplication.getContext(), "exit_ad_day", ""));
    }

    public static void recordExitAdShown(@NonNull Context context) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "exit_ad_day", LogUtil.getToday());
    }

    /**
     * 保存书城宝箱任务（开宝箱后开始下一轮倒计时）
     */
    public static void saveChestTask(@NonNull Context context, AppBasicInfo.ChestTaskBean bean) {
        PageJumpUtil.putString(EvveZaApplication.getContext(), "chest_task", PageJumpUtil.toJson(bean));
    }

    /**
     * 没有保存过时为 null
     */
    public static AppBasicInfo.ChestTaskBean getChestTaskBean(@NonNull Context context) {
        return PageJumpUtil.fromJson(PageJumpUtil.getString(EvveZaApplication.getContext(), "chest_task", null), AppBasicInfo.ChestTaskBean.class);
    }

    /**
     * 有登录 token 即为已登录
     */
    public static boolean isLogin(@NonNull Context context) {
        return !TextUtils.isEmpty(getUserToken(context));
    }

    /**
     * 记下已从本机同步到云书架的书
     */
    public static void addCloudyShelfBook(@NonNull Context context, int bookId) {
        Set<String> books = PageJumpUtil.getStringSet(EvveZaApplication.getContext(), "cloudy_shelf_books");
        books = books == null ? new HashSet<>() : books;
        books.add(String.valueOf(bookId));
        PageJumpUtil.putStringSet(EvveZaApplication.getContext(), "cloudy_shelf_books", books);
    }

    /**
     * 本机已同步过这本书的进度时，云端进度就是本机的，不再提示
     */
    public static boolean isProgressSynced(@NonNull Context context, int bookId) {
        Set<String> books = PageJumpUtil.getStringSet(EvveZaApplication.getContext(), "cloudy_shelf_books");
        return books != null && books.contains(String.valueOf(bookId));
    }

    /**
     * 服务器下发的容错配置，没有时为 null
     */
    public static FaultTolerantBean getFaultTolerantBean() {
        return PageJumpUtil.fromJson(PageJumpUtil.getString(EvveZaApplication.getContext(), "fault_tolerant", null), FaultTolerantBean.class);
    }
}
