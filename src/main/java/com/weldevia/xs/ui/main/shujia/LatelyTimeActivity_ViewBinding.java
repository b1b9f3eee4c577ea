/*
 * Connects LatelyTimeActivity's view fields to its layout. The constructor finds the title bar,
 * the empty-state layout and the list by id and assigns them to the target's fields, and unbind
 * sets those fields back to null.
 */
package com.weldevia.xs.ui.main.shujia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class LatelyTimeActivity_ViewBinding<T extends LatelyTimeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LatelyTimeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view there has another type,
        // so the activity layout must contain all three views.
        target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'", LinearLayout.class);
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
        target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first call cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutNodate = null;
        target.viewTitle = null;
        target.rvSc = null;

        this.target = null;
    }
}
