// Stand-in replacement for MagicIndicator's IPagerIndicator (library not served): the View a CommonNavigator
// draws over its titles to mark the current page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title, in the indicator's coordinates, once the titles are laid out. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
