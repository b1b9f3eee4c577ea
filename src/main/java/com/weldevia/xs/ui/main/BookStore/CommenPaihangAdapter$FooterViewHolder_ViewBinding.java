/*
 * Copies the footer row's five views from the inflated footer layout into the holder's fields, and
 * clears them again on unbind. Butter Knife's findRequiredViewAsType looks each id up under source
 * and casts it to the given class. It fails with the quoted field name if the view is missing or
 * has another type, so all five ids must exist in the footer layout.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class CommenPaihangAdapter$FooterViewHolder_ViewBinding<T extends CommenPaihangAdapter.FooterViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CommenPaihangAdapter$FooterViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
        target.tvLoadText = Utils.findRequiredViewAsType(source, R.id.tvLoadText, "field 'tvLoadText'", TextView.class);
        target.foot = Utils.findRequiredViewAsType(source, R.id.foot, "field 'foot'", LinearLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LinearLayout.class);
        target.imgNoDate = Utils.findRequiredViewAsType(source, R.id.imgNoDate, "field 'imgNoDate'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding works only once: target is nulled at the end, so a second call lands here and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pbLoad = null;
        target.tvLoadText = null;
        target.foot = null;
        target.loadLayout = null;
        target.imgNoDate = null;

        this.target = null;
    }
}
