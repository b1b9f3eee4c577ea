/*
 * Process-wide static fields holding scripts and one event for later execution; each has-flag
 * pairs with the string beside it, and nothing here locks access to them.
 */
package com.evveza.adreader.view.webview;

/**
 * 网页通过 JS 桥留下、等页面回到前台时再执行的脚本
 */
public class WebConfig {
    /** 广告加载状态通知脚本，每次通知都执行 */
    public static String adLoadingScript;
    /** 页面恢复时执行一次的脚本 */
    public static boolean hasPendingScript;
    public static String pendingScript;
    /** 页面恢复时执行一次的回调脚本 */
    public static boolean hasPendingLoadScript;
    public static String loadScript;
    /** 随恢复脚本一起发出的事件 */
    public static int pendingEventCode;
    public static String pendingEventMessage;
}
