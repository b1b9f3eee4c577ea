/*
 * Ad config for one slot as sent by the server, plus state for the current request. The
 * non-transient fields come from the config. The transient ones (real price, site multi-level
 * flag, book, chapter, error flag and request id) hold per-request state and are left out when the
 * object is serialized. The getters turn missing strings into empty strings and unset sizes into
 * defaults.
 */
package com.evveza.adreader.bean.ad;

import android.content.Context;

import java.io.Serializable;
import java.util.UUID;

/**
 * 单个广告位配置（服务器下发，字段名即 JSON 键）及一次请求的运行状态
 */
public class AdContent implements Serializable {
    private int siteId;
    private String cp;              // 广告平台：guangdiantong、toutiao、baidu、yueyoutuishu……
    private String appKey;
    private String placeId;
    private String style;
    private int type;
    private int videoType;          // 2 全屏视频
    private int sizeType;           // 2 大图
    private int time;               // 展示时长，秒
    private int pauseTime;          // 毫秒
    private int showCountdown;
    private int flipSwitch;
    private int flipSwitchV;
    private int width;
    private int height;
    private int loadTimeout;
    private int showDlPopup;
    private int buttonStyle;
    private int ecpmLevel;
    private int isMultiLevel;

    /**
     * Price reported by the network. It stays 0 until setRealEcpmLevel is called, and while it is
     * 0 getEcpmLevel falls back to ecpmLevel.
     */
    private transient int realEcpmLevel;
    /**
     * Only code in this package can set it, because setSiteMultiLevel is package-private.
     */
    private transient boolean siteMultiLevel;
    private transient int bookId;
    private transient int chapterId;
    private transient boolean nativeErrorFlag;
    private transient String requestId;

    // 列表/广告代码写入的展示参数
    public int adPosition;
    public int showDislike;         // 1 显示"不感兴趣"
    public int dislikeTime;
    public int adType;              // 1 图片，2 视频，3 其他
    public boolean isDownLoadAd;
    public String adTitle;
    public String adDesc;
    public String adAppName;
    public String adMaterialUrl;

    public int getSiteId() {
        return siteId;
    }

    public String getCp() {
        // Never returns null, so callers can compare or concatenate the network name without a
        // null check.
        return cp == null ? "" : cp;
    }

    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public String getPlaceId() {
        // Unlike cp, appKey and style, this value may be null.
        return placeId;
    }

    public String getStyle() {
        return style == null ? "" : style;
    }

    public int getType() {
        return type;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getSizeType() {
        return sizeType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public int getTime() {
        return time;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public int getShowCountdown() {
        return showCountdown;
    }

    public int getFlipSwitch() {
        return flipSwitch;
    }

    public int getFlipSwitchV() {
        return flipSwitchV;
    }

    /**
     * 未配置时为 690×338
     */
    public int getWidth() {
        // 0 means unset; any other configured value, negative ones included, is returned as is.
        return width == 0 ? 690 : width;
    }

    public int getHeight() {
        return height == 0 ? 338 : height;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public int getShowDlPopup() {
        return showDlPopup;
    }

    public int getButtonStyle() {
        return buttonStyle;
    }

    /**
     * 拉取到广告后以平台返回的实际价位为准，否则用配置的价位
     */
    public int getEcpmLevel() {
        // For example, ecpmLevel 20 with no reported price gives 20, and after
        // setRealEcpmLevel(35) it gives 35. Setting 0 again brings back 20.
        return realEcpmLevel > 0 ? realEcpmLevel : ecpmLevel;
    }

    public void setRealEcpmLevel(int realEcpmLevel) {
        this.realEcpmLevel = realEcpmLevel;
    }

    public boolean isMultiLevel() {
        // Only the value 1 counts as multi-level; any other number gives false.
        return isMultiLevel == 1;
    }

    /**
     * 所在广告位是否多价位竞价，由 AdContentList 取出时写入
     */
    public boolean isSiteMultiLevel() {
        return siteMultiLevel;
    }

    void setSiteMultiLevel(boolean siteMultiLevel) {
        this.siteMultiLevel = siteMultiLevel;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setNativeErrorFlag(boolean nativeErrorFlag) {
        this.nativeErrorFlag = nativeErrorFlag;
    }

    /**
     * 每次请求前生成新的请求 id，用于上报时区分同一广告位的多次请求
     */
    public void refreshRequestId(Context context) {
        // Each call replaces the previous id with a new random UUID string.
        requestId = UUID.randomUUID().toString();
    }
}
