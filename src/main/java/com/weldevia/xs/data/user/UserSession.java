/*
 * Static key-value store for account, device, profile and counter values, kept in the private
 * user_session SharedPreferences file and fetched from the application object on every access, so
 * callers need no Context. Private typed helpers set the defaults: an empty string, 0 or false
 * when a key is absent. Every write goes through apply, so reads see the new value at once while
 * it reaches disk in the background. Each getter and setter pair shares one literal key, and
 * UserManager reads avatarUrl from the same file, so the key names must stay in step.
 */
package com.weldevia.xs.data.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weldevia.xs.XsApp;

import java.util.UUID;

/**
 * 登录信息和用户设置，存在 SharedPreferences 里。token 为空即未登录；退出登录时把 openId、token 置为 ""。
 */
public class UserSession {

    /**
     * UserManager hard-codes the same name, so renaming it here would split the two readers across
     * separate files.
     */
    private static final String PREFS = "user_session";

    /**
     * Android returns the same SharedPreferences instance for the same name, so calling this on
     * every access does not reopen the file.
     */
    private static SharedPreferences prefs() {
        return XsApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // An absent key reads as an empty string, so callers test with isEmpty rather than
        // checking for null.
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply updates the in-memory map at once and persists in the background, so a getter
        // called right after already sees the value.
        prefs().edit().putString(key, value).apply();
    }

    private static int getInt(String key) {
        // An absent int reads as 0, which is the starting value for the counters, flags and ids
        // stored here.
        return prefs().getInt(key, 0);
    }

    private static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static boolean getBoolean(String key) {
        // An absent boolean reads as false, so nightMode is off and localDataMigrated is pending
        // until they are set.
        return prefs().getBoolean(key, false);
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /* 账号 */

    public static String getOpenId() {
        return getString("openId");
    }

    public static void setOpenId(String openId) {
        putString("openId", openId);
    }

    public static String getToken() {
        return getString("token");
    }

    public static void setToken(String token) {
        putString("token", token);
    }

    public static boolean isLogin() {
        // Only the token decides login; a stored openId with an empty token still counts as logged
        // out.
        return !TextUtils.isEmpty(getToken());
    }

    /** 用户类型（接口参数 userType）。 */
    public static String getAccount() {
        return getString("userType");
    }

    public static void setAccount(String userType) {
        putString("userType", userType);
    }

    public static void setPhone(String phone) {
        putString("phone", phone);
    }

    public static void setLoginState(int state) {
        putInt("loginState", state);
    }

    /** 登录页的来源（"activitytangdou"、"签到"、"导入"…），登录成功后据此跳转。 */
    public static String getLoginSource() {
        return getString("loginSource");
    }

    public static void setLoginSource(String source) {
        putString("loginSource", source);
    }

    /** 微信登录进行中为 "1"。 */
    public static String getWechatLoginState() {
        return getString("wechatLoginState");
    }

    public static void setWechatLoginState(String state) {
        putString("wechatLoginState", state);
    }

    /** 登录接口用的本机标识，第一次取时生成。 */
    public static String getUuid() {
        // Generated lazily once: the first call stores a random UUID, and later calls return that
        // same value.
        String uuid = getString("uuid");
        // An empty stored value counts as missing, so clearing the key makes the next call
        // generate a new id.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            putString("uuid", uuid);
        }
        return uuid;
    }

    /* 设备与推送 */

    /** 推送 token，没有推送服务时为空。 */
    public static String getClientId() {
        return getString("clientId");
    }

    /** 设备注册接口返回的安装 id。 */
    public static Long getDeviceId() {
        // The primitive long is boxed on return, so the result is never null; an unset value reads
        // as 0.
        return prefs().getLong("deviceId", 0);
    }

    public static void setDeviceId(Long deviceId) {
        // A null argument is stored as 0, the same value as the unset default.
        prefs().edit().putLong("deviceId", deviceId == null ? 0 : deviceId).apply();
    }

    public static String getDeviceUploaded() {
        return getString("deviceUploaded");
    }

    public static void setDeviceUploaded(String uploaded) {
        putString("deviceUploaded", uploaded);
    }

    /** 点推送打开应用时带来的数据（json），启动页处理后清空。 */
    public static String getPushData() {
        return getString("pushData");
    }

    public static void setPushData(String json) {
        putString("pushData", json);
    }

    /* 用户资料 */

    /** 1 男，0 女。 */
    public static int getGender() {
        // An unset gender reads as 0, which by the note above means 女; isGenderSelected tells an
        // unset value apart from a chosen one.
        return getInt("gender");
    }

    public static void setGender(int gender) {
        putInt("gender", gender);
    }

    public static boolean isGenderSelected() {
        return getBoolean("genderSelected");
    }

    public static void setGenderSelected(boolean selected) {
        putBoolean("genderSelected", selected);
    }

