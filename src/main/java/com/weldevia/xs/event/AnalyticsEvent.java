/*
 * Static helpers that post to the default EventBus. The no-argument track and flush post refresh
 * events directly, while track(msg) sends the message on through ConfigSaver.postEvent.
 */
package com.weldevia.xs.event;

import com.weldevia.xs.bean.support.RefreshCollectionIconEvent;
import com.weldevia.xs.bean.support.RefreshCollectionListEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读页发出的通知：刷新收藏列表 / 收藏图标，以及登录状态消息。
 */
public class AnalyticsEvent {

    public static void track() {
        EventBus.getDefault().post(new RefreshCollectionListEvent());
    }

    public static void track(String msg) {
        ConfigSaver.postEvent(msg);
    }

    public static void flush() {
        EventBus.getDefault().post(new RefreshCollectionIconEvent());
    }
}
