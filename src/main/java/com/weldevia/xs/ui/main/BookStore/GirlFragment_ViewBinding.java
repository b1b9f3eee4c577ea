/*
 * Connects GirlFragment's annotated view fields and its retry click handler to the views in its
 * layout. The constructor fills the fields and attaches the listener, and unbind() clears them.
 * unbind() works only once.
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

public class GirlFragment_ViewBinding implements Unbinder {
    private GirlFragment target;

    private View sourceView;

    @UiThread
    public GirlFragment_ViewBinding(final GirlFragment target, View source) {
        this.target = target;

        View view;
        target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
        target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
        sourceView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before onViewClicked runs.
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
        GirlFragment target = this.target;
        // A second unbind() throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSc = null;
        target.swipeLayout = null;
        target.imgNetwork = null;

        // The listener is removed so the retained view no longer holds the fragment.
        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
