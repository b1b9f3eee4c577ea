// Stand-in replacement for MagicIndicator's IPagerTitleView (library not served): a tab title of a
// CommonNavigator (a View), told how selected it is.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The title's page is being left; leavePercent runs from 0 (still current) to 1 (gone). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The title's page is coming in; enterPercent runs from 0 (away) to 1 (current). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
