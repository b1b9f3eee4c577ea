package com.weldevia.xs.event;

/**
 * 登录完成，回复页显示输入框
 */
public class ReplyCommentEvent {
}
