/*
 * Supplies one 40dp-tall swatch per ReadTheme to a list or grid. ThemeHelper paints each swatch's
 * inner view, and the row whose theme value equals selected gets a colored outline. setSelected
 * redraws every row so the outline moves.
 */
package com.weldevia.xs.ui.read;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.weldevia.xs.bean.support.ReadTheme;
import com.weldevia.xs.manager.ThemeHelper;
import com.weldevia.xs.utils.ScreenUtils;

import java.util.List;

/**
 * 旧版阅读页的主题色块（序号 5 为夜间），选中的加边框
 */
public class ThemeAdapter extends BaseAdapter {

    private Context context;
    private List<ReadTheme> themes;
    /**
     * A theme value compared with ReadTheme.theme, not a list position.
     */
    private int selected;

    public ThemeAdapter(Context context, List<ReadTheme> themes, int selected) {
        this.context = context;
        this.themes = themes;
        this.selected = selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its height and its child. Only a new row gets the fixed 40dp height
        // and the single child view that ThemeHelper paints.
        FrameLayout frame = (FrameLayout) convertView;
        if (frame == null) {
            frame = new FrameLayout(context);
            frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(40)));
            frame.addView(new View(context));
        }
        int border = ScreenUtils.dpToPx(3);
        // The 3dp padding leaves a strip of the frame's own background visible around the child,
        // and that strip is the border.
        frame.setPadding(border, border, border, border);
        // The selected theme gets an opaque red-pink frame. Every other row stays transparent, so
        // no border shows.
        frame.setBackgroundColor(themes.get(position).theme == selected ? 0xFFF25D59 : Color.TRANSPARENT);
        ThemeHelper.applyTheme(themes.get(position).theme, frame.getChildAt(0));
        return frame;
    }
}
