/*
 * ViewPager that treats an IllegalArgumentException from the standard intercept logic as "do not
 * intercept".
 */
package com.evveza.adreader.view.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 阅读页侧栏里目录/书签两页的 ViewPager；侧栏手势由抽屉处理，页面只在横向滑动时接管
 */
public class ZYViewPager extends androidx.viewpager.widget.ViewPager {
    public ZYViewPager(Context context) {
        super(context);
    }

    public ZYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On the exception this event is left to the children; the next event goes through the
        // normal check again.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 多指操作时 ViewPager 可能拿不到指针
            return false;
        }
    }
}
