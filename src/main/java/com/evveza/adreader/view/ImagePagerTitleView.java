/*
 * MagicIndicator title view that shows an image instead of text, swapping between the normal and
 * focus URLs as the tab is selected and deselected.
 */
package com.evveza.adreader.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 用图片做标题的频道标签：选中时显示选中图，否则显示普通图
 */
public class ImagePagerTitleView extends AppCompatImageView implements IPagerTitleView {
    private final String normalUrl;
    private final String focusUrl;

    public ImagePagerTitleView(Context context, String normalUrl, String focusUrl) {
        super(context);
        this.normalUrl = normalUrl;
        this.focusUrl = focusUrl;
        // Keeps the image's aspect ratio when the view is sized by its content, with 10dp of
        // horizontal spacing.
        setAdjustViewBounds(true);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        load(normalUrl);
    }

    private void load(String url) {
        // Glide cancels the earlier request on this view, so fast tab switches end on the latest
        // image.
        Glide.with(getContext()).load(url).into(this);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        load(focusUrl);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        load(normalUrl);
    }

    /**
     * Images swap only on selection changes, not while a swipe is in progress.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
