/*
 * Shows a flat list of books, one row per book with cover, title, intro and a heat figure, and
 * opens a book's detail screen when its row is tapped. setBooks replaces the whole list and
 * redraws it. onCreateViewHolder inflates a row, and the holder's base constructor binds the row's
 * views. onBindViewHolder then hands the book at that position to the holder's bind. Each holder
 * also reads the adapter's own books list to decide whether its row shows the top and bottom
 * spacer views.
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
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GeilituijianAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BookInfo> books = new ArrayList<>();
    private int pageNum;
    private boolean showFooter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a DataGeilituijianVH for every
        // viewType.
        bindDataViewHolder((BindableViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDataViewHolder(parent, viewType);
    }

    public GeilituijianAdapter(final Context context) {
        this.context = context;
    }

    public BindableViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return new DataGeilituijianVH(LayoutInflater.from(context).inflate(R.layout.item_commen_geilituijian, parent, false));
    }

    public void bindDataViewHolder(BindableViewHolder holder, int position) {
        // position comes from the range that getItemCount reports, which is books.size().
        holder.bind(books.get(position));
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * stay hidden until setBooks is called again; notifyDataSetChanged then rebinds every row.
     */
    public void setBooks(List<BookInfo> books, int pageNum) {
        this.books.clear();
        this.books.addAll(books);
        this.pageNum = pageNum;
        notifyDataSetChanged();
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public abstract class BindableViewHolder extends RecyclerView.ViewHolder {
        abstract void bind(Object data);

        public BindableViewHolder(View view) {
            super(view);
            // Binding runs in the base constructor, so a subclass's @BindView fields are already
            // filled when the subclass constructor body runs.
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
        }
    }

    class DataGeilituijianVH extends BindableViewHolder implements View.OnClickListener {
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_redu)
        TextView tvRedu;
        @BindView(R.id.view_bottom)
        View viewBottom;
        @BindView(R.id.view_top)
        View viewTop;
        private WeakReference<ImageView> coverRef;
        private BookInfo book;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public DataGeilituijianVH(View view) {
            super(view);
            // imgFengmian is already bound by the base constructor, so the weak reference points
            // at the row's cover view.
            if (coverRef == null) {
                coverRef = new WeakReference<>(imgFengmian);
            }
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (book != null) {
                if (ClickUtils.canClick()) {
                    // The cast needs the adapter to have been built with an Activity context, or
                    // the tap throws ClassCastException.
                    BookDetailActivity.start((Activity) context, book.id);
                }
            }
        }

        @Override
        void bind(Object data) {
            if (data != null) {
                book = (BookInfo) data;
                // Ids are compared with the first and last books in the list. With three books,
                // only the first row shows viewTop and only the third shows viewBottom. With a
                // single book, both spacers show. A book sharing an id with the first or last book
                // also shows that spacer.
                if (book.getId() == books.get(0).getId()) {
                    viewTop.setVisibility(View.VISIBLE);
                } else {
                    viewTop.setVisibility(View.GONE);
                }
                if (book.getId() == books.get(books.size() - 1).getId()) {
                    viewBottom.setVisibility(View.VISIBLE);
                } else {
                    viewBottom.setVisibility(View.GONE);
                }
                // An empty title or intro clears the view's text.
                if (StringUtils.isNotEmpty(book.getTitle())) {
                    tvTitle.setText(book.getTitle());
                } else {
                    tvTitle.setText("");
                }
                if (StringUtils.isNotEmpty(book.getIntro())) {
                    tvDes.setText(book.getIntro());
                } else {
                    tvDes.setText("");
                }

                // The heat value is placed between a fixed text prefix and a degree-like sign.
                tvRedu.setText("热度" + book.redu + "˚");
                if (StringUtils.isNotEmpty(book.getCoverImage())){
                    // The cover loads only while the weak reference still holds the view.
                    if (coverRef.get() != null) {
                        ImageLoader.getInstance().loadImage(context, book.getCoverImage(), coverRef.get(), 4);
                    }
                } else {
                    // With no cover URL, any Glide load pending on this recycled view is cleared
                    // and its image removed, so the row does not keep the previous book's cover.
                    Glide.clear(imgFengmian);
                    imgFengmian.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }
}
