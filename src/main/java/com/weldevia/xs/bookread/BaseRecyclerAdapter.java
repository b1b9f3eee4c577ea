/*
 * Abstract RecyclerView adapter that only holds an item-click callback for subclasses to fire.
 * Subclasses supply all view creation and binding.
 */
package com.weldevia.xs.bookread;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @文件描述: 阅读设置里横向列表的基类，带条目点击回调
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ThemeClickListener themeClickListener;

    public void setThemeClickListener(ThemeClickListener listener) {
        themeClickListener = listener;
    }

    public interface ThemeClickListener {
        void onThemeClick(View view, int position);
    }
}
