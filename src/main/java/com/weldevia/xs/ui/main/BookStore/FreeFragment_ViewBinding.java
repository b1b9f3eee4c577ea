/*
 * Binds FreeFragment's three view fields by id when constructed, and wires taps on img_network to
 * onViewClicked() through a debouncing listener. unbind() reverses this by nulling the fields and
 * the listener, and a second call throws IllegalStateException because target is already null.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class FreeFragment_ViewBinding implements Unbinder {
    private FreeFragment target;

    private View viewImgNetwork;

    @UiThread
    public FreeFragment_ViewBinding(final FreeFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if source has no view with that id.
        target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        // The img_network view is looked up once and kept in viewImgNetwork so unbind() can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
        target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
        viewImgNetwork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSc = null;
        target.swipeLayout = null;
        target.imgNetwork = null;

        viewImgNetwork.setOnClickListener(null);
        viewImgNetwork = null;
    }
}
