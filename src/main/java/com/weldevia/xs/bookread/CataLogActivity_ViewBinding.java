/*
 * Binds CataLogActivity's title bar, tab strip and pager by id in the given root view, casting
 * each to its field type; unbind clears those fields and the target reference.
 */
package com.weldevia.xs.bookread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.wight.NoScrollViewPager;

public class CataLogActivity_ViewBinding<T extends CataLogActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CataLogActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", NoScrollViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewTitle = null;
        target.tablayout = null;
        target.pager = null;

        this.target = null;
    }
}
