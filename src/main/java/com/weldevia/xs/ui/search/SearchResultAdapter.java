/*
 * Lists book search results in a RecyclerView followed by one footer that shows the paging load
 * state. Rows come from books, which appendBooks replaces on page 1 and extends on later pages.
 * loadState, set through setLoadState, decides which footer views are visible. With no header,
 * rows take positions 0 to books.size() - 1 and the footer comes right after them, so the count is
 * the number of books plus one. Tapping a row opens that book's detail screen.
 */
package com.weldevia.xs.ui.search;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果展示。
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    public SearchListener listener;
    private LayoutInflater inflater;

    private Context context;

    public static final int TYPE_FOOTER = 20;
    public static final int TYPE_ROW = 1;
    /**
     * Footer state from 0 to 3, as described at setLoadState; it starts at 2, which hides the load
     * layout.
     */
    private int loadState = 2;
    /**
     * Owned by the adapter and never replaced; appendBooks adds entries into it, so later adding
     * or removing in the caller's list does not change it.
     */
    private final List<BookInfo> books;

    @Override
    public SearchResultAdapter.SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SearchResultAdapter.SearchResultViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SearchResultAdapter(Context context) {
        this.books = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public SearchResultViewHolder createHolder(final ViewGroup parent, int viewType) {
        SearchResultViewHolder viewHolder = null;

        if (viewType == TYPE_ROW) {
            View rootView = LayoutInflater.from(context)
                    .inflate(R.layout.item_commen_one, parent, false);
            viewHolder = new SearchResultAdapter.RstVH(rootView);
        } else if (viewType == TYPE_FOOTER) {
            View rootView = LayoutInflater.from(context)
                    .inflate(R.layout.load_more_footview_layout, parent, false);
            viewHolder = new SearchResultAdapter.FooterViewHolder(rootView);
        }

        return viewHolder;
    }

    public void bindHolder(SearchResultViewHolder viewHolder, int position) {
        // The type is recomputed from the position, and a row reads books.get(position) directly,
        // which matches the row range only while getHeaderCount stays 0.
        int type = getItemViewType(position);
        if (type == TYPE_ROW) {
            viewHolder.bind(books.get(position));
        } else if (type == TYPE_FOOTER) {
            // The footer's look comes only from loadState, not from its bind method, so each
            // setLoadState call shows on the next rebind.
            FooterViewHolder footerViewHolder = (SearchResultAdapter.FooterViewHolder) viewHolder;
            // A state outside 0 to 3 matches no case and leaves a reused footer with whatever
            // visibilities it had before.
            switch (loadState) {
                case 1://正加载更多
                    footerViewHolder.tvLoadText.setText("正加载更多...");
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 2://隐藏加载布局

                    // Only the progress bar and the outer load layout are touched here; the text
                    // and end view keep their previous visibility inside the hidden layout.
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.GONE);
                    break;
                case 3://无更多数据，显示底部
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.GONE);
                    footerViewHolder.foot.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 0://点击加载更多(上拉加载更多)
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setText("上拉加载更多");
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 books, positions 0 to 2 are rows, 3 is the footer and anything else is -1; with
        // no books the footer is at 0.
        if (books.size() > 0) {
            int headerCount = getHeaderCount();
            if (position >= headerCount && position < headerCount + books.size()) {
                return TYPE_ROW;
            }
        }
        if (position == getFooterPosition()) {
            return TYPE_FOOTER;
        }
        return -1;
    }

    public void appendBooks(List<BookInfo> books, int pageNo) {
        if (books != null) {
            // Page 1 replaces the list, later pages append, and null clears it; for example, 10
            // books on page 1 then 10 on page 2 give 20 rows with the footer at 20.
            if (pageNo == 1) {
                this.books.clear();
                this.books.addAll(books);
            } else {
                this.books.addAll(books);
            }
        } else {
            this.books.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (books.size() > 0) {
            count += books.size();
        }
        // The footer is always counted, so an empty result still has one item.
        count += 1;
        return count;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }
    class RstVH extends SearchResultViewHolder implements View.OnClickListener {


        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.view_top1)
        View viewTop1;
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.book_title)
        TextView bookTitle;
        @BindView(R.id.book_tag)
        TextView bookTag;
        @BindView(R.id.book_miaoshu)
        TextView bookMiaoshu;
        @BindView(R.id.book_author)
        TextView bookAuthor;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.view)
        View view;
        private BookInfo book;

        public RstVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object item) {
            if (item == null)
                return;
            book = ((BookInfo) item);
            // Only the row whose id equals the first book's id shows the top spacer, marking the
            // start of the list.
            if (book.getId() == books.get(0).getId()) {
                viewTop.setVisibility(View.VISIBLE);
            } else {
                viewTop.setVisibility(View.GONE);
            }
            // Every field has an else branch so a reused row never keeps text or a cover from the
            // book it showed before.
            if (StringUtils.isNotEmpty(book.title)) {
                bookTitle.setText(book.title);
            } else {
                bookTitle.setText("");
            }
            if (StringUtils.isNotEmpty(book.type)) {
                // Only the first segment of a semicolon-separated type is shown; for example,
                // "a;b" shows "a".
                String[] tags = book.type.split(";");
                bookTag.setText(tags[0]);
            } else {
                bookTag.setText("");
            }
            if (StringUtils.isNotEmpty(book.coverImage)) {
                // context is cast to Activity here and in onClick, so the adapter must be created
                // with an Activity.
                ImageLoader.getInstance().loadImage((Activity) context,book.coverImage, imgFengmian);
            } else {
                imgFengmian.setImageDrawable(null);
            }
            if (StringUtils.isNotEmpty(book.author)) {
                bookAuthor.setText(book.author);
            } else {
                bookAuthor.setText("");
            }
            // Status 2 gets the finished style and label; every other value, including unknown
            // ones, gets the ongoing style.
            if (book.status == 2) {
                tvStatus.setBackgroundResource(R.drawable.shape_stoke_dbebf5_radius6);
                tvStatus.setTextColor(context.getResources().getColor(R.color.commen_34A9EC));
                tvStatus.setText("完结");
            } else {
                tvStatus.setBackgroundResource(R.drawable.shape_stoke_fbc5d1_radius6);
                tvStatus.setTextColor(context.getResources().getColor(R.color.commen_F2728D));
                tvStatus.setText("连载");
            }
            if (StringUtils.isNotEmpty(book.intro)) {
                bookMiaoshu.setText(book.intro);
            } else {
                bookMiaoshu.setText("");
            }

        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                // book is set by bind, so a click opens the book this holder currently shows.
                BookDetailActivity.start((Activity) context, book.id);
                return;
            }
        }
    }

    abstract class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public SearchResultViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }

        abstract void bind(Object item);
    }

    /**
     * Its own bind and onClick do nothing; bindHolder sets its views from loadState instead.
     */
    public class FooterViewHolder extends SearchResultViewHolder implements View.OnClickListener {

        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;
        @BindView(R.id.foot)
        LinearLayout foot;
        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;
        @BindView(R.id.imgNoDate)
        ImageView imgNoDate;

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object item) {
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Always 0; getItemViewType and getFooterPosition add it, so rows start at 0 and the footer
     * follows right after them.
     */
    public int getHeaderCount() {
        return 0;
    }


    private int getFooterPosition() {
        return getHeaderCount() + books.size();
    }

    /**
     * 加载状态
     *
     * @param state 0:点击加载更多,显示上拉加载更多，1：正加载更多，2:隐藏加载布局，3:显示无更多数据
     */

    public void setLoadState(int state) {
        // Valid states are 0 to 3; the full refresh rebinds the footer so the new state shows.
        this.loadState = state;
        this.notifyDataSetChanged();
    }

}
