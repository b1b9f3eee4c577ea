/*
 * Finds the footer row's progress bar, load text and load layout under the row's view and stores
 * them in the holder's fields; unbind nulls them again. The holder's constructor calls
 * ButterKnife.bind, which reaches this class, so the fields are set before that constructor
 * returns.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class RecommendListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private RecommendListAdapter.FooterViewHolder target;

    @UiThread
    public RecommendListAdapter$FooterViewHolder_ViewBinding(RecommendListAdapter.FooterViewHolder target, View source) {
        this.target = target;

        target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
        target.tvLoadText = Utils.findRequiredViewAsType(source, R.id.tvLoadText, "field 'tvLoadText'", TextView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendListAdapter.FooterViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // No click listener is registered here, so unbind only has fields to clear; a second call
        // throws because target is already null.
        this.target = null;

        target.pbLoad = null;
        target.tvLoadText = null;
        target.loadLayout = null;

    }
}
