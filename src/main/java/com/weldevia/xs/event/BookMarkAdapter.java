package com.weldevia.xs.event;

/**
 * 个人资料保存成功
 */
public class BookMarkAdapter {
}
