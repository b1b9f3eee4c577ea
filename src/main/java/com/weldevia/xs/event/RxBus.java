/*
 * Static forwarders to the shared com.hwangjr.rxbus bus. post sends an event untagged, while
 * postFontProgress wraps the font type and progress in a Pair and posts it under
 * TAG_FONT_PROGRESS.
 */
package com.weldevia.xs.event;

import android.util.Pair;

/**
 * 通过 com.hwangjr.rxbus 的总线发送下载进度（与 WifiChuangshuActivity 注册的是同一条总线）。
 */
public class RxBus {

    /**
     * 字体下载进度的标签，事件为 Pair(字体类型, 进度 0-100，下载失败为 -1)。
     */
    public static final String TAG_FONT_PROGRESS = "FONT DOWNLOAD PROGRESS";

    public static void post(Object event) {
        com.hwangjr.rxbus.RxBus.get().post(event);
    }

    public static void postFontProgress(int fontType, int progress) {
        com.hwangjr.rxbus.RxBus.get().post(TAG_FONT_PROGRESS, new Pair<>(fontType, progress));
    }
}
