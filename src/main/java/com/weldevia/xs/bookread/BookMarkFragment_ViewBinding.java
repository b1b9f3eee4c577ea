/*
 * Binds and releases BookMarkFragment's three view fields. The constructor looks each one up by id
 * in the given root and casts it to the field's type, and unbind nulls them and drops the target.
 */
package com.weldevia.xs.bookread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class BookMarkFragment_ViewBinding<T extends BookMarkFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BookMarkFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type.
        target.imgnodate = Utils.findRequiredViewAsType(source, R.id.imgnodate, "field 'imgnodate'", ImageView.class);
        target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'", LinearLayout.class);
        target.rvBookmark = Utils.findRequiredViewAsType(source, R.id.rv_bookmark, "field 'rvBookmark'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgnodate = null;
        target.layoutNodate = null;
        target.rvBookmark = null;

        this.target = null;
    }
}
