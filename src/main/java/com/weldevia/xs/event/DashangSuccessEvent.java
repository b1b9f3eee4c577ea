package com.weldevia.xs.event;

/**
 * 打赏成功，刷新打赏列表
 */
public class DashangSuccessEvent {
}
