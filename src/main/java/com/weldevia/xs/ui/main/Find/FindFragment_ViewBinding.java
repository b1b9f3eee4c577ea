/*
 * Connects the discovery fragment to its list, title bar, swipe-refresh container and network
 * image under a root view, and sends taps on the image to the fragment's onViewClicked, which
 * reloads the data. ButterKnife.bind in the fragment's onCreateView creates this object. The
 * fragment's onDestroyView calls unbind, which nulls the fields and removes the listener.
 */
package com.weldevia.xs.ui.main.Find;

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
import com.weldevia.xs.commonViews.TitleView;

public class FindFragment_ViewBinding implements Unbinder {
    private FindFragment target;
    /**
     * Kept so that unbind can remove the click listener after target has been cleared.
     */
    private View imgNetworkView;

    @UiThread
    public FindFragment_ViewBinding(final FindFragment target, View source) {
        this.target = target;

        target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
        target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
        imgNetworkView = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a double tap does not reload twice.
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
        FindFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this.target before the fields makes a second unbind throw.
        this.target = null;

        target.rvSc = null;
        target.viewTitle = null;
        target.swipeLayout = null;
        target.imgNetwork = null;

        imgNetworkView.setOnClickListener(null);
        imgNetworkView = null;
    }
}
