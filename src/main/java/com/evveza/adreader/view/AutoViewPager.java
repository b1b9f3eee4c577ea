/*
 * ViewPager that jumps once to a requested page as soon as its adapter has enough items. It
 * observes the current adapter, and both setAdapter and every data-set change try the pending
 * page, which is cleared once used.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 打开时停在默认页的 ViewPager：设了默认页后，适配器一有数据就切到那一页
 */
public class AutoViewPager extends ViewPager {
    /**
     * -1 means no pending page.
     */
    private int defaultItem = -1;
    private PagerAdapter observedAdapter;
    private final android.database.DataSetObserver defaultItemObserver = new android.database.DataSetObserver() {
        @Override
        public void onChanged() {
            applyDefaultItem();
        }
    };

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 适配器下一次 notifyDataSetChanged 时切到这一页（调用方先填好数据再通知）
     */
    public void setDefaultItem(int item) {
        defaultItem = item;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // super runs first so getAdapter already returns the new adapter when the count is
        // checked; the old adapter is unobserved so its changes no longer move this pager.
        super.setAdapter(adapter);
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(defaultItemObserver);
            observedAdapter = null;
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(defaultItemObserver);
            observedAdapter = adapter;
            applyDefaultItem();
        }
    }

    private void applyDefaultItem() {
        PagerAdapter adapter = getAdapter();
        if (defaultItem >= 0 && adapter != null && defaultItem < adapter.getCount()) {
            int item = defaultItem;
            // Cleared before moving so later data changes don't snap back; e.g. default 3 with 2
            // items waits, and once the count is 5 it jumps to page 3 without animation.
            defaultItem = -1;
            setCurrentItem(item, false);
        }
    }
}
