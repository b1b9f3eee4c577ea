/*
 * Gives a PreferenceActivity the same swipe-back wiring: a SwipeBackHelper is created in onCreate,
 * notified again in onPostCreate, and used for the SwipeBackable calls and as a findViewById
 * fallback.
 */
package com.weldevia.xs.swipeback.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import com.weldevia.xs.swipeback.SwipeBackLayout;

public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackable {
    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostActivityCreate();
    }

    @Override
    public View findViewById(int id) {
        // A null from the activity's own lookup is retried through the helper, unless onCreate has
        // not yet created it.
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Needs onCreate to have run, because the helper field is null before then.
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void setGestureEnabled(boolean enabled) {
        getSwipeBackLayout().setEnableGesture(enabled);
    }

    @Override
    public void scrollToFinish() {
        // Unlike the AutoLayout variant, no translucency change comes before the scroll here.
        getSwipeBackLayout().scrollToFinish();
    }
}
