/*
 * A `FragmentPagerAdapter` over a fixed, caller-owned list of fragments, with optional page titles
 * matched by index.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定页面的 Fragment 分页适配器；titles 可为 null（首页底部 tab 不需要标题）。
 */
public class BookStorePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public BookStorePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This returns null when there are no titles or the array is shorter than the page list,
        // for example page 2 with two titles.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
