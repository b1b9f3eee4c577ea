/*
 * Lays its children side by side in one row. The first child takes the container's full width, so
 * the rest start past its right edge. Scrolling the content left by up to their summed width
 * reveals them. dragTo moves the row at once within that range, while open and close animate with
 * a Scroller that computeScroll steps each frame. The nested SwipeTouchListener turns horizontal
 * drags on a RecyclerView's rows into these calls and remembers the row it left open.
 */
package com.weldevia.xs.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row root of a list whose rows swipe left: the first child is the row itself, the other children
 * (the menu, e.g. delete) lie to its right and show as the row is dragged left. The dragging is
 * done by SwipeTouchListener added to the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View main = getChildAt(0);
        int height = 0;
        if (main != null) {
            // The row child gets exactly the container width, and its measured height becomes the
            // height of the whole item and of every menu child.
            measureChild(main, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = main.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A fixed layout width is used as is. MATCH_PARENT or WRAP_CONTENT, which are negative
            // values, let the menu be at most the row width.
            int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(ws, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With a 1080px row and a 200px menu, the menu spans 1080 to 1280, outside the bounds
            // until the scroll brings it in.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    int getMenuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) w += getChildAt(i).getMeasuredWidth();
        return w;
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    void dragTo(int x) {
        scroller.forceFinished(true);
        // Clamped to [0, menu width], so with a 200px menu, 260 becomes 200 and -30 becomes 0. Any
        // running animation is stopped first so it can't pull against the drag.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    void smoothTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    public void open() {
        smoothTo(getMenuWidth());
    }

    public void close() {
        smoothTo(0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Drags the SwipeItemLayout rows of a RecyclerView; only one row stays open, and a touch on
     * another row (or on the open row outside its menu) closes it.
     */
    public static class SwipeTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout touched;
        private SwipeItemLayout opened;
        private float downX, downY;
        private int startScroll;
        private boolean dragging;
        private boolean swallow;

        public SwipeTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    swallow = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A row scrolled back to 0 counts as closed, even while it is still recorded
                    // as opened.
                    if (opened != null && opened.isOpen()) {
                        // Coordinates are in the RecyclerView's space. With the row's right edge
                        // at 1080 and a 200px menu, touches at x >= 880 fall on the menu and pass
                        // through to it.
                        boolean onMenu = touched == opened && e.getX() >= opened.getRight() - opened.getMenuWidth();
                        if (!onMenu) {
                            // this touch only closes the open row
                            opened.close();
                            opened = null;
                            swallow = true;
                            // Intercepting on the down event claims the whole gesture for
                            // onTouchEvent, where swallow makes it do nothing, so the row
                            // underneath gets no tap.
                            return true;
                        }
                    }
                    // Starting from the current scroll lets a drag on a half-open row continue
                    // from where it is.
                    if (touched != null) startScroll = touched.getScrollX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (touched == null) return false;
                    float dx = e.getX() - downX;
                    // Takes over only once the finger has moved past the touch slop and more
                    // sideways than vertically, so vertical moves stay with the list's scrolling.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (swallow || !dragging || touched == null) return;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left increases the scroll: starting from 0, a finger move
                    // of -120px scrolls the row to 120.
                    touched.dragTo(startScroll - (int) (e.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Settles at half the menu width: with a 200px menu, a scroll of 120 opens and
                    // 90 closes. Only a row that opens is recorded as opened.
                    if (touched.getScrollX() > touched.getMenuWidth() / 2) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
