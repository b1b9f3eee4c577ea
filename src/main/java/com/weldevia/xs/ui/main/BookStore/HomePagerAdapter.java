/*
 * Feeds the book-store RecyclerView one flat list built from five book lists, plus an optional
 * header view and a closing load-more footer. Each section setter copies books into its own list
 * and calls notifyDataSetChanged. getItemViewType, getItemCount and the chain of position helpers
 * then compute every row's type and index only from those list sizes, so the three must stay in
 * step. createHolder maps each type to one of five holder classes, and bindHolder passes a title's
 * FindInfo or the book at the row's list index to that holder's bindData. The constructor installs
 * a three-column grid in which the grid-style book rows take one column and every other row takes
 * the full width.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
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

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示书城页面的adapter
 */

public class HomePagerAdapter extends RecyclerView.Adapter<HomePagerAdapter.BaseHolder> {

    /**
     * Footer states read by bindHolder: 0 is idle and 1 is loading. 2 is the starting value of
     * loadState and 3 shows the no-more-data text.
     */
    private static final int LOAD_STATE_IDLE = 0;
    private static final int LOAD_STATE_LOADING = 1;
    /**
     * View type of the last row. Its value lies outside the 0–9 range of the section types, so it
     * cannot collide with them.
     */
    private static final int TYPE_FOOTER = 20;

    // 条目类型
    public static final int TYPE_FIRST_BOOK = 2;
    public static final int TYPE_SECOND_BOOK = 3;

    public static final int TYPE_RECOMMEND_HEADER = 4;
    public static final int TYPE_RECOMMEND_BOOK = 5;

    public static final int TYPE_COLUMN_HEADER = 6;
    public static final int TYPE_COLUMN_BOOK = 7;

    public static final int TYPE_AD_HEADER = 8;
    public static final int TYPE_AD_BOOK = 9;

    /**
     * getItemViewType returns 0 for the caller-supplied header view and 1 for the first section's
     * title row.
     */
    public final static int TYPE_HEADER_VIEW = 0;
    public final static int TYPE_HEADER_DATA = 1;
    public final static int TYPE_LEGACY_BOOK = 2;
    public final static int TYPE_LEGACY_GRID = 3;

    /**
     * Used to inflate layouts, load covers with Glide and read resources. Holder taps also cast it
     * to Activity, so taps need an Activity here.
     */
    private Context context;
    private RecyclerView recyclerView;

    // 点击数按万/亿换算后的整数部分
    private int clickScale;

    private View headerView;
    private int loadState = 2;
    /**
     * These start as empty FindInfo objects, so a title row never binds null. Each setter replaces
     * only its own object.
     */
    private FindInfo firstFindInfo = new FindInfo();
    private FindInfo recommendInfo = new FindInfo();
    private FindInfo columnInfo = new FindInfo();
    private FindInfo adInfo = new FindInfo();

    /**
     * getItemCount and every position helper read these sizes. Any change to the lists must
     * therefore be followed by a notify call, as the setters do.
     */
    private List<BookInfo> firstBooks = new ArrayList<>();
    private List<BookInfo> secondBooks = new ArrayList<>();
    private List<BookInfo> recommendBooks = new ArrayList<>();
    private List<BookInfo> columnBooks = new ArrayList<>();
    private List<BookInfo> adBooks = new ArrayList<>();

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The grid layout manager is created and attached here, so the RecyclerView passed in has its
     * layout before any item exists. Any layout manager it already had is replaced.
     */
    public HomePagerAdapter(Context context,RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;

        setupGridLayout();
    }

    // 给adapter设置headerview
    public void setHeaderView(View headerView) {
        // A header view shifts every later position by one. Unlike the section setters, this does
        // not call notifyDataSetChanged().
        this.headerView = headerView;
    }

