/*
 * Shows the installed fonts as bordered pill-shaped TextViews, followed by one extra trailing item
 * for more fonts. The item with select equal to 1 is drawn in the accent colour. Tapping a font
 * makes it the only selected one, redraws the list and reports it as ready. Tapping the extra item
 * reports it as not ready.
 */
package com.weldevia.xs.bookread;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.FontDataList;
import com.weldevia.xs.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @文件描述: 阅读设置里已安装字体的横向列表（select 为 1 的是当前字体），最后一项“更多字体”打开在线字体列表
 */
public class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both as the extra item's label and as the name passed to the listener, so callers can
     * tell it apart by this text.
     */
    private static final String MORE = "更多字体";
    private Activity activity;
    private List<FontDataList> items = new ArrayList<>();
    private OnFontClickListener listener;

    public FontListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<FontDataList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnFontClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(32));
        params.setMargins(ScreenUtils.dpToPx(6), 0, ScreenUtils.dpToPx(6), 0);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setPadding(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(14), 0);
        view.setTextSize(13);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // The item past the end of the list, at index items.size(), is the extra one.
        boolean more = position == items.size();
        boolean selected = !more && items.get(position).select == 1;
        int color = selected ? ContextCompat.getColor(activity, R.color.read_mulu_ccur) : 0xFF999999;
        view.setText(more ? MORE : items.get(position).fonttype);
        view.setTextColor(color);
        // A new drawable per bind, because the stroke colour depends on the selected state of this
        // item.
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(ScreenUtils.dpToPx(16));
        frame.setStroke(ScreenUtils.dpToPx(1), color);
        view.setBackground(frame);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position read at click time; a stale holder with NO_POSITION is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (position == items.size()) {
                    if (listener != null) {
                        listener.onFontClick(MORE, false);
                    }
                    return;
                }
                for (int i = 0; i < items.size(); i++) {
                    // Keeps exactly one selected font: the tapped index gets 1 and every other
                    // item gets 0, even if the list came in with several selected.
                    items.get(i).select = i == position ? 1 : 0;
                }
                // A full refresh, because the previously selected item elsewhere in the list also
                // needs its colour reset.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFontClick(items.get(position).fonttype, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the font count, for the trailing extra item.
        return items.size() + 1;
    }

    public interface OnFontClickListener {
        /**
         * ready 为 false 时字体还不能用，应打开在线字体列表
         */
        void onFontClick(String fontName, boolean ready);
    }
}
