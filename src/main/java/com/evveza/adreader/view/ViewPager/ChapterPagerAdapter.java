/*
 * A ViewPager adapter over a fixed list of prebuilt page views, where each page view also serves
 * as its own key object.
 */
package com.evveza.adreader.view.ViewPager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 目录、书签两页
 */
public class ChapterPagerAdapter extends PagerAdapter {
    /**
     * The list is kept as given, not copied. If it changes, the pager must be told through
     * notifyDataSetChanged() so that it recounts.
     */
    private final ArrayList<View> pages;

    public ChapterPagerAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // A page that still has a parent is not added again, since adding a view that already has
        // a parent throws.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is removed from the container but stays in the list, so the same instance is
        // added back when the pager returns to it.
        container.removeView((View) object);
    }
}
