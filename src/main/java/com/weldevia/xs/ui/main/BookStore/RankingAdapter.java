/*
 * Shows a fixed "排行榜" header row followed by one row per ranking, all using the same header
 * layout. `setData` replaces the list, and clicks pass the ranking and its adapter position to the
 * listener.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.FindInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表：第 0 行是“排行榜”标题，之后每行一个榜单（从 1 开始），点击把榜单和这个位置交给监听器。
 */
public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<FindInfo> rankings = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(FindInfo ranking, int position);
    }

    public RankingAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<FindInfo> list) {
        rankings.clear();
        if (list != null) {
            rankings.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the header at position 0, so an empty list still shows one row.
        return rankings.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows, header included, use the same layout, so a single view type is enough.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commen_header, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        if (position == 0) {
            title.setText("排行榜");
            // Recycled holders may carry a ranking's click listener, so the header clears it.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Rankings are shifted by one because of the header: position 1 shows `rankings.get(0)`.
        final FindInfo ranking = rankings.get(position - 1);
        title.setText(ranking.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, and it includes the header
                    // offset, so the first ranking reports 1.
                    onItemClickListener.onItemClick(ranking, holder.getAdapterPosition());
                }
            }
        });
    }
}
