/*
 * Connects a ranking fragment to its views. The constructor finds the list, the swipe-refresh
 * container and the network image under a root view, stores them in the fragment's fields, and
 * sends taps on the image to the fragment's onViewClicked. The fields can be used only after the
 * constructor runs. unbind clears them and the listener, and may be called only once.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class RankingFragment_ViewBinding implements Unbinder {
    private RankingFragment target;
    /**
     * Held apart from target so unbind can still detach the click listener after target has been
     * cleared.
     */
    private View viewImgNetwork;

    @UiThread
    public RankingFragment_ViewBinding(final RankingFragment target, View source) {
        this.target = target;

        target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        View view;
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
        // Nulling this.target before the fields makes a second unbind throw instead of clearing
        // the fields twice.
        RankingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvSc = null;
        target.swipeLayout = null;
        target.imgNetwork = null;

        viewImgNetwork.setOnClickListener(null);
        viewImgNetwork = null;
    }
}
