/*
 * Binds HomePaperFragment's views. The constructor finds rv_sc, swipeLayout and img_network in the
 * source view, casts them into the fragment's fields, and gives img_network a debounced click that
 * calls onViewClicked. unbind undoes all of this.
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

public class HomePaperFragment_ViewBinding implements Unbinder {
    private HomePaperFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View imgNetworkView;

    @UiThread
    public HomePaperFragment_ViewBinding(final HomePaperFragment target, View source) {
        this.target = target;

        View view;
        target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
        target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
        imgNetworkView = view;
        // DebouncingOnClickListener passes a click on to doClick, which calls the fragment's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePaperFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSc = null;
        target.swipeLayout = null;
        target.imgNetwork = null;

        imgNetworkView.setOnClickListener(null);
        imgNetworkView = null;
    }
}