    // 配置GridLayout参数，书格条目占一列，其余条目占满一行
    private void setupGridLayout() {
        // A row has three spans. One-span items sit three to a row, and three-span items fill a
        // row alone.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup asks getItemViewType, so span sizes follow the current list sizes
                // after each notify.
                switch (getItemViewType(position)) {
                    case TYPE_SECOND_BOOK:
                    case TYPE_COLUMN_BOOK:
                        return 1;
                    default:
                        return 3;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
    }

    // 创建ViewHolder
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder vh = null;

        // Any type outside these groups, including -1 from getItemViewType, leaves vh null.
        if (viewType == TYPE_HEADER_VIEW) {
            // The caller's header view becomes the item view as is, with no inflating.
            // getItemViewType returns this type only when headerView is non-null.
            vh = new EmptyHolder(headerView);
        } else if (viewType == TYPE_RECOMMEND_HEADER || viewType == TYPE_AD_HEADER || viewType == TYPE_COLUMN_HEADER || viewType == TYPE_HEADER_DATA) {
            // All four title types, the first section's included, share one title layout.
            // SectionHeaderHolder decides by its own view type whether the more text shows.
            vh = new SectionHeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_frag_ad_title, parent, false));
        } else if (viewType == TYPE_FIRST_BOOK || viewType == TYPE_RECOMMEND_BOOK || viewType == TYPE_AD_BOOK) {
            vh = new BookHolder(LayoutInflater.from(context).inflate(R.layout.item_find_ad2, parent, false));
        } else if (viewType == TYPE_SECOND_BOOK || viewType == TYPE_COLUMN_BOOK) {
            // Second-section books and column books share the grid-cell layout. DiscountBookHolder
            // shows the discount views only for column books.
            vh = new DiscountBookHolder(LayoutInflater.from(context).inflate(R.layout.item_find_ad_homegrid1, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            vh = new FooterViewHolder(view);
        }
        return vh;
    }



    // 对ViewHolder赋值
    public void bindHolder(BaseHolder holder, int position) {
        // The type is recomputed from the position instead of being read from the holder, so it
        // matches the lists as they are now.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER_VIEW){
            holder.bindData(null);
        } else if (viewType == TYPE_HEADER_DATA) {
            holder.bindData(firstFindInfo);
        } else if (viewType == TYPE_RECOMMEND_HEADER) {
            holder.bindData(recommendInfo);
        } else if (viewType == TYPE_COLUMN_HEADER) {
            holder.bindData(columnInfo);
        } else if (viewType == TYPE_AD_HEADER) {
            holder.bindData(adInfo);
        } else if (viewType == TYPE_FOOTER) {
            // The footer's own bindData is empty, so its views are set here from loadState. A
            // state outside 0–3 changes nothing, and the views keep whatever a previous bind left.
            FooterViewHolder vh = (FooterViewHolder) holder;
            switch (loadState) {
                case LOAD_STATE_IDLE:
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    vh.pbLoad.setVisibility(View.GONE);
                    vh.tvLoadText.setText("上拉加载更多");
                    break;
                case LOAD_STATE_LOADING:
                    vh.tvLoadText.setText("正加载更多...");
                    vh.pbLoad.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    vh.pbLoad.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    vh.pbLoad.setVisibility(View.GONE);
                    vh.tvLoadText.setText("暂无更多数据");
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // 书籍条目按在各自列表中的位置赋值
        else if (viewType == TYPE_FIRST_BOOK) {
            // getItemViewType only returns a book type when position lies inside that list's range, so index is
            // never negative. The size check guards the upper end.
            int index = position - getFirstBooksStart();
            if (index < firstBooks.size()) {
                holder.bindData(firstBooks.get(index));
            }
        } else if (viewType == TYPE_SECOND_BOOK) {
            // With the example at getItemViewType, position 4 gives index 4 - 3 = 1, which is the
            // second grid book.
            int index = position - getSecondBooksStart();
            if (index < secondBooks.size()) {
                holder.bindData(secondBooks.get(index));
            }
        } else if (viewType == TYPE_RECOMMEND_BOOK) {
            int index = position - getRecommendBooksStart();
            if (index < recommendBooks.size()) {
                holder.bindData(recommendBooks.get(index));
            }
        } else if (viewType == TYPE_COLUMN_BOOK) {
            int index = position - getColumnBooksStart();
            if (index < columnBooks.size()) {
                holder.bindData(columnBooks.get(index));
            }
        } else if (viewType == TYPE_AD_BOOK) {
            int index = position - getAdBooksStart();
            if (index < adBooks.size()) {
                holder.bindData(adBooks.get(index));
            }
        }
    }

    /**
     * Checks run in row order, each section only when its list is non-empty, and the first match
     * wins. Example: a header view is set, the first section has 4 books (1 first, 3 second),
     * there are 2 recommend books, and column and ad are empty. Position 0 is the header view, 1
     * the first title, 2 the first book, 3–5 the second books, 6 the recommend title, 7–8 the
     * recommend books and 9 the footer. Any position that matches nothing returns -1.
     */
    @Override
    public int getItemViewType(int position) {

        if (headerView != null && getHeaderViewPosition() == position) {
            return TYPE_HEADER_VIEW;
        }
        else if (firstBooks.size() > 0 || secondBooks.size() > 0) {
            if (getHeaderViewCount() == position) {
                return TYPE_HEADER_DATA;
            }
        }

        if (firstBooks.size() > 0) {
            int start = getFirstBooksStart();
            if (position >= start && position < start + firstBooks.size())
                return TYPE_FIRST_BOOK;
        }

        if (secondBooks.size() > 0) {
            int start = getSecondBooksStart();
            if (position >= start && position < start + secondBooks.size())
                return TYPE_SECOND_BOOK;
        }

        if (recommendBooks.size() > 0) {
            if (getRecommendHeaderPosition() == position) {
                return TYPE_RECOMMEND_HEADER;
            } else {
                int start = getRecommendBooksStart();
                if (position >= start && position < start + recommendBooks.size())
                    return TYPE_RECOMMEND_BOOK;
            }
        }

        if (columnBooks.size() > 0) {
            if (getColumnHeaderPosition() == position) {
                return TYPE_COLUMN_HEADER;
            } else {
                int start = getColumnBooksStart();
                if (position >= start && position < start + columnBooks.size())
                    return TYPE_COLUMN_BOOK;
            }
        }

        if (adBooks.size() > 0) {
            if (adInfo != null && getAdHeaderPosition() == position) {
                return TYPE_AD_HEADER;
            } else {
                int start = getAdBooksStart();
                if (position >= start && position < start + adBooks.size())
                    return TYPE_AD_BOOK;
            }
        }

        // Every helper builds on the one before it. With all lists empty and no header view, the
        // footer is position 0 and is the only row.
        if (position == getFooterPosition()) {
            return TYPE_FOOTER;
        }

        return -1;
    }

    /**
     * This sum must agree with getItemViewType. It counts one slot for the header view if set and one
     * first-section title if either first-section list has books. Each non-empty later section
     * adds one title, then every book counts and the footer adds one. For the example at getItemViewType:
     * 1+1+1+3+1+2+1 = 10, so the footer is position 9.
     */
    @Override
    public int getItemCount() {
        int headerViewCount = headerView == null?0:1;

        // This uses the same either-list test as the title check in getItemViewType, so the two
        // agree on whether the first title row exists.
        int firstBooksHeaderCount = (firstBooks.size() > 0 || secondBooks.size() > 0)?1:0;

        return headerViewCount
                + firstBooksHeaderCount
                + firstBooks.size()
                + secondBooks.size()

                + recommendBooks.size()
                + (recommendBooks.size() > 0?1:0)

                + columnBooks.size()
                + (columnBooks.size() > 0?1:0)

                + adBooks.size()
                + (adBooks.size() > 0?1:0)

                + 1;//最后添的footerview
    }

    /**
     * Splits the section: the first book goes to firstBooks, the single wide row, and every later
     * book goes to secondBooks, the three-per-row grid. For example, 4 books give 1 and 3. An
     * empty bookList leaves both lists empty, so the section and its title take no rows.
     */
    public void setFirstFindInfo(FindInfo info) {
        if(info != null){
            firstFindInfo = null;
            firstBooks.clear();
            secondBooks.clear();

            firstFindInfo = info;
            for (int i = 0; i < firstFindInfo.bookList.size(); i++) {
                if(i==0){
                    firstBooks.add(info.bookList.get(i));
                }else {
                    secondBooks.add(info.bookList.get(i));
                }
            }

        }else {
            // A null info empties both lists, which also drops the title row. firstFindInfo keeps
            // the previous object.
            firstBooks.clear();
            secondBooks.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the recommend books with info.bookList. A null info clears them, and with them the
     * title row, while recommendInfo keeps its old object.
     */
    public void setRecommendInfo(FindInfo info) {
        if(info != null){
            recommendInfo = null;
            recommendBooks.clear();

            recommendInfo = info;
            recommendBooks.addAll(info.bookList);
        }else {
            recommendBooks.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Same pattern as setRecommendInfo, for the column section and its title.
     */
    public void setColumnInfo(FindInfo info) {
        if(info != null){
            columnInfo = null;
            columnBooks.clear();

            columnInfo = info;
            columnBooks.addAll(info.bookList);
        }else {
            columnBooks.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Assigns adInfo first and then refills the list. The result matches the other setters.
     */
    public void setAdInfo(FindInfo info) {
        if(info != null){
            adInfo = info;
            adBooks.clear();
            adBooks.addAll(info.bookList);
        }else {
            adBooks.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Pages in ad books without touching adInfo. Page 1 replaces the list and any other page
     * number appends, so passing page 2 twice adds its books twice. A null list clears all ad
     * books whatever the page.
     */
    public void setAdBookList(List<BookInfo> adBooks, int pageNumber) {
        if(adBooks != null){
            if (pageNumber == 1){
                this.adBooks.clear();
                this.adBooks.addAll(adBooks);
            }else {
                this.adBooks.addAll(adBooks);
            }
        }else {
            this.adBooks.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * When set, the header view is always row 0.
     */
    private int getHeaderViewPosition() {
        return 0;
    }

    /**
     * Number of rows before the first section's title: 1 with a header view, else 0.
     */
    private int getHeaderViewCount() {
        return headerView != null?1:0;
    }

    /**
     * Books start after the optional header view and the title. With a header view and a non-empty
     * firstBooks, that is 2.
     */
    private int getFirstBooksStart() {
        return getHeaderViewCount() + (firstBooks.size() > 0?1:0);//标题标签也有位置
    }

    private int getSecondBooksStart() {
        // Second books start right after the first book, which firstBooks holds at most one of.
        return getFirstBooksStart() + firstBooks.size();
    }

    /**
     * From here on, each helper adds the previous section's size, and a section's title only when
     * its list is non-empty. An empty section takes no rows, and the later sections move up.
     */
    private int getRecommendHeaderPosition() {
        return getSecondBooksStart() + secondBooks.size();
    }

    private int getRecommendBooksStart() {
        return getRecommendHeaderPosition() + (recommendBooks.size() > 0?1:0);
    }

    private int getColumnHeaderPosition() {
        return getRecommendBooksStart() + recommendBooks.size();
    }

    private int getColumnBooksStart() {
        return getColumnHeaderPosition() + (columnBooks.size() > 0?1:0);
    }

    private int getAdHeaderPosition() {
        return getColumnBooksStart() + columnBooks.size();
    }

    private int getAdBooksStart() {
        return getAdHeaderPosition() + (adBooks.size() > 0?1:0);
    }

    private int getFooterPosition() {
        return getAdBooksStart() + adBooks.size();
    }

    /**
     * bindHolder reads values 0–3 in its footer branch. notifyDataSetChanged rebinds every row,
     * not just the footer.
     */
    public void setLoadState(int state) {
        this.loadState = state;
        notifyDataSetChanged();
    }

    //  头布局的holder
    class EmptyHolder extends BaseHolder {

        /**
         * Holds the caller's header view. bindHolder passes null and bindData ignores it, so the
         * view's content is left to whoever built it.
         */
        public EmptyHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(Object data) {
        }
    }

    // 所有holder的基类
    public abstract class BaseHolder extends RecyclerView.ViewHolder {

        /**
         * AutoUtils.auto runs on every item view here, before the subclass constructor looks up
         * its child views.
         */
        public BaseHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        //绑定数据，抽象方法
        abstract void bindData(Object data);
    }

    // 赋值titleheader 之类的
    class SectionHeaderHolder extends BaseHolder implements View.OnClickListener {

        private TextView moreText;
        private TextView titleText;
        /**
         * The last non-null FindInfo bound to this holder. A tap reads its id and title.
         */
        private FindInfo findInfo;

        public SectionHeaderHolder(View itemView) {
            super(itemView);
            moreText = (TextView) itemView.findViewById(R.id.tv_more);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_tuijian);

            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object data) {
            // 专栏和广告的标题不显示"更多"
            int viewType = getItemViewType();
            if (viewType == TYPE_AD_HEADER || viewType == TYPE_COLUMN_HEADER) {
                moreText.setVisibility(View.GONE);
            } else {
                moreText.setVisibility(View.VISIBLE);
            }
            // Null keeps the previous title. bindHolder passes the section's FindInfo field, which
            // starts as an empty object.
            if (data != null) {
                findInfo = (FindInfo) data;
                titleText.setText(findInfo.title);
            }
        }

        @Override
        public void onClick(View v) {
            int viewType = getItemViewType();
            // These are the two titles whose more text bindData hides. Taps on them do nothing.
            if (viewType == TYPE_AD_HEADER || viewType == TYPE_COLUMN_HEADER) {
            } else {

                if(ClickUtils.canClick()){
                    // TYPE_HEADER_DATA is the first-section title. findInfo is the FindInfo from the
                    // last bindData call that received non-null data.
                    if (viewType == TYPE_HEADER_DATA) {
                        RecommendListActivity.start((Activity) context, findInfo.id, findInfo.title);
                    } else {
                        // Only the recommend title reaches this branch: ad and column taps are
                        // filtered out above, and the first-section title takes the branch before.
                        ColumnListActivity.start((Activity) context, findInfo.id, findInfo.title);
                    }
                }else {
                    ToastUtils.show("你点击的速度太快了");
                }
            }
        }
    }

    // 加载更多的footer
    public class FooterViewHolder extends BaseHolder implements View.OnClickListener {

        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;
        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);

            // Fills the three @BindView fields through the generated binding class. bindHolder's
            // footer branch uses them directly.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Left empty because bindHolder sets the footer's views itself and never calls bindData
         * for the footer.
         */
        @Override
        void bindData(Object data) {

        }
    }

    // 滑动里的折扣书籍模块
    class DiscountBookHolder extends BaseHolder implements View.OnClickListener {

        private ImageView discountImage;
        private ImageView coverImage;
        private TextView titleText;
        private TextView imgTitleText;
        private TextView imgAuthorText;
        private TextView discountPriceText;
        private TextView originalPriceText;

        /**
         * The last non-null book bound here. A tap reads its id.
         */
        private BookInfo bookInfo;

        public DiscountBookHolder(View itemView) {
            super(itemView);
            discountImage = (ImageView) itemView.findViewById(R.id.img_zhekou);
            coverImage = (ImageView) itemView.findViewById(R.id.img_fengmian);
            titleText = (TextView) itemView.findViewById(R.id.tv_book_title);
            imgTitleText = (TextView) itemView.findViewById(R.id.tv_imgtitle);
            imgAuthorText = (TextView) itemView.findViewById(R.id.tv_imgauthor);
            discountPriceText = (TextView) itemView.findViewById(R.id.tv_book_zhekouprize);
            originalPriceText = (TextView) itemView.findViewById(R.id.tv_book_yuanprize);

            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object data) {
            // 第一栏里的书不显示折扣
            if (getItemViewType() == TYPE_SECOND_BOOK) {
                // Column books fall to the else branch and show all the discount views.
                discountImage.setVisibility(View.GONE);
                discountPriceText.setVisibility(View.GONE);
                originalPriceText.setVisibility(View.GONE);
            } else {
                discountImage.setVisibility(View.VISIBLE);
                discountPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setVisibility(View.VISIBLE);
            }
            if (data != null) {
                bookInfo = (BookInfo) data;
                if (StringUtils.isNotEmpty(bookInfo.title)) {
                    titleText.setText(bookInfo.title);
                    imgTitleText.setText(bookInfo.title);
                }
                if (StringUtils.isNotEmpty(bookInfo.author)) {
                    imgAuthorText.setText(bookInfo.author);
                }
                // Prices are concatenated as they are. A discount of 30, for example, shows as 30
                // followed by the unit text.
                discountPriceText.setText(bookInfo.discount+"糖豆/本");
                originalPriceText.setText(bookInfo.originalPrice +"糖豆/本");
                // setFlags replaces the paint's flags with strike-through plus anti-alias instead
                // of adding to them. It runs on every non-null bind.
                originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                if (StringUtils.isNotEmpty(bookInfo.cover_image)) {
                    // The title and author texts overlay the cover: they are hidden once Glide
                    // delivers the image and shown when the load fails. Returning false leaves
                    // Glide's normal handling of the result in place.
                    Glide.with(context).load(bookInfo.cover_image)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    imgTitleText.setVisibility(View.VISIBLE);
                                    imgAuthorText.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    imgTitleText.setVisibility(View.GONE);
                                    imgAuthorText.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(coverImage);
                } else {
                    // With no cover URL, the text overlay stays visible and the bundled splash
                    // drawable is decoded as the cover.
                    imgTitleText.setVisibility(View.VISIBLE);
                    imgAuthorText.setVisibility(View.VISIBLE);
                    coverImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A tap opens the detail screen only when ClickUtils.canClick() allows it, and
            // otherwise shows a toast. A tap with a null bookInfo does nothing.
            if(ClickUtils.canClick()){
                if (bookInfo != null) {
                    BookDetailActivity.start((Activity) context, bookInfo.id);
                }
            }else {
                ToastUtils.show("你点击的速度太快了");
            }

        }
    }

    // 首本、推荐和广告栏目的书籍
    class BookHolder extends BaseHolder implements View.OnClickListener {

        public ImageView coverImage;
        public TextView titleText;
        public TextView tagText;
        public TextView introText;
        public TextView statusText;
        public TextView clickText;
        public TextView imgTitleText;
        public TextView imgAuthorText;

        /**
         * The last non-null book bound here. onClick uses it to open the detail screen.
         */
        private BookInfo bookInfo;

        public BookHolder(View itemView) {
            super(itemView);

            coverImage = (ImageView) itemView.findViewById(R.id.img_fengmian);
            titleText = (TextView) itemView.findViewById(R.id.tv_book_title);
            tagText = (TextView) itemView.findViewById(R.id.tv_book_tag);
            introText = (TextView) itemView.findViewById(R.id.tv_book_miaoshu);
            statusText = (TextView) itemView.findViewById(R.id.stutas);
            clickText = (TextView) itemView.findViewById(R.id.onclicknum);
            imgTitleText = (TextView) itemView.findViewById(R.id.tv_imgtitle);
            imgAuthorText = (TextView) itemView.findViewById(R.id.tv_imgauthor);

            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object data) {
            if(data != null){
                bookInfo = (BookInfo) data;
                if (StringUtils.isNotEmpty(bookInfo.title)) {
                    titleText.setText(bookInfo.title);
                }
                if (StringUtils.isNotEmpty(bookInfo.tag)) {
                    // Only the first ';'-separated part is shown, so a tag of "a;b" shows "a".
                    String[] result = bookInfo.tag.split(";");
                    tagText.setText(result[0]);
                }
                // The overlay texts are set even when title or author is empty, unlike titleText
                // above.
                imgTitleText.setText(bookInfo.title);
                imgAuthorText.setText(bookInfo.author);

                // Same overlay handling as DiscountBookHolder: the title and author texts hide
                // when the cover loads and show when it fails or is absent.
                if (StringUtils.isNotEmpty(bookInfo.cover_image)) {
                    Glide.with(context).load(bookInfo.cover_image)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    imgTitleText.setVisibility(View.VISIBLE);
                                    imgAuthorText.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    imgTitleText.setVisibility(View.GONE);
                                    imgAuthorText.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(coverImage);
                } else {
                    imgTitleText.setVisibility(View.VISIBLE);
                    imgAuthorText.setVisibility(View.VISIBLE);
                    coverImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash));
                }

                // Status 2 selects the finished label and color. Every other value, including 0,
                // gets the serializing label.
                if (bookInfo.status == 2) {
                    statusText.setTextColor(context.getResources().getColor(R.color.text_book_author));
                    statusText.setText("已完结");
                } else {
                    statusText.setTextColor(context.getResources().getColor(R.color.text_label));
                    statusText.setText("连载中");
                }

                if (bookInfo.fake_click_number != null) {
                    // Counts are truncated to one decimal place, not rounded. 123456789 gives 1
                    // and 23456789 / 10000000 = 2, so it shows "1.2" with the hundred-million
                    // suffix. 56789 gives 5 and 6789 / 1000 = 6, so it shows "5.6" with the
                    // ten-thousand suffix. Anything under 10000 shows as is.
                    if (bookInfo.fake_click_number / 100000000 > 0) {
                        // clickScale is an adapter field shared by all holders, but it is only
                        // read within this same statement.
                        clickScale = (bookInfo.fake_click_number / 100000000);
                        clickText.setText(String.valueOf(clickScale) + "." + String.valueOf(bookInfo.fake_click_number % 100000000 / 10000000) + "亿点击");
                    } else if (bookInfo.fake_click_number / 10000 > 0) {
                        clickScale = (bookInfo.fake_click_number / 10000);
                        clickText.setText(String.valueOf(clickScale) + "." + String.valueOf(bookInfo.fake_click_number % 10000 / 1000) + "万点击");
                    } else {
                        clickText.setText(bookInfo.fake_click_number + "点击");
                    }
                }

                if (StringUtils.isNotEmpty(bookInfo.intro)) {
                    introText.setText(bookInfo.intro);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A null bookInfo means this holder has not yet been bound to a book, so the tap shows
            // a toast instead of opening anything.
            if (bookInfo != null) {
                if(ClickUtils.canClick()){
                    BookDetailActivity.start((Activity) context, bookInfo.id);
                }else {
                    ToastUtils.show("你点击的速度太快了");
                }

            } else {
                ToastUtils.show("没有获取到书本id");
            }
        }
    }

    class MoreViewHolder extends BaseHolder implements View.OnClickListener {

        TextView moreText;
        ImageView moreIcon;

        public MoreViewHolder(View itemView) {
            super(itemView);

            moreText = (TextView) itemView.findViewById(R.id.tv_foot);
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_foot);

            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object data) {

            moreText.setText("查看更多");
            moreIcon.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
