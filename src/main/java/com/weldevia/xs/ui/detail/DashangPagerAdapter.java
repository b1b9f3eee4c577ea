/*
 * A constructor only: it passes the fragment manager and a new empty DashangGiftList list to
 * GiftPagerAdapter.
 */
package com.weldevia.xs.ui.detail;

import android.support.v4.app.FragmentManager;

import com.weldevia.xs.bean.lty.DashangGiftList;
import com.weldevia.xs.ui.dashang.GiftPagerAdapter;

import java.util.ArrayList;

/**
 * 旧打赏页（DashangActivity）的礼物翻页：与 GiftPagerAdapter 相同，但这个页面不加载礼物数据，所以没有页。
 */
public class DashangPagerAdapter extends GiftPagerAdapter {

    public DashangPagerAdapter(FragmentManager fm) {
        super(fm, new ArrayList<DashangGiftList>());
    }
}
