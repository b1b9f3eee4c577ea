/*
 * Wires ActivityDialog's views. The constructor finds the close and image views in the inflated
 * layout, stores them in the dialog's fields and attaches ButterKnife debouncing listeners that
 * forward to onViewClicked. unbind reverses all of this and works once; a second call throws.
 */
package com.weldevia.xs.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class ActivityDialog_ViewBinding<T extends ActivityDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener after the dialog's field has been cleared.
     */
    private View viewClose;

    private View viewImg;

    @UiThread
    public ActivityDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the quoted text names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
        target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
        viewImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.close = null;
        target.img = null;

        // The listeners are removed before the references are dropped, so the views stop calling
        // into the dialog.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewImg.setOnClickListener(null);
        viewImg = null;

        this.target = null;
    }
}
