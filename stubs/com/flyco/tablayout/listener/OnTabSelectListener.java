// Stand-in replacement for FlycoTabLayout's OnTabSelectListener (library not served): told when a tab of a
// SlidingTabLayout is tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped; it is now selected. */
    void onTabSelect(int position);

    /** The tab that was already selected was tapped again. */
    void onTabReselect(int position);
}
