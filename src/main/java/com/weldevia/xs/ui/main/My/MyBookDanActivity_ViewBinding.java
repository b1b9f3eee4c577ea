/*
 * Binds MyBookDanActivity's eight view fields and sends clicks on the back icon and the title's
 * right text to onViewClicked(View), which switches on the clicked view's id. Those two views are
 * also kept privately so unbind() can remove their listeners. unbind() clears the target's fields,
 * the listeners and target, and throws if it is called again.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class MyBookDanActivity_ViewBinding<T extends MyBookDanActivity> implements Unbinder {
    protected T target;

    private View viewIvTitleLeft;
    private View viewTvTitleRight;

    @UiThread
    public MyBookDanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
        // castView() checks that the found view really is an ImageView before it is stored, and
        // throws with the given description if not.
        target.ivTitleLeft = Utils.castView( view, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
        viewIvTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        viewTvTitleRight = view;
        // The clicked view is passed on so the activity can tell clear-all from back. Debouncing
        // drops a fast second tap on clear-all.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", LinearLayout.class);
        target.imgnodate = Utils.findRequiredViewAsType(source, R.id.imgnodate, "field 'imgnodate'", ImageView.class);
        target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'", LinearLayout.class);
        target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTitleLeft = null;
        target.tvTitleContent = null;
        target.tvTitleRight = null;
        target.tvView = null;
        target.viewTitle = null;
        target.imgnodate = null;
        target.layoutNodate = null;
        target.rvSc = null;

        // Uses the saved references, because the matching target fields were nulled just above.
        viewIvTitleLeft.setOnClickListener(null);
        viewIvTitleLeft = null;
        viewTvTitleRight.setOnClickListener(null);
        viewTvTitleRight = null;

        this.target = null;
    }
}
