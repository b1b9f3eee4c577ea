/*
 * Shows the reading background choices in a RecyclerView as 44dp image tiles, one per drawable
 * resource id in items. A tap rebinds the list with the tapped position as selected and then
 * passes that position, which is the theme index, to themeClickListener, a member of
 * BaseRecyclerAdapter. The ring that marks the selection is drawn only when night mode is off.
 */
package com.weldevia.xs.bookread;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldevia.xs.R;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @文件描述: 阅读背景色块（drawable 资源 id），位置即 PageLoader.setTheme 的主题序号；夜间模式不标选中
 */
public class ThemeAdapter extends BaseRecyclerAdapter {

    /**
     * Typed as Object to match setData. Every entry must be an Integer resource id, or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * -1 matches no position, so no ring shows until setSelected is called or a tile is tapped.
     */
    private int selected = -1;

    public void setData(List<Object> drawableIds) {
        // The caller's list is kept by reference. Changes made to it later reach the screen only
        // after another notify.
        items = drawableIds;
        notifyDataSetChanged();
    }

    public void setSelected(int index) {
        // notifyDataSetChanged rebinds every tile, so the old ring is cleared in the same pass
        // that draws the new one.
        selected = index;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tile is built in code: 44dp square with 6dp margins on both sides, which gives a
        // slot 56dp wide. The 4dp padding keeps the image inside the 2dp ring.
        ImageView view = new ImageView(parent.getContext());
        int size = ScreenUtils.dpToPx(44);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(ScreenUtils.dpToPx(6), 0, ScreenUtils.dpToPx(6), 0);
        view.setLayoutParams(params);
        int padding = ScreenUtils.dpToPx(4);
        view.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource((Integer) items.get(position));
        // In night mode no tile gets a ring, although a tap still updates selected.
        if (position == selected && !UserSession.isNightMode()) {
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setStroke(ScreenUtils.dpToPx(2), ContextCompat.getColor(view.getContext(), R.color.read_mulu_ccur));
            // The ring is a new oval stroke set as the background, so it is drawn around the
            // padded image.
            view.setBackground(ring);
        } else {
            // Recycled views still carry the ring from an earlier binding, so it has to be cleared
            // here.
            view.setBackground(null);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at click time because the list may have changed since
                // binding. NO_POSITION means the holder is being removed.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // selected is updated before the listener is called.
                setSelected(position);
                if (themeClickListener != null) {
                    themeClickListener.onThemeClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
