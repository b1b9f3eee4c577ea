/*
 * Feeds a RecyclerView with book rows showing cover, title, tag, author, latest chapter and click
 * count, followed by one load-more footer row. setBooks replaces or extends the list, and
 * setLoadState picks the footer's state; both trigger a full rebind. The RecyclerView asks
 * getItemCount and getItemViewType, creates holders through createHolder, and binds them through
 * bindHolder. bindHolder either passes the book at that position to BookViewHolder.bindData or
 * sets the footer's views from loadState. Tapping a book row opens BookDetailActivity for that
 * book's id, unless ClickUtils.canClick refuses the tap.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter has no holder type parameter, so onBindViewHolder casts each holder to
 * BaseViewHolder; both holders createHolder makes extend that class.
 */
public class ColumnAdapter1 extends RecyclerView.Adapter {

    public final static int TYPE_ITEM = 0;
    /**
     * A view type separate from TYPE_ITEM, so the RecyclerView never hands a book holder to the
     * footer position or the reverse.
     */
    public final static int TYPE_FOOTER = 20;

    /**
     * Footer states read by bindHolder; loadState starts at STATE_IDLE, which hides the footer
     * layout until setLoadState changes it.
     */
    public final static int STATE_LOADING = 1;
    public final static int STATE_IDLE = 2;
    public final static int STATE_NO_MORE = 3;
    /**
     * Private, so code outside this class selects the pull-up prompt by passing 0 to setLoadState.
     */
    private static final int STATE_PULL_UP = 0;

    private Context context;
    private LayoutInflater inflater;
    //书籍列表
    private List<BookInfo> books = new ArrayList<BookInfo>();

    private OnItemClickListener itemClickListener = null;

    //加载状态
    private int loadState = STATE_IDLE;
    //点击数显示
    private int clickCountDisplay;

