/*
 * Wraps the Umeng SDK. init only calls preInit, which does not collect data, and start runs the
 * full UMConfigure.init with the same key and channel, so start is expected after init. Tab clicks
 * are counted under the label "tab", and page timing needs onPageStart and onPageEnd called in
 * pairs with the same page name.
 */
package com.evveza.adreader.core.bi;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计封装：初始化、tab 点击计数、页面时长
 */
public class StatisticsManager {
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String CHANNEL = "official";

    /**
     * 预初始化：此时不采集数据
     */
    public static void init(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    /**
     * 正式初始化，开始统计
     */
    public static void start(Context context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 底部 tab 点击计数，eventId 如 "6300"
     */
    public static void report(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId, "tab");
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
