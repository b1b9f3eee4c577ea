package com.weldevia.xs.event;

/**
 * 消息已读，更新消息角标
 */
public class MessageReadEvent {
}
