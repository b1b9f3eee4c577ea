package com.weldevia.xs.swipeback.app;

import com.weldevia.xs.swipeback.SwipeBackLayout;

/**
 * What an activity hosting a SwipeBackLayout offers its screens.
 */
public interface SwipeBackable {
    SwipeBackLayout getSwipeBackLayout();

    void setGestureEnabled(boolean enabled);

    void scrollToFinish();
}
