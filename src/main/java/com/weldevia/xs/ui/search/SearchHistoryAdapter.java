/*
 * Shows a title row followed by up to five history keywords. Position 0 is always the title,
 * because getHeaderCount returns 0, and positions 1 to n hold DataVH rows for historyList.
 * setHistory copies at most the first five entries and refreshes every row. Tapping a row's text
 * or its delete icon calls onHistoryAction with that row's keyword and 0 or 1.
 */
package com.weldevia.xs.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.R;
import com.weldevia.xs.listener.HistoryClickListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    protected static final int TYPE_TITLE = 0;
    protected static final int TYPE_DATA = TYPE_TITLE + 1;


    /**
     * The adapter's own capped copy; setHistory clears and refills it, so the caller's list is
     * never held.
     */
    private List<String> historyList = new ArrayList<>();
    private Context context;
    private HistoryClickListener listener;



    public SearchHistoryAdapter(Context context, HistoryClickListener listener) {
        this.context = context;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((BaseVH) holder, position);
    }


    public BaseVH createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TitleVH(LayoutInflater.from(context).inflate(R.layout.item_search_title, parent, false));
        } else if (viewType == TYPE_DATA) {
            return new DataVH(LayoutInflater.from(context).inflate(R.layout.item_commen_history, parent, false));
        }

        return null;
    }

    public void bindItem(BaseVH holder, int position) {
        final int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            holder.bind(null);
        } else if (type == TYPE_DATA) {
            // Data rows start after the title. For example, position 3 with start index 1 reads
            // historyList index 2.
            int index = position - getDataStartIndex();
            if (index < historyList.size()) {
                holder.bind(historyList.get(index));
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 entries getItemCount is 4: position 0 is the title and positions 1 to 3 fall in
        // the data range [1, 4). With an empty list the count is 1 and only the title exists.
        if (getHeaderCount() == position) {
            return TYPE_TITLE;
        } else {
            if (historyList.size() > 0) {
                int startIndex = getDataStartIndex();
                if (position >= startIndex && position < startIndex + historyList.size()) {
                    return TYPE_DATA;
                }
            }
        }
        return TYPE_TITLE - 1;
    }

    @Override
    public int getItemCount() {
        // 计算列表长度时多加1项 标题项
        return historyList.size() + 1;
    }


    public void setHistory(List<String> history) {
        historyList.clear();
        if (history != null && history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                // Caps the list at five rows. For example, 8 stored entries show the first 5.
                if (i < 5) {
                    // 最多显示5条历史记录
                    historyList.add(history.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    public class TitleVH extends BaseVH {
        @BindView(R.id.iv_search_item_title)
        ImageView ivSearchItemTitle;
        @BindView(R.id.tv_search_item_title)
        TextView tvSearchItemTitle;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public TitleVH(View view) {
            super(view);

            // The title row hides its bottom view. The fields are bound by BaseVH's constructor,
            // which runs before this line.
            viewBottom.setVisibility(View.GONE);
        }

        @Override
        void bind(Object data) {
        }
    }

    public class DataVH extends BaseVH {
        @BindView(R.id.tv_context)
        TextView tvContext;
        @BindView(R.id.img_chahao)
        ImageView imgChahao;
        /**
         * Set in bind and read when a listener fires, so a recycled holder reports the keyword of
         * the row it currently shows.
         */
        String keyword;

        public DataVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tvContext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onHistoryAction(keyword, 0);
                    }
                }
            });
            imgChahao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onHistoryAction(keyword, 1);
                    }
                }
            });
        }

        @Override
        void bind(Object data) {
            // Null data leaves the previous keyword and text in place.
            if (data != null) {
                keyword = (String) data;
                tvContext.setText(keyword);
            }
        }

    }



    public int getHeaderCount() {
        return 0;
    }


    public int getDataStartIndex() {
        // Returns 1 when there is at least one entry and 0 otherwise, so data rows always follow
        // the title.
        return getHeaderCount() + (historyList.size() > 0 ? 1 : 0);
    }



    /**
     * Binds the annotated fields and scales the item view with AutoUtils before any subclass
     * constructor body runs.
     */
    public abstract class BaseVH extends RecyclerView.ViewHolder {

        public BaseVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.auto(view);
        }


        abstract void bind(Object data);
    }
}
