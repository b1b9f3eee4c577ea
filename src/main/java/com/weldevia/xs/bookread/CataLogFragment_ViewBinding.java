/*
 * Binds CataLogFragment's chapter ListView by id, failing if it is absent or has another type;
 * unbind clears it and throws if called a second time.
 */
package com.weldevia.xs.bookread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class CataLogFragment_ViewBinding<T extends CataLogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CataLogFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'rvCatalog'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvCatalog = null;

        this.target = null;
    }
}
