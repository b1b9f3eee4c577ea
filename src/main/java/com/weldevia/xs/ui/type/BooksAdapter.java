/*
 * Shows a list of Books.Book rows in a RecyclerView, or a single placeholder row once data has
 * been set and the list is empty. setData replaces the whole list and marks the adapter loaded.
 * addData appends a page and notifies only the inserted range. Each BookVH keeps the book it last
 * bound, so its click listener, created once per holder, always opens details for the row's
 * current book.
 */
package com.weldevia.xs.ui.type;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.Books;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类 / 标签下的书（Books.Book）列表：封面、书名、作者、简介；点击打开书籍详情。
 * setData(null) 或空列表显示“暂无数据”。
 */
public class BooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_EMPTY = 1;

    private final Context context;
    private final List<Books.Book> books = new ArrayList<>();
    /**
     * False until the first setData, so an adapter still waiting for its first data shows no rows
     * instead of the placeholder.
     */
    private boolean loaded;

    public BooksAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Books.Book> list) {
        // Entries are copied into the adapter's own list, so the caller's list is not kept.
        books.clear();
        if (list != null) {
            books.addAll(list);
        }
        loaded = true;
        notifyDataSetChanged();
    }

    public void addData(List<Books.Book> list) {
        // A null or empty page is ignored, and addData never sets loaded.
        if (list != null && !list.isEmpty()) {
            int start = books.size();
            books.addAll(list);
            // Example: 20 existing books plus 10 new ones notifies positions 20 to 29.
            notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list after loading gives one placeholder row. An empty list before loading
        // gives none.
        return books.isEmpty() && loaded ? 1 : books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so every row is a book whenever any
        // book exists.
        return books.isEmpty() ? TYPE_EMPTY : TYPE_BOOK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commen_nodata, parent, false)) {
            };
        }
        return new BookVH(LayoutInflater.from(context).inflate(R.layout.item_commen_one, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder has nothing to bind.
        if (holder instanceof BookVH) {
            ((BookVH) holder).bind(books.get(position));
        }
    }

    class BookVH extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title, author, intro, tag;
        Books.Book book;

        BookVH(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.img_fengmian);
            title = itemView.findViewById(R.id.book_title);
            author = itemView.findViewById(R.id.book_author);
            intro = itemView.findViewById(R.id.book_miaoshu);
            tag = itemView.findViewById(R.id.book_tag);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before the first bind, or from a non-Activity context, are ignored,
                    // because starting the detail screen needs an Activity.
                    if (book != null && context instanceof Activity) {
                        BookDetailActivity.start((Activity) context, book.book_id);
                    }
                }
            });
        }

        void bind(Books.Book book) {
            this.book = book;
            title.setText(book.book_name);
            author.setText(book.author);
            intro.setText(book.intro);
            tag.setText(book.cate_name);
            // The cover is requested again on every bind, into the recycled ImageView.
            ImageLoader.getInstance().loadImage(context, book.face_url, cover);
        }
    }
}
