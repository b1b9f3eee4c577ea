/*
 * Static helpers that post fixed events on the default EventBus; AnalyticsEvent and EventReporter
 * route their messages through postEvent.
 */
package com.weldevia.xs.event;

import com.weldevia.xs.bean.support.ChangeTabEvent;
import com.weldevia.xs.bean.support.RecreateReadActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 通知：打开“我的”页、登录状态消息、阅读配置变更。
 */
public class ConfigSaver {

    /**
     * 标题栏头像点击：主页切到“我的”。
     */
    public static void openUserMenu() {
        EventBus.getDefault().post(new ChangeTabEvent(3));
    }

    /**
     * 登录状态消息，如 "loginsuccess"、"exitLogin"。
     */
    public static void postEvent(String msg) {
        // Each message goes out twice, first as an AppEvent and then as a RefrashPersonEvent, so
        // subscribers of either type receive it.
        EventBus.getDefault().post(new AppEvent(msg));
        EventBus.getDefault().post(new RefrashPersonEvent(msg));
    }

    /**
     * 翻页方式已保存，阅读页重建以换用新的翻页控件。
     */
    public static void save() {
        EventBus.getDefault().post(new RecreateReadActivity());
    }
}
