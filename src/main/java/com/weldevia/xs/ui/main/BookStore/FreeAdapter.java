/*
 * Feeds one RecyclerView with up to four book sections stacked in a fixed order (recommend grid,
 * limited list, new grid, finished list), followed by an optional footer row. The section setters
 * copy each category's books into adapter-owned lists. getItemViewType and getItemCount then
 * derive every row from those list sizes through the chain of index helpers, so the three must
 * stay in step. createItemViewHolder picks a holder class per type, and bindItemViewHolder hands
 * it a category for header rows, a whole list for grid rows or one book for list rows. A single
 * CountDownTimer owned by the adapter drives the recommend header's countdown.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.CustomItemAnimator;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FreeAdapter extends RecyclerView.Adapter {
    /**
     * Each constant tags one row kind; the values only need to differ from one another and from
     * the -1 that getItemViewType returns for unmatched positions.
     */
    public final static int TYPE_DATA_TITLE = 1;
    public final static int TYPE_GRID_FIRST = 2;//推荐
    public final static int TYPE_TITLE_SECOND = 4;
    public final static int TYPE_LIMITED_BOOK = 5;
    public final static int TYPE_TITLE_THIRD = 6;
    public final static int TYPE_GRID_SECOND = 7;
    public final static int TYPE_TITLE_FOURTH = 8;
    public final static int TYPE_ITEM_SECOND = 9;
    public final static int TYPE_FOOTER = 18;//底部

    /**
     * Adapter-owned copies of each section's books; a section and its header row appear only while
     * its list is non-empty.
     */
    private List<BookInfo> recommendBooks = new ArrayList<>();
    private List<BookInfo> limitedBooks = new ArrayList<>();
    private List<BookInfo> newBooks = new ArrayList<>();
    private List<BookInfo> finishedBooks = new ArrayList<>();
    /**
     * Shared by every DataTitleVH bind, so a new countdown must cancel the previous one before it
     * starts.
     */
    private CountDownTimer countDownTimer;
    /**
     * Cast to Activity by the holders when loading covers and opening book details, so it must be
     * an Activity.
     */
    private Context context;
    /**
     * Read only by getItemCount; getItemViewType types the slot after the last section as footer
     * whether or not this is set.
     */
    private boolean hasFooter = false;
    private RecyclerView recyclerView;

    /**
     * Installs its own grid layout manager on recyclerView right away, replacing any the caller
     * set; the constructor does not attach the adapter itself.
     */
    public FreeAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        setupLayoutManager();
    }

    private void setupLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every type falls to default and spans all 4 columns, so each row fills the width
                // and the grid lays rows out as a single column.
                int vt = getItemViewType(position);
                switch (vt) {
                    default:
                        return 4;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds only BaseViewHolder subclasses.
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * The three header types share TitleVH, the two grid types share Data4VH and the two per-book
     * types share Data1VH, each inflated against parent without attaching. An unknown type yields
     * null.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE_SECOND || viewType == TYPE_TITLE_THIRD || viewType == TYPE_TITLE_FOURTH) {
            return new TitleVH(LayoutInflater.from(context).inflate(R.layout.item_commen_header, parent, false));
        } else if (viewType == TYPE_GRID_FIRST || viewType == TYPE_GRID_SECOND) {
            return new Data4VH(LayoutInflater.from(context).inflate(R.layout.item_rv_layout, parent, false));
        } else if (viewType == TYPE_ITEM_SECOND || viewType == TYPE_LIMITED_BOOK) {
            return new Data1VH(LayoutInflater.from(context).inflate(R.layout.item_commen_one, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new FootVH(LayoutInflater.from(context).inflate(R.layout.item_commen_foot, parent, false));
        } else if (viewType == TYPE_DATA_TITLE) {
            return new DataTitleVH(LayoutInflater.from(context).inflate(R.layout.item_commen_xianmian_title, parent, false));
        }
        return null;
    }

    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Recomputes the type from position, then passes each holder the object it expects: a
        // category for header rows, a whole list for grid rows, one book for list rows and null
        // for the footer.
        int vt = getItemViewType(position);
        if (vt == TYPE_DATA_TITLE) {
            holder.bind(recommendCategory, position);
        } else if (vt == TYPE_TITLE_SECOND) {
            holder.bind(limitedCategory, position);
        } else if (vt == TYPE_TITLE_THIRD) {
            holder.bind(newCategory, position);
        } else if (vt == TYPE_TITLE_FOURTH) {
            holder.bind(finishedCategory, position);
        } else if (vt == TYPE_GRID_FIRST) {
            holder.bind(recommendBooks, position);
        } else if (vt == TYPE_LIMITED_BOOK) {
            // Offset into the limited list. E.g. with recommend books present, the limited header
            // sits at 2 and books start at 3, so position 4 binds limitedBooks.get(1). An index
            // past the list leaves the holder unchanged.
            int index = position - getLimitedBooksIndex();
            if (index < limitedBooks.size()) {
                holder.bind(limitedBooks.get(index), position);
            }
        } else if (vt == TYPE_GRID_SECOND) {
            holder.bind(newBooks, position);
        } else if (vt == TYPE_ITEM_SECOND) {
            // Same offset scheme for the finished list, measured from getFinishedBooksIndex().
            int index = position - getFinishedBooksIndex();
            if (index < finishedBooks.size()) {
                holder.bind(finishedBooks.get(index), position);
            }
        } else if (vt == TYPE_FOOTER) {
            // The footer holder ignores its argument.
            holder.bind(null, position);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Sections are tested in display order, and each only when its list is non-empty, so an
        // empty section takes no positions and its index helpers collapse onto the next section's
        // start.
        if (recommendBooks.size() > 0) {
            if (getBaseIndex() == position) {
                return TYPE_DATA_TITLE;
            }

            if (position == getFirstBooksIndex()) {
                return TYPE_GRID_FIRST;
            }
        }

        if (limitedBooks.size() > 0) {
            if (position == getLimitedTitleIndex()) {
                return TYPE_TITLE_SECOND;
            }
            // Per-book section: each position in [start, start + size) is one limited book row.
            if ((position >= getLimitedBooksIndex()) && (position < (getLimitedBooksIndex() + limitedBooks.size()))) {
                return TYPE_LIMITED_BOOK;
            }
        }

        if (newBooks.size() > 0) {
            if (getNewTitleIndex() == position) {
                return TYPE_TITLE_THIRD;
            }

            // Unlike the limited and finished sections, the new books occupy a single grid row
            // however many there are.
            if (position == getNewBooksIndex()) {
                return TYPE_GRID_SECOND;
            }
        }

        if (finishedBooks.size() > 0) {
            if (getFinishedTitleIndex() == position) {
                return TYPE_TITLE_FOURTH;
            }

            if ((position >= getFinishedBooksIndex()) && (position < (getFinishedBooksIndex() + finishedBooks.size()))) {
                return TYPE_ITEM_SECOND;
            }
        }

        // Reached only when no section matched. The footer slot is typed even when hasFooter is
        // false, but getItemCount then leaves it out.
        if (getFooterIndex() == position) {
            return TYPE_FOOTER;
        }
        // Unmatched positions get -1, for which createItemViewHolder builds no holder.
        return -1;
    }


    @Override
    public int getItemCount() {
        // Mirrors the index helpers: each non-empty section adds one header, grid sections add one
        // row and list sections add one row per book. Example: 3 recommend, 2 limited, 0 new and 4
        // finished books plus a footer give 2 + 3 + 0 + 5 + 1 = 11 rows, positions 0 to 10.
        int topNum = recommendBooks.size() > 0 ? 0 + 1 : 0;//题目
        topNum += recommendBooks.size() > 0 ? 1 : 0;//数据

        int limitedNum = topNum + (limitedBooks.size() > 0 ? 1 : 0);//题目
        limitedNum += limitedBooks.size();//数据

        int newNum = limitedNum + (newBooks.size() > 0 ? 1 : 0);//题目
        newNum += newBooks.size() > 0 ? 1 : 0;//数据

        int finishNum = newNum + (finishedBooks.size() > 0 ? 1 : 0);//题目
        finishNum += finishedBooks.size();//数据
        finishNum += hasFooter ? 1 : 0;
        return finishNum;
    }

    /**
     * Header data for the recommend section; its bookInfos is nulled once the books are copied
     * out.
     */
    private NovelCategoryInfoVo recommendCategory;

    /**
     * 推荐
     */
    public void setRecommendCategory(NovelCategoryInfoVo category) {
        // Clears before the null check, so null empties and hides the section; the last non-null
        // category stays stored but is no longer shown. Otherwise category.bookInfos must be
        // non-null for addAll, and the caller's object is changed because its bookInfos is set to
        // null after copying.
        recommendBooks.clear();
        if (category != null) {
            recommendBooks.addAll(category.bookInfos);
            this.recommendCategory = category;
            this.recommendCategory.bookInfos = null;
        }
    }

    private NovelCategoryInfoVo limitedCategory;

    /**
     * 限免
     */
    public void setLimitedCategory(NovelCategoryInfoVo category) {
        // Same copy-then-null steps as setRecommendCategory, for the per-book limited section.
        limitedBooks.clear();
        if (category != null) {
            limitedBooks.addAll(category.bookInfos);
            this.limitedCategory = category;
            this.limitedCategory.bookInfos = null;
        }
    }

    private NovelCategoryInfoVo newCategory;

    /**
     * 新书
     */
    public void setNewCategory(NovelCategoryInfoVo category) {
        // Same steps for the new section, whose books all share one grid row. None of these four
        // setters notifies the adapter; callers must refresh afterwards, as the section setters
        // below do.
        newBooks.clear();
        if (category != null) {
            newBooks.addAll(category.bookInfos);
            this.newCategory = category;
            this.newCategory.bookInfos = null;
        }
    }

    private NovelCategoryInfoVo finishedCategory;

    /**
     * 完结
     */
    public void setFinishedCategory(NovelCategoryInfoVo category) {
        // Same steps for the finished section; setBookList later adds to or replaces this list
        // without touching finishedCategory.
        finishedBooks.clear();
        if (category != null) {
            finishedBooks.addAll(category.bookInfos);
            this.finishedCategory = category;
            this.finishedCategory.bookInfos = null;
        }
    }

    /**
     * Does not notify the adapter, unlike setLoadState, so the footer change shows only after the
     * next refresh.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * FreeFragment 的区块：第一块放推荐、第二块放限免、第三块放完结，null 时去掉该块
     */
    public void setFirstSection(FindInfo section) {
        // Each section setter converts the section, replaces that section's books and then redraws
        // the whole list with notifyDataSetChanged.
        setRecommendCategory(toCategory(section));
        notifyDataSetChanged();
    }

    public void setSecondSection(FindInfo section) {
        setLimitedCategory(toCategory(section));
        notifyDataSetChanged();
    }

    public void setThirdSection(FindInfo section) {
        setFinishedCategory(toCategory(section));
        notifyDataSetChanged();
    }

    /**
     * Builds a fresh category from the section's id and title. A null bookList becomes an empty
     * list, so the setters' addAll never receives null and the section is hidden as empty.
     */
    private NovelCategoryInfoVo toCategory(FindInfo section) {
        if (section == null) {
            return null;
        }
        NovelCategoryInfoVo category = new NovelCategoryInfoVo();
        category.id = section.id;
        category.title = section.title;
        category.bookInfos = section.bookList != null ? section.bookList : new ArrayList<BookInfo>();
        return category;
    }

    /**
     * 第三块所在分类的分页书目，接在完结块后面；page 为 1 时替换
     */
    public void setBookList(List<BookInfo> books, int page) {
        // books must not be null because addAll is called on it. Example: page 1 with 10 books
        // leaves finishedBooks at 10, and page 2 with 10 more makes 20, so 20 finished rows follow
        // the finished header.
        if (page == 1) {
            finishedBooks.clear();
        }
        finishedBooks.addAll(books);
        notifyDataSetChanged();
    }

    /**
     * 加载状态：2 不显示底部，其它状态显示底部
     */
    public void setLoadState(int loadState) {
        // Unlike setHasFooter, this also redraws the list right away.
        hasFooter = loadState != 2;
        notifyDataSetChanged();
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
        }

        /**
         * Receives whatever bindItemViewHolder picked for the row type; each subclass casts it to
         * the type it expects.
         */
        abstract void bind(Object object, int position);

    }

    class TitleVH extends FreeAdapter.BaseViewHolder {
        private NovelCategoryInfoVo category;
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_right)
        ImageView imgRight;
        @BindView(R.id.tv_hunayihuan)
        TextView tvHunayihuan;

        public TitleVH(View view) {
            super(view);
        }

        @Override
        void bind(Object object, int position) {
            // A null object keeps the previous title. The right image and tvHunayihuan are hidden
            // on every bind, so these headers never show them.
            if (object != null) {
                category = (NovelCategoryInfoVo) object;
                tvTitle.setText(category.title);
            }
            imgRight.setVisibility(View.GONE);
            tvHunayihuan.setVisibility(View.GONE);
        }
    }

    class DataTitleVH extends FreeAdapter.BaseViewHolder {
        private NovelCategoryInfoVo category;
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.time1)
        TextView time1;
        @BindView(R.id.time2)
        TextView time2;
        @BindView(R.id.time3)
        TextView time3;

        public DataTitleVH(View view) {
            super(view);
        }

        @Override
        void bind(Object object, int position) {
            // Only the recommend header uses this holder. A positive endTime restarts the
            // adapter's single countdown, while an endTime of 0 or less leaves the timer and the
            // time texts as they were.
            if (object != null) {
                category = (NovelCategoryInfoVo) object;
                tvTitle.setText(category.title);
                if (category.endTime > 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    long endTime = category.endTime;
                    // The remaining time drives a timer ticking every 1000 ms, and each tick shows
                    // elements 1 to 3 of DateUtils.formatDuration's result; element 0 is not
                    // shown. Example: an endTime 90 seconds ahead starts a 90000 ms countdown that
                    // updates the three fields about once a second.
                    if (endTime - System.currentTimeMillis() > 0) {
                        countDownTimer = new CountDownTimer(endTime - System.currentTimeMillis(), 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                String[] times = DateUtils.formatDuration(millisUntilFinished);
                                time1.setText(times[1]);
                                time2.setText(times[2]);
                                time3.setText(times[3]);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    } else {
                        // Already past: show zeros in all three fields instead of counting.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        time1.setText("00");
                        time2.setText("00");
                        time3.setText("00");
                    }
                }
            }
            // Hidden on every bind, whether or not a category was given.
            viewTop.setVisibility(View.GONE);
        }

    }

    /**
     * Card for one book: cover, title and the charge price drawn with a strike-through line.
     */
    public class DataXianmianVH extends FreeAdapter.BaseViewHolder implements View.OnClickListener {
        BookInfo bookInfo;
        @BindView(R.id.img_fengmian1)
        ImageView imgFengmian1;
        @BindView(R.id.tv_title1)
        TextView tvTitle1;
        @BindView(R.id.tvPrize)
        TextView tvPrize;
        /**
         * Weak reference to the cover view, taken in the constructor after ButterKnife has filled
         * imgFengmian1.
         */
        private WeakReference<ImageView> coverRef;

        public DataXianmianVH(View view) {
            super(view);
            coverRef = new WeakReference<>(imgFengmian1);
            view.setOnClickListener(this);
        }

        @Override
        void bind(Object object, int position) {
            if (object != null) {
                bookInfo = (BookInfo) object;

                if (StringUtils.isNotEmpty(bookInfo.title)) {
                    tvTitle1.setText(bookInfo.title);
                } else {
                    tvTitle1.setText("");
                }
                // The loader gets context cast to Activity and the view through coverRef; an empty
                // cover URL or a cleared reference blanks the image instead.
                if (StringUtils.isNotEmpty(bookInfo.coverImage) && coverRef.get() != null) {
                    ImageLoader.getInstance().loadImage((Activity) context, bookInfo.coverImage, coverRef.get());
                } else {
                    imgFengmian1.setImageDrawable(null);
                }
                // Concatenating with an empty string turns the value from getChargePrice into
                // text.
                tvPrize.setText("" + bookInfo.getChargePrice());
                tvPrize.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            }
        }

        @Override
        public void onClick(View v) {
            // Opens the detail screen for the book from the last bind.
            BookDetailActivity.start((Activity) context, bookInfo.id);
        }
    }


    /**
     * Row for one book from the limited or finished list; the whole row view is its click target.
     */
    class Data1VH extends FreeAdapter.BaseViewHolder implements View.OnClickListener {
        private BookInfo bookInfo;
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.book_title)
        TextView bookTitle;
        @BindView(R.id.book_miaoshu)
        TextView bookMiaoshu;
        @BindView(R.id.book_author)
        TextView bookAuthor;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.book_tag)
        TextView bookTag;
        @BindView(R.id.view)
        View view;
        private WeakReference<ImageView> coverRef;

        public Data1VH(View view) {
            super(view);
            coverRef = new WeakReference<>(imgFengmian);
            view.setOnClickListener(this);
        }

        @Override
        void bind(Object object, int position) {
            if (object != null) {
                bookInfo = (BookInfo) object;
                // Fields are set when non-empty. An empty value clears the text or cover left
                // by a previously bound book.
                if (StringUtils.isNotEmpty(bookInfo.title)) {
                    bookTitle.setText(bookInfo.title);
                } else {
                    bookTitle.setText("");
                }

                if (StringUtils.isNotEmpty(bookInfo.type)) {
                    // Only the first ';'-separated part of type is shown: "a;b;c" shows "a", and a
                    // value without ';' is shown whole.
                    String[] cs = bookInfo.type.split(";");
                    bookTag.setText(cs[0]);
                } else {
                    bookTag.setText("");
                }

                if (StringUtils.isNotEmpty(bookInfo.coverImage) && coverRef.get() != null) {
                    ImageLoader.getInstance().loadImage((Activity) context, bookInfo.coverImage, coverRef.get());
                } else {
                    imgFengmian.setImageDrawable(null);
                }
                if (StringUtils.isNotEmpty(bookInfo.author)) {
                    bookAuthor.setText(bookInfo.author);
                } else {
                    bookAuthor.setText("");
                }
                // Status 2 gets the 完结 badge style; every other value, including 0, gets the 连载
                // style.
                if (bookInfo.status == 2) {
                    tvStatus.setBackgroundResource(R.drawable.shape_stoke_dbebf5_radius6);
                    tvStatus.setTextColor(context.getResources().getColor(R.color.commen_34A9EC));
                    tvStatus.setText("完结");
                } else {
                    tvStatus.setBackgroundResource(R.drawable.shape_stoke_fbc5d1_radius6);
                    tvStatus.setTextColor(context.getResources().getColor(R.color.commen_F2728D));
                    tvStatus.setText("连载");
                }
                if (StringUtils.isNotEmpty(bookInfo.intro)) {
                    bookMiaoshu.setText(bookInfo.intro);
                } else {
                    bookMiaoshu.setText("");
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A click before any book is bound does nothing. Repeated clicks pass only when
            // ClickUtils.canClick() allows them.
            if (bookInfo != null && ClickUtils.canClick()) {
                BookDetailActivity.start((Activity) context, bookInfo.id);
            }
        }

    }

    /**
     * Footer row; it carries no data and its bind does nothing.
     */
    public class FootVH extends FreeAdapter.BaseViewHolder {
        public FootVH(View view) {
            super(view);
        }

        @Override
        void bind(Object object, int position) {

        }
    }

    /**
     * Holds a nested 4-column grid for the two grid sections; one ItemAdapter per holder is reused
     * across binds.
     */
    public class Data4VH extends FreeAdapter.BaseViewHolder {
        @BindView(R.id.item_rv)
        RecyclerView itemRv;
        private ItemAdapter itemAdapter;

        public Data4VH(View itemView) {
            super(itemView);
            // Sets up the nested list once per holder: adapter, 4-column auto-measuring layout
            // manager and item animator.
            if (itemAdapter == null) {
                itemAdapter = new ItemAdapter(itemView.getContext());
                GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
                gridLayoutManager.setAutoMeasureEnabled(true);
                itemRv.setAdapter(itemAdapter);
                itemRv.setLayoutManager(gridLayoutManager);
                itemRv.getItemAnimator().setChangeDuration(0);
                itemRv.setItemAnimator(new CustomItemAnimator());
            }

        }

        @Override
        void bind(Object object, int position) {
            if (object != null) {
                List<BookInfo> data = (List<BookInfo>) object;
                // This no-argument getItemViewType() is the holder's own type from creation, not
                // the adapter method. The recommend grid passes 2 to ItemAdapter.setData and the
                // new-books grid passes 1.
                if (getItemViewType() == TYPE_GRID_FIRST) {
                    itemAdapter.setData(data, 2);
                } else {
                    itemAdapter.setData(data, 1);
                }

            }
        }
    }

    /**
     * Chain of row positions. Each helper starts from the previous one, adds a header slot only
     * when that section is non-empty, then adds 1 for a grid row or the list size for per-book
     * rows. With 3, 2, 0 and 4 books: recommend header 0, grid 1, limited header 2, books 3 to 4,
     * new header and grid both collapse to 5, finished header 5, books 6 to 9, footer 10.
     */
    private int getBaseIndex() {
        return 0;
    }

    private int getFirstBooksIndex() {
        // Adds 1 for the recommend header only when that list has books; otherwise getItemViewType
        // never matches this slot because it checks the list size first.
        return getBaseIndex() + (recommendBooks.size() > 0 ? 1 : 0);
    }

    private int getLimitedTitleIndex() {
        return getFirstBooksIndex() + (recommendBooks.size() > 0 ? 1 : 0);
    }

    private int getLimitedBooksIndex() {
        return getLimitedTitleIndex() + (limitedBooks.size() > 0 ? 1 : 0);
    }

    private int getNewTitleIndex() {
        // No header offset is added here, because the limited section spans one row per book.
        return getLimitedBooksIndex() + limitedBooks.size();
    }

    private int getNewBooksIndex() {
        return getNewTitleIndex() + (newBooks.size() > 0 ? 1 : 0);
    }

    private int getFinishedTitleIndex() {
        // The new section occupies at most one grid row, so only 1 is added for it.
        return getNewBooksIndex() + (newBooks.size() > 0 ? 1 : 0);
    }

    private int getFinishedBooksIndex() {
        return getFinishedTitleIndex() + (finishedBooks.size() > 0 ? 1 : 0);
    }

    private int getFooterIndex() {
        // The footer sits directly after the last finished book.
        return getFinishedBooksIndex() + finishedBooks.size();
    }
}
