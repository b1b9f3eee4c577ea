/*
 * Wraps an AutoLayoutActivity so that a SwipeBackHelper backs the SwipeBackable calls and the
 * findViewById fallback; the helper is created in onCreate and is told of onCreate and then
 * onPostCreate, in that order.
 */
package com.weldevia.xs.swipeback.app;

import android.os.Bundle;
import android.view.View;

import com.weldevia.xs.swipeback.SwipeBackLayout;
import com.weldevia.xs.swipeback.SwipeBackUtils;
import com.zhy.autolayout.AutoLayoutActivity;

public class SwipeBackActivity extends AutoLayoutActivity implements
		SwipeBackable {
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
	public <T extends View> T findViewById(int id) {
		// The activity's own hierarchy is searched first; the helper is asked only when that finds
		// nothing and onCreate has already created it.
		T v = super.findViewById(id);
		if (v == null && swipeBackHelper != null)
			return (T) swipeBackHelper.findViewById(id);
		return v;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		// Valid only after onCreate, because swipeBackHelper is null before then.
		return swipeBackHelper.getSwipeBackLayout();
	}

	@Override
	public void setGestureEnabled(boolean enabled) {
		getSwipeBackLayout().setEnableGesture(enabled);
	}

	@Override
	public void scrollToFinish() {
		// The activity is switched to translucent before the layout scrolls away.
		SwipeBackUtils.convertActivityToTranslucent(this);
		getSwipeBackLayout().scrollToFinish();
	}
}