    public ColumnAdapter1(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // The conditional always gives books.size(); one is added for the footer row, so an empty
        // list still gives a count of 1.
        int count = books.size() > 0 ? books.size() : 0;
        return ++count;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, only the footer test below can match, and position 0 is the footer.
        if (books.size() > 0) {
            int headerCount = getHeaderCount();
            if (position >= headerCount && position < headerCount + books.size()) {
                return TYPE_ITEM;
            }
        }

        // The footer is at index books.size(); with three books it is position 3.
        if (position == getFooterPosition()) {
            return TYPE_FOOTER;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because createHolder builds every holder this adapter uses.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View view = LayoutInflater.from(context).inflate(
                        R.layout.item_free_ad_data, parent, false);
                holder = new BookViewHolder(view);
                break;
            case TYPE_FOOTER:
                View footView = LayoutInflater.from(context).inflate(
                        R.layout.load_more_footview_layout, parent, false);
                holder = new FooterViewHolder(footView);
                break;
        }

        return holder;
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        // The type is recomputed from the position, so this switch must stay in step with
        // getItemViewType.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ITEM:
                // Uses the adapter position directly as the list index, which is correct only
                // while getHeaderCount returns 0.
                holder.bindData(books.get(position));
                break;
            case TYPE_FOOTER:
                FooterViewHolder footViewHolder = (FooterViewHolder) holder;

                // Each state sets visibility explicitly because a recycled footer keeps the
                // previous state's settings; STATE_IDLE leaves the text alone since it hides the
                // whole layout.
                switch (loadState) {
                    case STATE_PULL_UP:
                        footViewHolder.loadLayout.setVisibility(View.VISIBLE);
                        footViewHolder.pbLoad.setVisibility(View.GONE);
                        footViewHolder.tvLoadText.setText("上拉加载更多");
                        break;

                    case STATE_LOADING:
                        footViewHolder.tvLoadText.setText("正加载更多...");
                        footViewHolder.pbLoad.setVisibility(View.VISIBLE);
                        footViewHolder.loadLayout.setVisibility(View.VISIBLE);
                        break;

                    case STATE_IDLE:

                        footViewHolder.pbLoad.setVisibility(View.VISIBLE);
                        footViewHolder.loadLayout.setVisibility(View.GONE);
                        break;

                    case STATE_NO_MORE:
                        footViewHolder.pbLoad.setVisibility(View.GONE);
                        footViewHolder.tvLoadText.setText("暂无更多数据");
                        footViewHolder.loadLayout.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    /**
     * 设置书籍，page 为 1 时替换原有数据，否则追加
     */
    public void setBooks(List<BookInfo> books, int page) {
        // A null list keeps the current books but still notifies; any page other than 1, including
        // 0, appends. Example: page 1 with 10 books, then page 2 with 10, gives 20 book rows plus
        // the footer.
        if (books != null) {
            if (page == 1) {
                this.books.clear();
                this.books.addAll(books);
            } else {
                this.books.addAll(books);
            }
        }
        // A full refresh is used because the footer's position moves whenever the list size
        // changes.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(BookInfo book);
    }

    /**
     * Common base for both row kinds; the constructor scales the inflated view with AutoUtils, and
     * bindData takes Object so bindHolder can call it without knowing the holder's kind.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bindData(Object data);
    }

    /**
     * Keeps the last bound book so a tap opens the book now shown, even after the holder is
     * recycled.
     */
    public class BookViewHolder extends BaseViewHolder implements View.OnClickListener {
        private ImageView coverView;
        private TextView imgTitleView;
        private TextView imgAuthorView;
        private TextView titleView;
        private TextView tagView;
        private TextView authorView;
        private TextView clickView;
        private TextView introView;
        private BookInfo book;

        public BookViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.img_fengmian);
            titleView = (TextView) itemView.findViewById(R.id.tv_book_title);
            tagView = (TextView) itemView.findViewById(R.id.tv_book_tag);
            authorView = (TextView) itemView.findViewById(R.id.tv_book_author);
            clickView = (TextView) itemView.findViewById(R.id.tv_onclick);
            introView = (TextView) itemView.findViewById(R.id.tv_book_miaoshu);
            imgTitleView = (TextView) itemView.findViewById(R.id.tv_imgtitle);
            imgAuthorView = (TextView) itemView.findViewById(R.id.tv_imgauthor);
            // The whole row is the click target; taps go to onClick below.
            itemView.setOnClickListener(this);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        @Override
        void bindData(Object data) {
            // With null data, every view keeps what it showed for the previous book.
            if (data != null) {
                book = (BookInfo) data;

                // The overlay title and author are always filled, but they are visible only when
                // no cover image is displayed.
                imgTitleView.setText(book.title);
                imgAuthorView.setText(book.author);

                if (StringUtils.isNotEmpty(book.cover_image)) {
                    // The cover loads asynchronously; the listener shows the overlay text on
                    // failure and hides it once the image arrives.
                    Glide.with(ColumnAdapter1.this.context)
                            .load(book.cover_image)
                            .listener(new RequestListener<String, GlideDrawable>() {

                                @Override
                                public boolean onException(Exception e, String model,
                                                           Target<GlideDrawable> target,
                                                           boolean isFirstResource) {
                                    //显示书名作者
                                    imgTitleView.setVisibility(View.VISIBLE);
                                    imgAuthorView.setVisibility(View.VISIBLE);
                                    // Returning false lets Glide go on with its normal failure
                                    // handling; only the overlay visibility changes here.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource,
                                                               String model, Target<GlideDrawable> target,
                                                               boolean isFromMemoryCache, boolean isFirstResource) {
                                    //隐藏书名作者
                                    imgTitleView.setVisibility(View.GONE);
                                    imgAuthorView.setVisibility(View.GONE);
                                    // Returning false lets Glide put the loaded drawable into
                                    // coverView.
                                    return false;
                                }
                            }).into(coverView);
                } else {
                    // Cancels any pending load on this recycled view, so an earlier book's cover
                    // cannot arrive later and replace the splash drawable set below.
                    Glide.clear(coverView);
                    //显示书名作者
                    imgTitleView.setVisibility(View.VISIBLE);
                    imgAuthorView.setVisibility(View.VISIBLE);
                    coverView.setImageBitmap(BitmapFactory.decodeResource(
                            ColumnAdapter1.this.context.getResources(), R.drawable.splash));
                }

                // Empty fields clear their view, so a recycled row does not keep the previous
                // book's value there.
                if (StringUtils.isNotEmpty(book.title)) {
                    titleView.setText(book.title);
                } else {
                    titleView.setText("");
                }

                if (StringUtils.isNotEmpty(book.tag)) {
                    // Only the first ";"-separated segment is shown: "a;b" shows "a".
                    String[] tags = book.tag.split(";");
                    tagView.setText(tags[0]);
                } else {
                    tagView.setText("");
                }
                if (StringUtils.isNotEmpty(book.author)) {
                    authorView.setText(book.author);
                } else {
                    authorView.setText("");
                }
                if (StringUtils.isNotEmpty(book.latest_chapter_title)) {
                    // The latest chapter title is shown after a fixed prefix label; when the title
                    // is empty, the view is cleared and the prefix is not shown either.
                    introView.setText("更新至：" + book.latest_chapter_title);
                } else {
                    introView.setText("");
                }
                //处理数据量的显示
                if (book.fake_click_number != null) {
                    // Integer division picks the unit: at least 100,000,000 uses the yi suffix.
                    // Example: 123,456,789 gives 1, and 23,456,789 / 10,000,000 gives 2, so "1.2"
                    // plus the suffix.
                    if ((book.fake_click_number / 100000000) > 0) {
                        //已亿为单位
                        clickCountDisplay = book.fake_click_number / 100000000;
                        clickView.setText(clickCountDisplay + "."
                                + String.valueOf(book.fake_click_number % 100000000 / 10000000) + "亿点击");
                    } else if ((book.fake_click_number / 10000) > 0) {
                        // Example: 56,789 / 10,000 = 5 and 6,789 / 1,000 = 6, so "5.6" with the
                        // wan suffix; digits are cut off, not rounded, so 19,999 shows "1.9".
                        // Counts below 10,000 are shown as they are.
                        clickCountDisplay = book.fake_click_number / 10000;
                        clickView.setText(clickCountDisplay + "."
                                + String.valueOf(book.fake_click_number % 10000 / 1000) + "万点击");
                    } else {
                        clickView.setText(book.fake_click_number + "点击");
                    }
                } else {
                    clickView.setText("");
                }
            }

        }

        @Override
        public void onClick(View v) {
            // When ClickUtils.canClick() returns false, a toast is shown instead of opening
            // the detail screen.
            if (ClickUtils.canClick()) {
                // The cast requires the adapter to be built with an Activity as its context; book
                // is the one set by the latest bindData on this holder.
                BookDetailActivity.start((Activity) context, book.id);
            } else {
                ToastUtils.show("你点击的速度太快了");
            }
        }
    }

    /**
     * The footer's views are bound by ButterKnife; its onClick and bindData do nothing because
     * bindHolder sets its views from loadState.
     */
    public class FooterViewHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;
        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; bindHolder depends on them being set.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        void bindData(Object data) {

        }
    }

    public void setLoadState(int loadState) {
        // notifyDataSetChanged rebinds every row, and that is how the footer shows the new state.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        // No header rows; getItemViewType, the footer position and the index used in bindHolder
        // all rely on this 0.
        return 0;
    }

    private int getFooterPosition() {
        // The footer sits right after the last book, at index books.size().
        return getHeaderCount() + books.size();
    }
}
