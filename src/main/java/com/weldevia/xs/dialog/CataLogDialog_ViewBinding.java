/*
 * Wires CataLogDialog's views from its inflated layout. Every bound field is looked up by id and
 * cast to its type. The back icon and the sort row also get ButterKnife debouncing listeners that
 * both call onViewClicked, which tells them apart by id. unbind clears every field and listener;
 * calling it a second time throws IllegalStateException.
 */
package com.weldevia.xs.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.weldevia.xs.R;

public class CataLogDialog_ViewBinding<T extends CataLogDialog> implements Unbinder {
    protected T target;

    /**
     * References to the two clickable views are held so unbind can remove their listeners after
     * the target's fields are cleared.
     */
    private View viewBack;

    private View viewSort;

    @UiThread
    public CataLogDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        // Back icon: forwards to onViewClicked, which dismisses the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCatalogSort = Utils.findRequiredViewAsType(source, R.id.iv_catalog_sort, "field 'ivCatalogSort'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_sort, "field 'layoutSort' and method 'onViewClicked'");
        target.layoutSort = Utils.castView(view, R.id.layout_sort, "field 'layoutSort'", LinearLayout.class);
        viewSort = view;
        // Sort row: forwards to onViewClicked, which flips the chapter order.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are only bound, with no listeners. The tab layout, pager and lists
        // are configured afterwards in the dialog's onCreate.
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
        target.imgnodate = Utils.findRequiredViewAsType(source, R.id.imgnodate, "field 'imgnodate'", ImageView.class);
        target.layoutNodate = Utils.findRequiredViewAsType(source, R.id.layoutNodate, "field 'layoutNodate'", LinearLayout.class);
        target.rvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'rvCatalog'", ListView.class);
        target.rvBookmark = Utils.findRequiredViewAsType(source, R.id.rv_bookmark, "field 'rvBookmark'", RecyclerView.class);
        target.ontouch = Utils.findRequiredViewAsType(source, R.id.ontouch, "field 'ontouch'", LinearLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because target is set to null at the end of the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBookTitle = null;
        target.ivBack = null;
        target.ivCatalogSort = null;
        target.layoutSort = null;
        target.tablayout = null;
        target.imgnodate = null;
        target.layoutNodate = null;
        target.rvCatalog = null;
        target.rvBookmark = null;
        target.ontouch = null;
        target.viewpager = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the dialog.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSort.setOnClickListener(null);
        viewSort = null;

        this.target = null;
    }
}
