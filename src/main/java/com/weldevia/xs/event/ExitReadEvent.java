package com.weldevia.xs.event;

/**
 * 退出阅读/下载完成，目录页刷新
 */
public class ExitReadEvent {
}
