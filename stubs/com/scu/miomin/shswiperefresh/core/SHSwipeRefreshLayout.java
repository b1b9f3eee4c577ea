// Stand-in replacement for SHSwipeRefreshLayout (library not served): wraps one scrolling child (a list); pulled
// down at the top it refreshes, pulled up at the bottom it loads more. A status line shows in the gap; the
// listener hears the pull progress and the start, and finishRefresh/finishLoadmore close the gap again.
package com.scu.miomin.shswiperefresh.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SHSwipeRefreshLayout extends FrameLayout {
    /** Pull states reported to the listener. */
    public static final int NOT_OVER_TRIGGER_POINT = 1;
    public static final int OVER_TRIGGER_POINT = 2;
    public static final int START = 3;

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTrigger;
    private final int mTouchSlop;
    private View mTarget;
    private SHSOnRefreshListener mListener;
    private int mState = IDLE;
    /** Pull distance: above 0 pulled down (refresh), below 0 pulled up (load more). */
    private float mDrag;
    private float mLastY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        /** percent: pull distance / trigger distance; state: NOT_OVER_TRIGGER_POINT, OVER_TRIGGER_POINT or START. */
        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = statusView(context, Gravity.TOP);
        mFooter = statusView(context, Gravity.BOTTOM);
        applyDrag(0);
    }

    private TextView statusView(Context context, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF999999);
        addView(tv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTrigger, gravity));
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                mTarget = child;
            }
        }
    }

    public void setOnRefreshListener(SHSOnRefreshListener listener) {
        mListener = listener;
    }

    public void finishRefresh() {
        if (mState == REFRESHING) {
            mState = IDLE;
            settle(0);
        }
    }

    public void finishLoadmore() {
        if (mState == LOADING) {
            mState = IDLE;
            settle(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev.getY());
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev.getY());
                } else {
                    float drag = mDrag + (ev.getY() - mLastY) / 2; // resistance: the gap opens at half the finger's pace
                    mLastY = ev.getY();
                    // A pull stays on the side it started on.
                    applyDrag(mDrag > 0 ? Math.max(drag, 0) : mDrag < 0 ? Math.min(drag, 0) : drag);
                    report(Math.abs(mDrag) >= mTrigger ? OVER_TRIGGER_POINT : NOT_OVER_TRIGGER_POINT);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDragIfPulled(float y) {
        float dy = y - mLastY;
        if (mState != IDLE || mTarget == null || Math.abs(dy) < mTouchSlop) {
            return;
        }
        if ((dy > 0 && !mTarget.canScrollVertically(-1)) || (dy < 0 && !mTarget.canScrollVertically(1))) {
            mDragging = true;
            mLastY = y;
            applyDrag(dy > 0 ? 1 : -1);
        }
    }

    private void release() {
        if (mDrag >= mTrigger) {
            mState = REFRESHING;
            settle(mTrigger);
            report(START);
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else if (mDrag <= -mTrigger) {
            mState = LOADING;
            settle(-mTrigger);
            report(START);
            if (mListener != null) {
                mListener.onLoading();
            }
        } else {
            settle(0);
        }
    }

    private void report(int state) {
        if (mListener == null || mDrag == 0) {
            return;
        }
        float percent = Math.abs(mDrag) / mTrigger;
        if (mDrag > 0) {
            mListener.onRefreshPulStateChange(percent, state);
        } else {
            mListener.onLoadmorePullStateChange(percent, state);
        }
    }

    private void settle(float to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mDrag, to).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyDrag((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void applyDrag(float drag) {
        mDrag = drag;
        boolean over = Math.abs(drag) >= mTrigger;
        mHeader.setText(mState == REFRESHING ? "正在刷新..." : over ? "释放立即刷新" : "下拉刷新");
        mFooter.setText(mState == LOADING ? "正在加载..." : over ? "释放立即加载" : "上拉加载更多");
        mHeader.setTranslationY(Math.max(drag, 0) - mTrigger);
        mFooter.setTranslationY(mTrigger + Math.min(drag, 0));
        mHeader.setVisibility(drag > 0 ? VISIBLE : INVISIBLE);
        mFooter.setVisibility(drag < 0 ? VISIBLE : INVISIBLE);
        if (mTarget != null) {
            mTarget.setTranslationY(drag);
        }
    }
}
