/*
 * Binds the category screen's tab bar, back button, pager and header layout from the activity's
 * view tree, and releases them on unbind. Each id must exist with a matching type, or
 * findRequiredViewAsType fails and names the field.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.weldevia.xs.R;
import com.weldevia.xs.wight.MyViewPager;

public class FenleiActivity_ViewBinding<T extends FenleiActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FenleiActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        // The pager is cast to the project's MyViewPager class, so the layout must use that view
        // type.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", MyViewPager.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbind may run only once; the nulled target makes a repeat call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tablayout = null;
        target.imgBack = null;
        target.pager = null;
        target.headLayout = null;

        this.target = null;
    }
}
