/*
 * Shows a list of books in a RecyclerView where one viewType chosen for the whole adapter decides
 * which row holder and layout every row uses. createHolder picks DataVH or DataAllVH from that
 * type, and bindHolder sends each BookInfo to the holder's bindData. setData replaces the list and
 * the type together and redraws all rows. Tapping a row opens BookDetailActivity for the book
 * bound to it, so the context must be an Activity.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BookInfo> books = new ArrayList<>();
    /**
     * Shared by every row, so all rows use the same layout; it also picks each DataVH's subtitle
     * text.
     */
    private int viewType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast to BaseViewHolder holds.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public ItemAdapter(Context context, List<BookInfo> books, int viewType) {
        this.context = context;
        this.books = books;
        this.viewType = viewType;
    }
    /**
     * Ignores its viewType parameter and uses the adapter's own field: types 1, 3 and 4 give
     * DataVH and type 2 gives DataAllVH.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // 布局由适配器当前的类型决定
        if (this.viewType == 1 || this.viewType == 3 || this.viewType == 4) // 普通的item
            holder = new DataVH(LayoutInflater.from(context)
                    .inflate(R.layout.item_commen_context4, null, false));
        else if (this.viewType == 2)// 普通的item
            holder = new DataAllVH(LayoutInflater.from(context)
                    .inflate(R.layout.item_commen_one_redu, null, false));
        return holder;
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        // Chooses the bind path by holder class, since both holders take a BookInfo.
        if (holder instanceof DataVH) {
            ((DataVH) holder).bindData(books.get(position));
        }else if (holder instanceof DataAllVH) {
            ((DataAllVH) holder).bindData(books.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public void setData(List<BookInfo> books, int viewType) {
        // Copying first keeps a caller that passes this adapter's own list from having it emptied
        // by clear() before addAll.
        List<BookInfo> copy = new ArrayList<>(books);
        this.books.clear();
        this.books.addAll(copy);
        this.viewType = viewType;
        // Notifies a full change because the viewType, and so every row's layout, may have changed
        // too.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binding in the base constructor fills the subclass's @BindView fields before the
            // subclass constructor body reads imgFengmian.
            ButterKnife.bind(this, itemView);
        }

        abstract void bindData(Object data);
    }

    public class DataVH extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.tv_book_title)
        TextView tvBookTitle;
        @BindView(R.id.tv_bookauto)
        TextView tvBookauto;
        @BindView(R.id.view)
        View view;
        private WeakReference<ImageView> coverRef;

        public DataVH(View itemView) {
            super(itemView);
            // imgFengmian is already bound by the super constructor, so the weak reference points
            // at the real cover view.
            if (coverRef == null) {
                coverRef = new WeakReference<>(imgFengmian);
            }
            itemView.setOnClickListener(this);
        }

        private BookInfo book;

        @Override
        void bindData(Object data) {
            if (data != null) {
                // The bound book is kept so onClick can open its details.
                book = (BookInfo) data;
                // An empty title, author or cover clears what the recycled row showed before.
                if (StringUtils.isNotEmpty(book.getTitle())) {
                    tvBookTitle.setText(book.getTitle());
                } else {
                    tvBookTitle.setText("");
                }
                // The subtitle depends on the adapter's type: 1 shows the author, 3 an update date
                // text and 7 today's date text; other types leave the subtitle as it is.
                if (viewType == 1){
                    if (StringUtils.isNotEmpty(book.getAuthor())) {
                        tvBookauto.setText(book.getAuthor());
                    } else {
                        tvBookauto.setText("");
                    }
                }else if (viewType == 3){
                    tvBookauto.setText(DateUtils.getUpdateDateText());
                }else if (viewType == 7){
                    tvBookauto.setText(DateUtils.getTodayDateText());
                }
                if (StringUtils.isNotEmpty(book.getCoverImage())) {
                    if(null != coverRef.get())
                    ImageLoader.getInstance().loadImage(context, book.getCoverImage(), coverRef.get(), 4);
                } else {
                    // Without a cover URL, any pending Glide load is cancelled and the drawable
                    // cleared, so the recycled row does not show the previous book's cover.
                    Glide.clear(imgFengmian);
                    imgFengmian.setImageDrawable(null);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Opens details only when a book has been bound and ClickUtils.canClick() allows it.
            if (book != null && ClickUtils.canClick()) {
                // The cast requires the adapter to have been created with an Activity context.
                BookDetailActivity.start((Activity) context, book.id);
            }
        }
    }

    class DataAllVH extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.img_fengmian)
        ImageView imgFengmian;
        @BindView(R.id.tv_book_title)
        TextView tvBookTitle;
        @BindView(R.id.tv_redu)
        TextView tvRedu;
        @BindView(R.id.view)
        View view;
        private WeakReference<ImageView> coverRef;

        public DataAllVH(View itemView) {
            super(itemView);
            if (coverRef == null) {
                coverRef = new WeakReference<>(imgFengmian);
            }
            itemView.setOnClickListener(this);
        }

        private BookInfo book;

        @Override
        void bindData(Object data) {
            if (data != null) {
                book = (BookInfo) data;
                if (StringUtils.isNotEmpty(book.getTitle())) {
                    tvBookTitle.setText(book.getTitle());
                } else {
                    tvBookTitle.setText("");
                }
                // The redu text comes from DateUtils rather than from the book.
                tvRedu.setText(DateUtils.getReduText());
                if (StringUtils.isNotEmpty(book.getCoverImage())) {
                    if(null != coverRef.get())
                    ImageLoader.getInstance().loadImage(context, book.getCoverImage(), imgFengmian);
                } else {
                    // The cover is cleared when there is no URL, for the same reason as in DataVH.
                    Glide.clear(imgFengmian);
                    imgFengmian.setImageDrawable(null);
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (book != null && ClickUtils.canClick()) {
                BookDetailActivity.start((Activity) context, book.id);
            }
        }
    }

}
