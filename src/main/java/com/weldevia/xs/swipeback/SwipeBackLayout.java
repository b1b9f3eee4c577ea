/*
 * Moves an activity's content into this FrameLayout and lets ViewDragHelper drag it right from the
 * left edge. Position changes update contentLeft and scrollPercent, which onLayout and the scrim
 * in drawChild read. computeScroll drives the settling after a release or scrollToFinish. The
 * window turns translucent when a drag is captured and opaque again once the content rests at 0,
 * and reaching the full width finishes the activity.
 */
package com.weldevia.xs.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Container that wraps an activity's decor content. A drag starting at the left edge moves the
 * content to the right; released past a third of the width (or flung) it slides out and the
 * activity finishes, otherwise it springs back.
 */
public class SwipeBackLayout extends FrameLayout {
    private static final float FINISH_THRESHOLD = 0.3f;
    private static final int SCRIM_COLOR = 0x99000000;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private float scrollPercent;
    private int contentLeft;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // Flings slower than 400dp per second (for example 1200px/s at density 3) reach
        // onViewReleased as zero velocity.
        dragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Moves the decor's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            // The theme background moves onto the content, so the content stays filled while the
            // window itself is see-through.
            decorChild.setBackgroundResource(background);
        }
        // The child is removed first because a view can have only one parent; addView would throw
        // otherwise.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        // Index 0 puts this layout where decorChild was, as the decor's first child.
        decor.addView(this, 0);
    }

    /**
     * Slides the content out to the right; the activity finishes when it is gone.
     */
    public void scrollToFinish() {
        if (contentView == null) return;
        // Only sets up the slide. The invalidate leads to computeScroll, which moves the content
        // frame by frame until onViewPositionChanged sees the full width and finishes the
        // activity.
        dragHelper.smoothSlideViewTo(contentView, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) return false;
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // multi-touch pointers the helper lost track of
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the release.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // keep a dragged content where the drag left it
        if (contentView != null && contentLeft != 0) {
            // A layout pass puts the content back at 0, so this shifts it by the difference back
            // to the stored drag position.
            contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (child == contentView && scrollPercent > 0 && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // dim what shows to the left of the content, lighter as it moves away
            int alpha = (int) (((SCRIM_COLOR >>> 24)) * (1 - scrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return ret;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            boolean edge = dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edge && child == contentView && activity != null) {
                // let the previous activity show through while dragging
                SwipeBackUtils.convertActivityToTranslucent(activity);
            }
            // Only a pointer that started on the left edge can capture the content, and no other
            // child can be captured.
            return edge && child == contentView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the full width, so it can't be pulled left of its
            // place.
            return Math.min(Math.max(left, 0), getWidth());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // For example, left 540 in a 1080px layout gives 0.5, and a width of 0 gives 0 instead
            // of dividing by zero.
            scrollPercent = getWidth() == 0 ? 0 : Math.abs((float) left / getWidth());
            invalidate();
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                // No exit animation runs, because the content has already slid out.
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A rightward fling always finishes and a leftward one always springs back. With no
            // fling, moving more than 0.3 of the width finishes, for example more than 324px of
            // 1080.
            int left = (xvel > 0 || (xvel == 0 && scrollPercent > FINISH_THRESHOLD)) ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Goes back to opaque only when the content comes to rest at 0; a finished slide
            // leaves the window translucent.
            if (state == ViewDragHelper.STATE_IDLE && contentLeft == 0 && activity != null) {
                SwipeBackUtils.convertActivityFromTranslucent(activity);
            }
        }
    }
}
