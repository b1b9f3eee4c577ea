/*
 * Binds a recommendation list activity to its title bar, list, swipe-refresh container, load text
 * and network image, and sends taps on the network image to the activity's onViewClicked. The
 * one-argument constructor uses the window's decor view as the root, so it must run after the
 * activity's content view is set; the two-argument form accepts any root. unbind clears every
 * field and the listener, and a second call throws.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class RecommendListActivity_ViewBinding implements Unbinder {
    private RecommendListActivity target;
    private View viewImgNetwork;

    @UiThread
    public RecommendListActivity_ViewBinding(RecommendListActivity activity) {
        // The decor view is the top of the window's view hierarchy, so every id in the activity's
        // layout can be found beneath it.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public RecommendListActivity_ViewBinding(final RecommendListActivity target, View source) {
        this.target = target;

        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
        target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.tvLoadText = Utils.findRequiredViewAsType(source, R.id.tvLoadText, "field 'tvLoadText'", TextView.class);
        View view;
        // A single lookup feeds both the field and the click handler, and the description names
        // both, so a missing view reports each binding that needed it.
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
        // Copying target to a local and nulling the field first turns a repeated unbind into the
        // exception below.
        RecommendListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewTitle = null;
        target.rvSc = null;
        target.swipeLayout = null;
        target.tvLoadText = null;
        target.imgNetwork = null;

        viewImgNetwork.setOnClickListener(null);
        viewImgNetwork = null;
    }
}
