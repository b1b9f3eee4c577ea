package com.weldevia.xs.event;

/**
 * 评论发表成功，刷新评论列表
 */
public class CommentSuccessEvent {
}