    /** 会员到期时间（毫秒），不是会员为 0。 */
    public static long getVipEndTime() {
        return prefs().getLong("vipTime", 0);
    }

    public static void setVipTime(Long vipTime) {
        // Null is stored as 0, the value that getVipEndTime treats as not a member.
        prefs().edit().putLong("vipTime", vipTime == null ? 0 : vipTime).apply();
    }

    public static long getNewUserEndTime() {
        return prefs().getLong("newUserEndTime", 0);
    }

    public static boolean hasReceivedNewUserGift() {
        return getBoolean("newUserGift");
    }

    /* 计数与标记 */

    public static int getCommentCount() {
        return getInt("commentCount");
    }

    public static void setCommentCount(int count) {
        putInt("commentCount", count);
    }

    public static void onCommentPublished() {
        // Reads, increments and writes back: a stored 4 becomes 5, and an unset count becomes 1.
        setCommentCount(getCommentCount() + 1);
    }

    /** 已读到的最大 id，type 1 评论，2 消息。 */
    public static int getReadId(int type) {
        // The key is readId followed by the type number, so type 1 reads readId1 and type 2 reads
        // readId2.
        return getInt("readId" + type);
    }

    /**
     * Arguments come as id, then type; for example, saveLastReadId(120, 1) stores 120 under
     * readId1.
     */
    public static void saveLastReadId(int id, int type) {
        putInt("readId" + type, id);
    }

    public static int getReadFuliCount() {
        return getInt("readFuliCount");
    }

    public static void setReadFuliCount(int count) {
        putInt("readFuliCount", count);
    }

    public static int getReadShudanCount() {
        return getInt("readShudanCount");
    }

    public static void setReadShudanCount(int count) {
        putInt("readShudanCount", count);
    }

    public static String getReadTaskMark() {
        return getString("readTaskMark");
    }

    public static void setReadTaskMark(String mark) {
        putString("readTaskMark", mark);
    }

    public static int getSignDays() {
        return getInt("signDays");
    }

    public static void setSignDays(int days) {
        putInt("signDays", days);
    }

    public static int getSignFlag() {
        return getInt("signFlag");
    }

    public static void setSignFlag(int flag) {
        putInt("signFlag", flag);
    }

    /** 选中的书券记录 id，下载时带上；0 为不用书券。 */
    public static int getRecordId() {
        return getInt("recordId");
    }

    public static void setRecordId(int recordId) {
        // Storing 0 returns to the no-coupon state described on getRecordId.
        putInt("recordId", recordId);
    }

    public static int getTabPosition() {
        return getInt("tabPosition");
    }

    public static void setTabPosition(int position) {
        putInt("tabPosition", position);
    }

    /** 非空时首页回到书城页一次。 */
    public static String getStoreTabTarget() {
        // An empty string means no pending switch; a set target stays in place until a caller
        // overwrites it.
        return getString("storeTabTarget");
    }

    public static void setStoreTabTarget(String target) {
        putString("storeTabTarget", target);
    }

    public static void setSessionFlag(int flag) {
        putInt("sessionFlag", flag);
    }

    public static void setUpdateFlag(int flag) {
        putInt("updateFlag", flag);
    }

    public static void setLaunchState(int state) {
        putInt("launchState", state);
    }

    /** 启动后先进书架（否则进书城）。 */
    public static boolean isOpenShelfFirst() {
        // No setter exists here; the value reads false when unset, so the store page opens first.
        return getBoolean("openShelfFirst");
    }

    public static boolean isNightMode() {
        return getBoolean("nightMode");
    }

    public static void setNightMode(boolean night) {
        putBoolean("nightMode", night);
    }

    /** 旧版本的本地书籍是否已迁移进数据库。 */
    public static boolean isLocalDataMigrated() {
        // Defaults to false, so migration counts as pending until setLocalDataMigrated(true) is
        // stored.
        return getBoolean("localDataMigrated");
    }

    public static void setLocalDataMigrated(boolean migrated) {
        putBoolean("localDataMigrated", migrated);
    }

    /** 上次启动的版本号。 */
    public static int getLastVersionCode() {
        return getInt("lastVersionCode");
    }

    public static void setLastVersionCode(int versionCode) {
        putInt("lastVersionCode", versionCode);
    }

    /** 服务端最新的版本号。 */
    public static int getLatestVersionCode() {
        return getInt("latestVersionCode");
    }

    public static void setLatestVersionCode(int versionCode) {
        putInt("latestVersionCode", versionCode);
    }

    /** 启动页取到的首页弹窗 banner（json）。 */
    public static String getBannerInfoJson() {
        // Shares the bannerInfo key with setSplashBanner; an empty string means nothing is saved.
        return getString("bannerInfo");
    }

    public static void setSplashBanner(String json) {
        putString("bannerInfo", json);
    }
}
