package com.weldevia.xs.event;

/**
 * 分享完成
 */
public class ShareSuccessEvent {
}
