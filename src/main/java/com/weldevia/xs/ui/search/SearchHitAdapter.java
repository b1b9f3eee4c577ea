/*
 * Shows hot searches in a RecyclerView as one full-width title row followed by content rows laid
 * out two per line. Rows live in a SectionedList keyed by the two view types. setHotSearches
 * replaces both sections and refreshes, and every position, item and type is read back from that
 * list. The constructor installs the grid layout manager, so it must get the RecyclerView it will
 * feed.
 */
package com.weldevia.xs.ui.search;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.SearchHotInfo;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.SectionedList;

import java.util.ArrayList;
import java.util.List;

/**
 * 在这里只做 热门搜索的UI展示
 */
public class SearchHitAdapter extends RecyclerView.Adapter<SearchHitAdapter.SearchHitViewHolder> {

    /**
     * Receives search text from content rows whose item is not a SearchHotInfo; it may be null,
     * and such clicks then do nothing.
     */
    public SearchListener listener;
    private LayoutInflater inflater;

    private Context context;
    private final SectionedList sections = new SectionedList();

    protected static final int TYPE_TITLE = 1;
    protected static final int TYPE_CONTENT = 2;


    @Override
    public SearchHitAdapter.SearchHitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SearchHitAdapter.SearchHitViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SearchHitAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // 添加数据类型，然后再内部实例化
        sections.setSection(TYPE_TITLE, new ArrayList());
        sections.setSection(TYPE_CONTENT, new ArrayList());
        // 布局管理
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        // Each position's width comes from its view type: a title takes both of the two spans so
        // it sits alone, a content row takes one so two share a row, and any other type takes the
        // full width.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                switch (type) {
                    case TYPE_TITLE:
                        return 2;
                    case TYPE_CONTENT:
                        return 1;
                    default:
                        return 2;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
    }

    public SearchHitViewHolder createHolder(final ViewGroup parent, int viewType) {
        SearchHitViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_TITLE:
                View view = inflater.inflate(R.layout.item_search_title, parent, false);
                viewHolder = new SearchHitAdapter.TitleViewHolder(view);
                break;
            case TYPE_CONTENT:
                View contentView = inflater.inflate(R.layout.item_search, parent, false);
                viewHolder = new SearchHitAdapter.ContentVH(contentView);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    public void bindHolder(SearchHitViewHolder viewHolder, int position) {
        // The item is looked up by absolute position, and the position is passed on so a content
        // holder can tell whether it is the last row.
        viewHolder.bind(sections.getItem(position), position);
    }

    @Override
    public int getItemViewType(int position) {

        return sections.getItemType(position);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @SuppressWarnings("unchecked")
    public void setHotSearches(List<SearchHotInfo> hotSearches) {
        if (hotSearches != null && hotSearches.size() != 0) {
            ArrayList<Object> titles = new ArrayList<>();
            // The title item is a bare placeholder because TitleViewHolder ignores its item and
            // shows fixed text.
            titles.add(new Object());
            sections.setSection(TYPE_TITLE, titles);
            // The first entry is removed from the passed list itself before the list becomes the
            // content section, so for five entries four remain as content.
            hotSearches.remove(0);
            sections.setSection(TYPE_CONTENT, hotSearches);
        } else {
            // A null or empty list empties both sections, including the title, so no heading is
            // left without content.
            sections.clearSection(TYPE_TITLE);
            sections.clearSection(TYPE_CONTENT);
        }
        this.notifyDataSetChanged();
    }



    abstract class SearchHitViewHolder extends RecyclerView.ViewHolder {
        public SearchHitViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
        }

        abstract void bind(Object item, int position);
    }

    class ContentVH extends SearchHitViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_search)
        TextView tvSearch;
        @BindView(R.id.iv_search_hot)
        ImageView ivSearchHot;
        @BindView(R.id.view_bottom)
        View viewBottom;

        /**
         * Holds the item last bound; onClick reads it to choose between opening a book and sending
         * search text.
         */
        Object item;

        /**
         * 选中标记
         */
        public boolean selected = false;

        public ContentVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object item, int position) {
            if (item == null)
                return;
            this.item = item;
            if (getItemViewType() == TYPE_CONTENT) {
                // 最后一个子item显示底部view
                if (position == sections.size() - 1)
                    viewBottom.setVisibility(View.VISIBLE);
                else
                    viewBottom.setVisibility(View.GONE);
                // 因为有放header，所以处理color 获取真实坐标索引
                int index = sections.getPositionInSection(getAdapterPosition());
                // The index comes from getPositionInSection for the adapter position; below 3 gets
                // the hot icon and red text, so index 2 is highlighted while index 3 gets the
                // ordinary colour and no icon.
                if ((index) < 3) {
                    ivSearchHot.setVisibility(View.VISIBLE);
                    tvSearch.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.commem_red, context.getTheme()));
                } else {
                    ivSearchHot.setVisibility(View.GONE);
                    tvSearch.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.commen_threethree, context.getTheme()));
                }
                tvSearch.setText(((SearchHotInfo) this.item).bookName);
            } else {
                ivSearchHot.setVisibility(View.GONE);
                tvSearch.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.commen_nightnight, context.getTheme()));
                tvSearch.setText(((String) this.item));
            }
        }

        @Override
        public void onClick(View view) {
            // A SearchHotInfo opens its book's detail page, which requires context to be an
            // Activity; any other item is turned into text for the listener.
            if (item instanceof SearchHotInfo) {
                BookDetailActivity.start((Activity) context, ((SearchHotInfo) item).bookId);
            } else {
                String search = item.toString();
                if (listener != null) {
                    listener.setSearchText(search);
                }
            }

        }
    }


    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Finds its title view with findViewById and always shows the same fixed heading, ignoring the
     * bound item.
     */
    class TitleViewHolder extends SearchHitViewHolder {
        TextView titleText;

        public TitleViewHolder(final View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_search_item_title);
        }

        @Override
        void bind(Object title, int position) {
            titleText.setText("热门搜索");
        }
    }



}
