package com.weldevia.xs.bean.support;

/**
 * 点击tag标签更换时的刷新事件
 */
public class ChangeTagEvent {
}
