/*
 * Wires the three load-footer views of GrilAdapter.FooterViewHolder to their fields and releases
 * them again. ButterKnife.bind in the holder's constructor runs this constructor. unbind nulls the
 * fields and the stored holder, so a second unbind throws IllegalStateException.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class GrilAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private GrilAdapter.FooterViewHolder holder;

    @UiThread
    public GrilAdapter$FooterViewHolder_ViewBinding(GrilAdapter.FooterViewHolder target, View source) {
        this.holder = target;
        // findRequiredViewAsType throws when an id is absent, so load_more_footview_layout must
        // contain all three views.
        target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
        target.tvLoadText = Utils.findRequiredViewAsType(source, R.id.tvLoadText, "field 'tvLoadText'", TextView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the holder reachable after the field is cleared, so its views can
        // still be nulled.
        GrilAdapter.FooterViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.pbLoad = null;
            holder.tvLoadText = null;
            holder.loadLayout = null;
        }
    }
}
