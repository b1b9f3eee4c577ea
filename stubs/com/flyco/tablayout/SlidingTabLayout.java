// Stand-in replacement for FlycoTabLayout's SlidingTabLayout (library not served): a scrollable row of title
// tabs bound to a support ViewPager. Tapping a tab selects its page, paging moves the selection and the
// underline indicator, and each tab can show a small red dot.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabsContainer;
    private final List<TextView> mTitles = new ArrayList<>();
    private final List<View> mDots = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    /** Tab the indicator starts from, and how far (0..1) it has moved towards the next one. */
    private int mCurrentTab;
    private float mCurrentOffset;
    private float mTextsize = 14; // sp
    private int mTextSelectColor = Color.parseColor("#333333");
    private int mTextUnselectColor = Color.parseColor("#999999");

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(Color.parseColor("#F92C2C"));
    }

    /** Builds one tab per title and follows the pager's page changes from now on. */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        vp.addOnPageChangeListener(this);
        mTabsContainer.removeAllViews();
        mTitles.clear();
        mDots.clear();
        // Unlike FlycoTabLayout, whose setViewPager throws IllegalStateException when the pager or
        // its adapter is null, the titles are empty, or their count differs from the adapter's
        // page count, this stub checks none of these: a pager without an adapter or a mismatched
        // title array is accepted, an empty array just leaves no tabs, and a null pager fails with
        // a NullPointerException at addOnPageChangeListener.
        for (int i = 0; i < titles.length; i++) {
            addTab(i, titles[i]);
        }
        mCurrentTab = Math.min(vp.getCurrentItem(), Math.max(titles.length - 1, 0));
        mCurrentOffset = 0;
        updateTabSelection(mCurrentTab);
    }

    private void addTab(final int position, String title) {
        Context context = getContext();
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextsize);
        View dot = new View(context);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackgroundDrawable(red);
        dot.setVisibility(GONE);
        // The dot sits just right of the text's top-right corner, inside the wrapper's side padding.
        FrameLayout wrapper = new FrameLayout(context);
        int pad = dp(8);
        wrapper.setPadding(pad, 0, pad, 0);
        wrapper.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.END);
        dotLp.rightMargin = -dp(6);
        wrapper.addView(dot, dotLp);
        FrameLayout tab = new FrameLayout(context);
        tab.addView(wrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentTab != position || mCurrentOffset != 0) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        mTitles.add(tv);
        mDots.add(dot);
    }

    /** Selects a tab and its page; the tab listener is not told. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mCurrentOffset = 0;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
    }

    public void setTextsize(float textsize) {
        mTextsize = textsize;
        for (TextView tv : mTitles) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
        }
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Shows the red dot of one tab. */
    public void showDot(int position) {
        if (position >= 0 && position < mDots.size()) {
            mDots.get(position).setVisibility(VISIBLE);
        }
    }

    /** Hides the red dot of one tab. */
    public void hideMsg(int position) {
        if (position >= 0 && position < mDots.size()) {
            mDots.get(position).setVisibility(GONE);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTitles.size(); i++) {
            mTitles.get(i).setTextColor(i == position ? mTextSelectColor : mTextUnselectColor);
        }
        scrollToCurrentTab();
        invalidate();
    }

    /** Centre x of the indicator: between the current tab and the next one by the page offset. */
    private float indicatorCenter() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return -1;
        }
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentOffset > 0) {
            center += ((next.getLeft() + next.getRight()) / 2f - center) * mCurrentOffset;
        }
        return center;
    }

    private void scrollToCurrentTab() {
        float center = indicatorCenter();
        if (center >= 0 && getWidth() > 0) {
            scrollTo((int) (center - getWidth() / 2f), 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToCurrentTab();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = indicatorCenter();
        if (center < 0) {
            return;
        }
        float halfWidth = dp(10);
        mIndicatorRect.set(center - halfWidth, getHeight() - dp(2), center + halfWidth, getHeight());
        canvas.drawRoundRect(mIndicatorRect, dp(1), dp(1), mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
