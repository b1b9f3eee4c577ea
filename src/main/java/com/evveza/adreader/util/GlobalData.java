/*
 * Process-wide mutable flags and constants shared between screens. Nothing here is persisted, so
 * every value resets when the process restarts.
 */
package com.evveza.adreader.util;

/**
 * 进程内共享的界面标识：红点状态、刘海高度、待处理的福利动作
 */
public class GlobalData {
    /**
     * 红点状态：有新内容
     */
    public static final String dotNew = "new";
    /**
     * 红点状态：已查看
     */
    public static final String dotRead = "read";

    /**
     * Stays 0 until some code stores a measured value.
     */
    public static int notchHeight;

    public static boolean pendingBookWelfare;   // 登录后进入福利页
    public static boolean pendingCash;          // 登录后领取现金
    public static boolean autoCash7SignIn;      // 福利页打开后自动7日签到
}
