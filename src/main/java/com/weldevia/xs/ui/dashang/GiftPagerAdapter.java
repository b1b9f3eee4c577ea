/*
 * Pages through a gift list held by reference, with one fragment per gift that loads the gift's
 * image url with Glide. Page titles come from the gift names.
 */
package com.weldevia.xs.ui.dashang;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weldevia.xs.bean.lty.DashangGiftList;

import java.util.List;

/**
 * 打赏礼物翻页：每个礼物一页，显示礼物图片；页标题是礼物名。
 */
public class GiftPagerAdapter extends FragmentPagerAdapter {
    private final List<DashangGiftList> gifts;

    public GiftPagerAdapter(FragmentManager fm, List<DashangGiftList> gifts) {
        super(fm);
        this.gifts = gifts;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps created fragments in the FragmentManager, so this runs only
        // for a position that has no fragment yet.
        return GiftFragment.newInstance(gifts.get(position).url);
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return gifts.get(position).name;
    }

    /**
     * 一个礼物的图片
     */
    public static class GiftFragment extends Fragment {
        private static final String KEY_URL = "url";

        static GiftFragment newInstance(String url) {
            GiftFragment fragment = new GiftFragment();
            Bundle args = new Bundle();
            // Passed through arguments so that the url survives the framework recreating the
            // fragment.
            args.putString(KEY_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // With no arguments or no url, the ImageView stays empty.
            String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
            if (url != null) {
                // The load is bound to this fragment, so it follows the fragment's lifecycle.
                Glide.with(this).load(url).into(image);
            }
            return image;
        }
    }
}
