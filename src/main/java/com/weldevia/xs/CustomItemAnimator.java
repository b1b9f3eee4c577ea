/*
 * DefaultItemAnimator with change animations off, so changed items rebind without cross-fade.
 */
package com.weldevia.xs;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 关闭 change 动画的 ItemAnimator，刷新条目时不闪烁
 */
public class CustomItemAnimator extends DefaultItemAnimator {
    public CustomItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
