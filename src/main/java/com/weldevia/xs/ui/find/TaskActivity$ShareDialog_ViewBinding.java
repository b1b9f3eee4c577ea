/*
 * Connects the share dialog's layout to TaskActivity.ShareDialog and sends its clicks back to it.
 * The constructor looks up five required views by id and casts each into the matching field on the
 * target: four LinearLayouts and one TextView. It keeps its own reference to each view and gives
 * each a debouncing listener that calls target.onViewClicked with the tapped view. unbind undoes
 * all of this, and a second call throws because target is already null.
 */
package com.weldevia.xs.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class TaskActivity$ShareDialog_ViewBinding<T extends TaskActivity.ShareDialog> implements Unbinder {
    /**
     * Holds the dialog while the bindings are live, and is cleared by unbind to mark them as
     * released.
     */
    protected T target;
    /**
     * These private copies let unbind remove the listeners even after it has nulled the target's
     * fields.
     */
    private View wxWxView;
    private View wxPyqView;
    private View qqQqView;
    private View qqQoneView;
    private View tvCancelView;

    @UiThread
    public TaskActivity$ShareDialog_ViewBinding(final T target, View view) {
        this.target = target;

        // findRequiredView throws if the layout lacks this id, and the description string names
        // the field and method in that error.
        View wxWxButton = Utils.findRequiredView(view, R.id.wx_wx, "field 'wxWx' and method 'onViewClicked'");
        // castView throws if the view found is not a LinearLayout, which catches a layout whose
        // widget type has changed.
        target.wxWx = Utils.castView(wxWxButton, R.id.wx_wx, "field 'wxWx'", LinearLayout.class);
        wxWxView = wxWxButton;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, so a double tap does not start two shares.
        wxWxButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View wxPyqButton = Utils.findRequiredView(view, R.id.wx_pyq, "field 'wxPyq' and method 'onViewClicked'");
        target.wxPyq = Utils.castView(wxPyqButton, R.id.wx_pyq, "field 'wxPyq'", LinearLayout.class);
        wxPyqView = wxPyqButton;
        wxPyqButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View qqQqButton = Utils.findRequiredView(view, R.id.qq_qq, "field 'qqQq' and method 'onViewClicked'");
        target.qqQq = Utils.castView(qqQqButton, R.id.qq_qq, "field 'qqQq'", LinearLayout.class);
        qqQqView = qqQqButton;
        qqQqButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View qqQoneButton = Utils.findRequiredView(view, R.id.qq_qone, "field 'qqQone' and method 'onViewClicked'");
        target.qqQone = Utils.castView(qqQoneButton, R.id.qq_qone, "field 'qqQone'", LinearLayout.class);
        qqQoneView = qqQoneButton;
        qqQoneButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Cancel is bound as a TextView rather than a LinearLayout, but it reaches the same
        // onViewClicked, which tells the views apart by id.
        View tvCancelButton = Utils.findRequiredView(view, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(tvCancelButton, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = tvCancelButton;
        tvCancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.wxWx = null;
        target.wxPyq = null;
        target.qqQq = null;
        target.qqQone = null;
        target.tvCancel = null;
        // Listeners are removed before the references are dropped, so the views no longer hold the
        // dialog through their click handlers.
        wxWxView.setOnClickListener(null);
        wxWxView = null;
        wxPyqView.setOnClickListener(null);
        wxPyqView = null;
        qqQqView.setOnClickListener(null);
        qqQqView = null;
        qqQoneView.setOnClickListener(null);
        qqQoneView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;

        this.target = null;
    }
}
