/*
 * Flattens three optional sections into one row list of titles, books and book collections, where
 * sections one and three use `bookList` and section two uses `collectList`. Each section setter
 * rebuilds the whole list, view types are chosen by the row's class, and the holder keeps its
 * bound row so clicks go to the matching listener.
 */
package com.weldevia.xs.ui.main.Find;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookCollectInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页：三个区块依次排列，每块一个标题行；第一、三块是书（bookList），第二块是书单（collectList）。
 * 区块为 null 时不显示。
 */
public class FindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type is derived from each row's class in `getItemViewType`.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_BOOK = 1;
    private static final int TYPE_COLLECT = 2;

    private final Context context;
    /**
     * The sections are kept so that setting any one of them can rebuild all three in order.
     */
    private FindInfo first, second, third;
    /** 展开后的行：String 标题、BookInfo 书、BookCollectInfo 书单 */
    private final List<Object> rows = new ArrayList<>();
    private BookClickListener bookClickListener;
    private CollectClickListener collectClickListener;

    public interface BookClickListener {
        void onBookClick(BookInfo bookInfo);
    }

    public interface CollectClickListener {
        void onCollectClick(BookCollectInfo collectInfo);
    }

    /**
     * Only the layout manager is set here; the caller still attaches this adapter.
     */
    public FindAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setBookClickListener(BookClickListener bookClickListener) {
        this.bookClickListener = bookClickListener;
    }

    public void setCollectClickListener(CollectClickListener collectClickListener) {
        this.collectClickListener = collectClickListener;
    }

    public void setFirstSection(FindInfo info) {
        first = info;
        rebuild();
    }

    public void setSecondSection(FindInfo info) {
        second = info;
        rebuild();
    }

    public void setThirdSection(FindInfo info) {
        third = info;
        rebuild();
    }

    private void rebuild() {
        rows.clear();
        addSection(first, first == null ? null : first.bookList);
        addSection(second, second == null ? null : second.collectList);
        addSection(third, third == null ? null : third.bookList);
        notifyDataSetChanged();
    }

    private void addSection(FindInfo info, List<?> items) {
        // A null section, or one with a null or empty list, adds nothing, not even its title.
        if (info == null || items == null || items.isEmpty()) {
            return;
        }
        // A null title becomes an empty title row, so the section still has its header.
        rows.add(info.title == null ? "" : info.title);
        rows.addAll(items);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // Any row that is neither a String nor a BookInfo is treated as a collection, which `bind`
        // then casts.
        return row instanceof String ? TYPE_TITLE : row instanceof BookInfo ? TYPE_BOOK : TYPE_COLLECT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TITLE) {
            return new RowVH(inflater.inflate(R.layout.item_commen_header, parent, false));
        }
        // Books use one layout and collections use another, so `text` has to allow for missing
        // views.
        return new RowVH(inflater.inflate(viewType == TYPE_BOOK ? R.layout.item_commen_one : R.layout.item_commen_two, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RowVH) holder).bind(rows.get(position));
    }

    class RowVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        Object row;

        RowVH(View itemView) {
            super(itemView);
            // The listener is set once per holder and reads `row` at click time, so recycled
            // holders act on their current row.
            itemView.setOnClickListener(this);
        }

        private void text(int id, String value) {
            TextView tv = itemView.findViewById(id);
            // Ids missing from the current layout are skipped.
            if (tv != null) tv.setText(value);
        }

        void bind(Object row) {
            this.row = row;
            if (row instanceof String) {
                text(R.id.tv_title, (String) row);
            } else if (row instanceof BookInfo) {
                BookInfo book = (BookInfo) row;
                text(R.id.book_title, book.title);
                text(R.id.book_author, book.author);
                text(R.id.book_miaoshu, book.intro);
                text(R.id.book_tag, book.tag);
                ImageLoader.getInstance().loadImage(context, book.coverImage, (ImageView) itemView.findViewById(R.id.img_fengmian));
            } else {
                BookCollectInfo collect = (BookCollectInfo) row;
                text(R.id.tv_title, collect.title);
                text(R.id.tv_tujian, collect.description);
                ImageLoader.getInstance().loadImage(context, collect.coverImg, (ImageView) itemView.findViewById(R.id.img_fengmian));
            }
        }

        @Override
        public void onClick(View v) {
            // Title rows ignore clicks, as does any row whose listener is unset.
            if (row instanceof BookInfo && bookClickListener != null) {
                bookClickListener.onBookClick((BookInfo) row);
            } else if (row instanceof BookCollectInfo && collectClickListener != null) {
                collectClickListener.onCollectClick((BookCollectInfo) row);
            }
        }
    }
}
