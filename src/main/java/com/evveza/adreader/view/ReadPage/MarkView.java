/*
 * Lists the current book's bookmarks as plain text rows, each showing the chapter name and an
 * excerpt. The list is pulled from the listener's mark engine whenever the listener is set or
 * refreshMarks is called. Tapping a row asks the listener to jump to that mark, and a long press
 * removes the mark from the engine and rebuilds the list.
 */
package com.evveza.adreader.view.ReadPage;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.view.ReadPage.paging.ReadMarks;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页侧栏的书签列表：点书签跳过去，长按删除
 */
public class MarkView extends RecyclerView {
    /**
     * Supplies both the bookmark data and navigation; while it is null the list stays empty and
     * taps do nothing.
     */
    private CatalogView.CatalogListener listener;
    private final List<ReadMarks.Mark> marks = new ArrayList<>();
    private int textColor = Color.DKGRAY;

    public MarkView(Activity activity) {
        super(activity);
        setLayoutManager(new LinearLayoutManager(activity));
        setAdapter(new MarkAdapter());
    }

    public void setCatalogListener(CatalogView.CatalogListener listener) {
        this.listener = listener;
        refreshMarks();
    }

    public void setSkin(int textColor, boolean night) {
        this.textColor = textColor;
        // Rebinds every row so that visible items repaint in the new text colour.
        getAdapter().notifyDataSetChanged();
    }

    public void refreshMarks() {
        marks.clear();
        // Only a ReadMarks engine can be listed; any other engine, or no listener, leaves the list
        // empty after the clear.
        if (listener != null && listener.getMarkEngine() instanceof ReadMarks) {
            marks.addAll(((ReadMarks) listener.getMarkEngine()).list());
        }
        getAdapter().notifyDataSetChanged();
    }

    private class MarkAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            // This is 16dp converted to pixels; the vertical padding is half of it, 8dp.
            int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setMaxLines(3);
            item.setEllipsize(TextUtils.TruncateAt.END);
            item.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract in RecyclerView, so an empty anonymous subclass is created.
            return new ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The listeners below capture this mark, so a recycled row always acts on the mark it
            // was last bound to.
            ReadMarks.Mark mark = marks.get(position);
            TextView item = (TextView) holder.itemView;
            item.setText(mark.chapterName + "\n" + mark.text);
            item.setTextColor(textColor);
            item.setOnClickListener(v -> {
                if (listener != null) listener.gotoMark(mark.id);
            });
            // Returning true consumes the long press, so the click listener does not also fire a
            // jump.
            item.setOnLongClickListener(v -> {
                if (listener != null && listener.getMarkEngine() instanceof ReadMarks) {
                    ((ReadMarks) listener.getMarkEngine()).remove(mark);
                    // The list is reloaded from the engine rather than having one row removed, so
                    // after a deletion it matches the engine exactly.
                    refreshMarks();
                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return marks.size();
        }
    }
}
