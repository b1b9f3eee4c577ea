/*
 * Shows a vertical list of recommendation groups, each row holding a title and its own nested list
 * of books. updateList replaces the items, and onCreateViewHolder builds a BookListViewHolder for
 * every row. onBindViewHolder hands the item at that position to the holder's bindData, which
 * fills the nested ColumnAdapter1. The page value stored by updateList is passed on to the nested
 * adapter on each bind.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.RecommendInfo;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Owned by the adapter and only cleared and refilled, never replaced, so the elements of a
     * caller's list are copied in and the caller's list itself is not kept.
     */
    private List<RecommendInfo> recommendList = new ArrayList<RecommendInfo>();
    private int page = 1;

    public RecommendListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    public BookViewHolder createBookViewHolder(ViewGroup parent, int viewType) {
        return new BookListViewHolder(inflater.inflate(R.layout.item_free_ad_book1, parent, false));
    }

    public void bindViewHolder(BookViewHolder holder, int position) {
        holder.bindData(recommendList.get(position));
    }

    @Override
    public int getItemCount() {
        return recommendList != null ? recommendList.size() : 0;
    }

    public int getHeaderCount() {
        return 0;
    }

    /**
     * Only page 1 replaces the items; for a null list or any other page the items stay as they
     * were, but notifyDataSetChanged still runs. Example: updateList(list of 4, 1) shows 4 rows,
     * and a later updateList(list of 3, 2) keeps those 4.
     */
    public void updateList(List<RecommendInfo> recommends, int page) {
        if (recommends != null) {
            if (page == 1) {
                this.page = 1;
                recommendList.clear();
                recommendList.addAll(recommends);
            }

        }
        notifyDataSetChanged();
    }


    public abstract class BookViewHolder extends RecyclerView.ViewHolder {
        public BookViewHolder(View itemView) {
            super(itemView);
            // AutoLayout adjustment of the item view
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * Takes Object so each subclass casts to its own item type.
         */
        abstract void bindData(Object object);
    }

    class BookListViewHolder extends BookViewHolder {
        private LinearLayout layoutContainer;
        private TextView titleText;
        private RecyclerView bookRecycler;
        private ColumnAdapter1 bookListAdapter;

        public BookListViewHolder(View itemView) {
            super(itemView);
            layoutContainer = (LinearLayout) itemView.findViewById(R.id.layout);
            titleText = (TextView) itemView.findViewById(R.id.title);
            bookRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerview);

            // Each row builds its nested adapter and vertical layout manager once; later binds on
            // the recycled holder only swap the books through setBooks.
            bookListAdapter = new ColumnAdapter1(context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            bookRecycler.setLayoutManager(layoutManager);
            bookRecycler.setAdapter(bookListAdapter);


        }

        @Override
        void bindData(Object object) {

            // Rows with a null item leave the holder's views as they were; an empty title or no
            // books clear the title and hide the book list.
            if (null != object) {
                // The cast holds because bindViewHolder only passes elements of recommendList.
                RecommendInfo recommend = (RecommendInfo) object;
                titleText.setText("");
                bookRecycler.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(recommend.title)) {
                    if (null != recommend.bookList && recommend.bookList.size() > 0) {
                        titleText.setText(recommend.title);
                    }

                    if (null != recommend.bookList && recommend.bookList.size() > 0) {
                        bookRecycler.setVisibility(View.VISIBLE);
                        // Reached only when both the title and the book list are non-empty, so a
                        // group with a title but no books stays hidden.
                        bookListAdapter.setBooks(recommend.bookList, page);
                        Log.e("加载的数据", recommend.bookList.toString());
                    }
                }
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createBookViewHolder, so the cast to BookViewHolder holds.
        bindViewHolder((BookViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: each row gets a BookListViewHolder inflated from the same layout.
        return createBookViewHolder(parent,viewType);
    }


    public class FooterViewHolder extends BookViewHolder implements View.OnClickListener {
        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;
        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // Fills pbLoad, tvLoadText and loadLayout from the row view; the fields are null until
            // this returns.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        void bindData(Object object) {

        }

    }
}
