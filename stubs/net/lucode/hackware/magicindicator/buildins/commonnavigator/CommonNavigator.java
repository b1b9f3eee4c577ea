// Stand-in replacement for MagicIndicator's CommonNavigator (library not served): a scrollable row of the
// adapter's title views with its indicator drawn over them, kept in step with the pager's scroll events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends HorizontalScrollView itself in this stub, whereas the library's CommonNavigator is a
 * FrameLayout that holds its own scroll view.
 */
public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    /** Titles share the width equally instead of scrolling. */
    private boolean mAdjustMode;
    private int mCurrentIndex;
    private int mScrollState;
    private int mScrollPosition;
    private float mScrollOffset;
    /** How current each title is, from 0 (away) to 1 (current); -1 before its first report. */
    private float[] mPresence = new float[0];
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        mContent = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mContent.addView(mTitleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        setFillViewport(adjustMode);
        if (mAdapter != null) {
            rebuild();
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    private void rebuild() {
        mTitleContainer.removeAllViews();
        if (mIndicator instanceof View) {
            mContent.removeView((View) mIndicator);
        }
        mIndicator = null;
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int index = 0; index < count; index++) {
            View title = (View) mAdapter.getTitleView(getContext(), index);
            // In adjust mode this stub gives every title weight 1, whereas the library takes each
            // title's weight from the adapter's getTitleWeight.
            mTitleContainer.addView(title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mAdapter != null) {
            mIndicator = mAdapter.getIndicator(getContext());
            if (mIndicator instanceof View) {
                mContent.addView((View) mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        mPresence = new float[count];
        Arrays.fill(mPresence, -1f);
        mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, count - 1));
        onPageScrolled(mCurrentIndex, 0, 0);
        onPageSelected(mCurrentIndex);
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        boolean leftToRight = position + positionOffset >= mScrollPosition + mScrollOffset;
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mPresence.length;
        for (int index = 0; index < count; index++) {
            float presence = index == position ? 1 - positionOffset : index == position + 1 ? positionOffset : 0;
            if (presence > mPresence[index]) {
                title(index).onEnter(index, count, presence, leftToRight);
            } else if (presence < mPresence[index]) {
                title(index).onLeave(index, count, 1 - presence, leftToRight);
            }
            mPresence[index] = presence;
        }
        scrollToTitles();
    }

    public void onPageSelected(int position) {
        mCurrentIndex = position;
        int count = mPresence.length;
        for (int index = 0; index < count; index++) {
            if (index == position) {
                title(index).onSelected(index, count);
            } else {
                title(index).onDeselected(index, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        // Without a scroll in progress (a jump the pager may not report), move straight to the page.
        if (mScrollState == 0 && position < count) {
            onPageScrolled(position, 0, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /** Scrolls so that the point between the current and the next title sits in the middle. */
    private void scrollToTitles() {
        View current = mTitleContainer.getChildAt(mScrollPosition);
        if (current == null || getWidth() == 0) {
            return;
        }
        float center = (current.getLeft() + current.getRight()) / 2f;
        View next = mTitleContainer.getChildAt(mScrollPosition + 1);
        if (next != null) {
            center += ((next.getLeft() + next.getRight()) / 2f - center) * mScrollOffset;
        }
        scrollTo((int) (center - getWidth() / 2f), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mIndicator != null) {
            List<Rect> bounds = new ArrayList<>();
            for (int index = 0; index < mTitleContainer.getChildCount(); index++) {
                View title = mTitleContainer.getChildAt(index);
                bounds.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
            }
            mIndicator.onPositionDataProvide(bounds);
            mIndicator.onPageScrolled(mScrollPosition, mScrollOffset, 0);
        }
        scrollToTitles();
    }
}
