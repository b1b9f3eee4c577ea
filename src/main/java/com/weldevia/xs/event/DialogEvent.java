package com.weldevia.xs.event;

/**
 * 新人弹窗已关闭，主页显示活动弹窗
 */
public class DialogEvent {
}
