/*
 * Binds the views of the message fragment's layout into the fragment's fields and sends taps on
 * the img_network view to the fragment's onViewClicked(). Construction must happen on the UI
 * thread with the inflated layout as source. A lookup throws if its id is absent or the view has
 * the wrong type. unbind() reverses every step and clears target, so a second call throws
 * IllegalStateException.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class MsgFragment_ViewBinding<T extends MsgFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.imgNetwork so unbind() can still reach the view to remove its
     * listener after the target's fields have been nulled.
     */
    private View viewImgNetwork;

    @UiThread
    public MsgFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
        target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
        viewImgNetwork = view;
        // The debouncing listener ignores a click that follows too soon after one it has just
        // handled, so a double tap runs onViewClicked() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.imgnodate = Utils.findRequiredViewAsType(source, R.id.imgnodate, "field 'imgnodate'", ImageView.class);
        target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'", LinearLayout.class);
        target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.tvDataStatus = Utils.findRequiredViewAsType(source, R.id.tv_data_status, "field 'tvDataStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran; a repeat call is treated as an error rather
        // than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgNetwork = null;
        target.imgnodate = null;
        target.layoutNodate = null;
        target.rvSc = null;
        target.swipeLayout = null;
        target.tvDataStatus = null;

        // Removing the listener drops the anonymous class's hold on target, so the view no longer
        // keeps the fragment reachable.
        viewImgNetwork.setOnClickListener(null);
        viewImgNetwork = null;

        this.target = null;
    }
}
