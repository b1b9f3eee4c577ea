package com.evveza.adreader.core.bi;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计封装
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
}
