/*
 * Binds BookDashangActivity's title view and fragment container from a root view, and can clear
 * them again. The constructor fills the fields and unbind nulls them. Each binding can be unbound
 * only once.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class BookDashangActivity_ViewBinding<T extends BookDashangActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BookDashangActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a missing id or a view of the wrong class fails
        // here.
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
        target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target at the end makes a second unbind throw instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewTitle = null;
        target.fragment = null;

        this.target = null;
    }
}
