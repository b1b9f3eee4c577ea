/*
 * Lays out a sectioned book feed in one RecyclerView on a two-span grid. Rows come in fixed order:
 * optional header, recommend title and horizontal list, switch A title and four-column grid, rank
 * title with one numbered row then half-width book cells, switch B title and grid, hot-types title
 * and horizontal list, switch C title with one row per book, and an optional footer; each
 * list-backed section shows only while its list is non-empty. The set* methods replace the lists
 * and call notifyDataSetChanged, and getItemCount, getItemViewType and bindItemHolder all
 * recompute positions through the chained get*Position helpers, so the three must stay in step.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.CustomItemAnimator;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.HotTypes;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.recyclerview.RightRecyclerview;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * View types 0 to 13 follow the feed order from header to switch C rows, and 19 is the footer;
 * getItemViewType maps a position to a type and createItemViewHolder maps the type to a holder
 * class and layout.
 */
public class HomeGirlAdapter extends RecyclerView.Adapter {
    public static final int TYPE_RECOMMEND_LIST = 2;
    public static final int TYPE_TITLE_SWITCH_1 = 3;
    public static final int TYPE_GRID_LIST_1 = 4;
    public static final int TYPE_TITLE_RANK = 5;
    public static final int TYPE_ITEM_ONE_NUMBER = 6;
    public static final int TYPE_ITEM_TWO = 7;
    public static final int TYPE_TITLE_SWITCH_2 = 8;
    public static final int TYPE_GRID_LIST_2 = 9;
    public static final int TYPE_TITLE_CATEGORY = 10;
    public static final int TYPE_CATEGORY_LIST = 11;
    public static final int TYPE_TITLE_SWITCH_3 = 12;
    public static final int TYPE_ITEM_ONE = 13;
    public static final int TYPE_FOOTER = 19;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TITLE_RECOMMEND = 1;

    /**
     * Set by setHeaderView; while null the header row is left out of both the count and the type
     * lookup. HeaderVH wraps this exact view instead of inflating one.
     */
    private View headerView;
    /**
     * Used to inflate every row and cast to Activity whenever a click opens another screen, so it
     * has to be an Activity for those clicks to work.
     */
    private Context context;

    /**
     * Only used by setupLayoutManager to install the span rules.
     */
    private RecyclerView recyclerView;

    /**
     * Each list backs one section and an empty list removes that section's rows. rankFirstBooks
     * holds at most the first ranked book and rankOtherBooks the rest.
     */
    private List<BookInfo> recommendBooks = new ArrayList<>();
    private List<BookInfo> gridBooksA = new ArrayList<>();
    private List<BookInfo> rankFirstBooks = new ArrayList<>();
    private List<BookInfo> rankOtherBooks = new ArrayList<>();
    private List<BookInfo> gridBooksB = new ArrayList<>();
    private List<HotTypes> hotTypes = new ArrayList<>();
    private List<BookInfo> categoryBooks = new ArrayList<>();


    /**
     * Section objects whose title the title holders show; the setters keep them after moving the
     * books out, and a null argument clears the list but leaves the previous object here.
     */
    private NovelCategoryInfoVo recommendCategory;
    private NovelCategoryInfoVo switchCategoryA;
    private NovelCategoryInfoVo rankCategory;
    private NovelCategoryInfoVo switchCategoryB;
    private NovelCategoryInfoVo hotTypesCategory;

    private NovelCategoryInfoVo switchCategoryC;

    /**
     * Set true by setGridBooksA and read by DataGeilituijianVH to show the inner list's footer;
     * nothing in this class sets it back to false.
     */
    public boolean recommendRefreshed;
    /**
     * Set true by setGridBooksB; once true, DataOneNumberVH stops building its number tags and
     * Data2VH stops setting its second text, so reused holders keep what an earlier bind left
     * there.
     */
    public boolean gridReplaced;
    /**
     * Adds one row at the very end when true; getItemViewType reports the footer position either
     * way, but getItemCount keeps that position out of range when false.
     */
    private boolean showFooter = false;

    /**
     * Receives the category and a switch index 1, 2 or 3 once a title's rotation finishes.
     */
    private RotateEndListener rotateListener;

    public interface DataCallback {
        void onData(Object data);
    }

    /**
     * The layout manager is installed right away so the span lookup can call getItemViewType on
     * this adapter as soon as the list lays out.
     */
    public HomeGirlAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        setupLayoutManager();
    }

    private void setupLayoutManager() {
        // Two spans per row: TYPE_ITEM_TWO cells take one span each, so ranked books after the
        // first sit two to a row, and every other type spans the full width. With 4 books in
        // rankOtherBooks that makes 2 grid rows.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup uses this adapter's own getItemViewType, so span sizes follow the
                // same position chain as the rows.
                int viewType = getItemViewType(position);
                switch (viewType) {
                    case TYPE_ITEM_TWO:
                        return 1;
                    default:
                        return 2;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Maps a view type to a holder and layout. The two grid switch titles, the rank title and the
     * switch C title share TitleVH, both grids share Data4VH, and a type not listed here,
     * including the -1 getItemViewType returns for an unmatched position, leaves holder null.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            // The header is not inflated: HeaderVH wraps headerView, so setHeaderView must run
            // before this row is first created.
            holder = new HeaderVH(headerView);
        } else if (viewType == TYPE_TITLE_SWITCH_1 || viewType == TYPE_TITLE_RANK || viewType == TYPE_TITLE_SWITCH_2 || viewType == TYPE_TITLE_SWITCH_3) {
            holder = new TitleVH(LayoutInflater.from(context)
                    .inflate(R.layout.item_commen_header, parent, false));
        } else if (viewType == TYPE_GRID_LIST_1 || viewType == TYPE_GRID_LIST_2) {
            holder = new Data4VH(LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_layout, parent, false));
        } else if (viewType == TYPE_ITEM_ONE_NUMBER) {
            holder = new DataOneNumberVH(LayoutInflater.from(context)
                    .inflate(R.layout.item_commen_one_number, parent, false));
        } else if (viewType == TYPE_ITEM_TWO) {
            holder = new Data2VH(LayoutInflater.from(context)
                    .inflate(R.layout.item_commen_two, parent, false));
        } else if (viewType == TYPE_ITEM_ONE) {
            holder = new DataOneVH(LayoutInflater.from(context)
                    .inflate(R.layout.item_commen_one, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            holder = new FooterVH(LayoutInflater.from(context)
                    .inflate(R.layout.item_commen_foot, parent, false));
        } else if (viewType == TYPE_RECOMMEND_LIST) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_layout1, parent, false);
            holder = new DataGeilituijianVH(view);
        } else if (viewType == TYPE_CATEGORY_LIST) {
            holder = new DataFenleiVH(LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_layout2, parent, false));
        } else if (viewType == TYPE_TITLE_CATEGORY) {
            holder = new Title1VH(LayoutInflater.from(context)
                    .inflate(R.layout.item_commen_header2, parent, false));
        } else if (viewType == TYPE_TITLE_RECOMMEND) {
            holder = new TitleGeilituijianVH(LayoutInflater.from(context)
                    .inflate(R.layout.item_commen_header1, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for every holder createItemViewHolder builds, as all extend
        // BaseViewHolder.
        bindItemHolder((BaseViewHolder) holder, position);
    }

    /**
     * Hands each holder what its type needs: a section object for titles, a whole list for the
     * horizontal lists and grids, or one BookInfo for single-book rows. For single-book rows the
     * index is the position minus the section start, e.g. with rank cells starting at 7, position
     * 9 binds rankOtherBooks.get(2).
     */
    public void bindItemHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            // The header holder ignores its data, so null is passed.
            holder.bindData(null, position);
        } else if (viewType == TYPE_TITLE_RECOMMEND) {
            holder.bindData(recommendCategory, position);
        } else if (viewType == TYPE_TITLE_SWITCH_1) {
            holder.bindData(switchCategoryA, position);
        } else if (viewType == TYPE_TITLE_RANK) {
            holder.bindData(rankCategory, position);
        } else if (viewType == TYPE_TITLE_SWITCH_2) {
            holder.bindData(switchCategoryB, position);
        } else if (viewType == TYPE_TITLE_CATEGORY) {
            holder.bindData(hotTypesCategory, position);
        } else if (viewType == TYPE_TITLE_SWITCH_3) {
            holder.bindData(switchCategoryC, position);
        } else if (viewType == TYPE_RECOMMEND_LIST) {
            holder.bindData(recommendBooks, position);
        } else if (viewType == TYPE_FOOTER) {
            // Footer rows have nothing to bind.
            return;
        } else if (viewType == TYPE_GRID_LIST_1) {
            holder.bindData(gridBooksA, position);
        } else if (viewType == TYPE_ITEM_ONE_NUMBER) {
            int index = position - getRankFirstPosition();
            // The size check skips binding when index falls past the list, leaving whatever the
            // holder showed before.
            if (index < rankFirstBooks.size()) {
                holder.bindData(rankFirstBooks.get(index), position);
            }
        } else if (viewType == TYPE_ITEM_TWO) {
            int index = position - getRankOtherPosition();
            if (index < rankOtherBooks.size()) {
                holder.bindData(rankOtherBooks.get(index), position);
            }
        } else if (viewType == TYPE_GRID_LIST_2) {
            holder.bindData(gridBooksB, position);
        } else if (viewType == TYPE_CATEGORY_LIST) {
            holder.bindData(hotTypes, position);
        } else if (viewType == TYPE_ITEM_ONE) {
            int index = position - getCategoryBooksPosition();
            if (index < categoryBooks.size()) {
                holder.bindData(categoryBooks.get(index), position);
            }
        }
    }

    /**
     * Walks the sections in feed order and returns the first type whose position matches. A
     * section is tested only when its list is non-empty, because the position helpers still return
     * a value for an empty section, and that value equals the next section's start.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerView != null && getHeaderPosition() == position) {
            return TYPE_HEADER;
        }
        if (recommendBooks.size() > 0) {
            if (getRecommendTitlePosition() == position) {
                return TYPE_TITLE_RECOMMEND;
            }
            if (getRecommendListPosition() == position) {
                return TYPE_RECOMMEND_LIST;
            }
        }
        if (gridBooksA.size() > 0) {
            if (position == getSwitchTitleAPosition()) {
                return TYPE_TITLE_SWITCH_1;
            }
            if (position == getGridAPosition()) {
                return TYPE_GRID_LIST_1;
            }
        }
        // The rank title appears if either rank list has books; after it come
        // rankFirstBooks.size() numbered rows and then rankOtherBooks.size() half-width cells.
        if (rankFirstBooks.size() > 0 || rankOtherBooks.size() > 0) {
            if (getRankTitlePosition() == position) {
                return TYPE_TITLE_RANK;
            }
            int rankFirstPosition = getRankFirstPosition();
            if (position >= rankFirstPosition && position < rankFirstPosition + rankFirstBooks.size()) {
                return TYPE_ITEM_ONE_NUMBER;
            }
            int rankOtherPosition = getRankOtherPosition();
            if (position >= rankOtherPosition && position < rankOtherPosition + rankOtherBooks.size()) {
                return TYPE_ITEM_TWO;
            }
        }
        // With gridBooksB empty, the switch B title and the hot-types title compute the same
        // position; this size test is what lets the hot-types title claim it.
        if (gridBooksB.size() > 0) {
            if (getSwitchTitleBPosition() == position) {
                return TYPE_TITLE_SWITCH_2;
            }
            if (position == getGridBPosition()) {
                return TYPE_GRID_LIST_2;
            }
        }
        if (hotTypes.size() > 0) {
            if (getHotTypesTitlePosition() == position) {
                return TYPE_TITLE_CATEGORY;
            }
            if (getHotTypesPosition() == position) {
                return TYPE_CATEGORY_LIST;
            }
        }
        if (categoryBooks.size() > 0) {
            if (getSwitchTitleCPosition() == position) {
                return TYPE_TITLE_SWITCH_3;
            }
            int categoryBooksPosition = getCategoryBooksPosition();
            if (position >= categoryBooksPosition && position < categoryBooksPosition + categoryBooks.size()) {
                return TYPE_ITEM_ONE;
            }
        }
        // Reached only when no section claimed the position; the footer sits right after the last
        // category book.
        if (getFooterPosition() == position) {
            return TYPE_FOOTER;
        }
        // -1 has no holder in createItemViewHolder.
        return -1;
    }

    /**
     * Sums the rows the position helpers lay out: 1 for the header, 2 for each title-plus-list
     * section, 1 rank title plus one row per ranked book, 1 switch C title plus one row per
     * category book, and 1 footer. Example: header, 3 recommend books, 8 grid A books, 5 ranked
     * books, no grid B, 4 hot types, 2 category books and the footer give 1+2+2+1+5+0+2+1+2+1 = 17
     * rows, positions 0 to 16.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (headerView != null) {
            count += 1;
        }
        if (recommendBooks.size() > 0) {
            count += 2;
        }
        if (gridBooksA.size() > 0) {
            count += 2;
        }
        if (rankFirstBooks.size() > 0 || rankOtherBooks.size() > 0) {
            count += 1;
        }
        // Book counts are added unconditionally; an empty list adds 0.
        count += rankFirstBooks.size();
        count += rankOtherBooks.size();
        if (gridBooksB.size() > 0) {
            count += 2;
        }
        if (hotTypes.size() > 0) {
            count += 2;
        }
        if (categoryBooks.size() > 0) {
            count += 1;
        }
        count += categoryBooks.size();
        count += showFooter ? 1 : 0;//Footer
        return count;
    }

    /**
     * Only stores the view; no notify call happens here, so the row appears on the next refresh.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Replaces the recommend list with the category's books, stamping each with
     * DateUtils.getRedu() first. A non-null category must carry a non-null bookInfos, which is
     * then set to null, so afterwards the books live only in recommendBooks and the passed object
     * no longer holds them.
     */
    public void setRecommendCategory(NovelCategoryInfoVo category) {
        recommendBooks.clear();
        // A null category just empties the list, which removes the recommend title and list rows.
        if (category != null) {
            for (BookInfo book : category.bookInfos) {
                book.setRedu(DateUtils.getRedu());
                recommendBooks.add(book);
            }
            recommendCategory = category;
            recommendCategory.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Same pattern for grid A: the books move into gridBooksA and the category keeps only its
     * header data.
     */
    public void setSwitchCategoryA(NovelCategoryInfoVo category) {
        gridBooksA.clear();
        if (category != null) {
            gridBooksA.addAll(category.bookInfos);
            switchCategoryA = category;
            switchCategoryA.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps grid A's books while keeping switchCategoryA; a null or empty list is ignored
     * entirely, so the old grid and the flag stay as they were. It also sets recommendRefreshed,
     * which turns on the recommend list's inner footer at its next bind.
     */
    public void setGridBooksA(List<BookInfo> list) {
        if (list != null && list.size() > 0) {
            gridBooksA.clear();
            recommendRefreshed = true;
            gridBooksA.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Splits the ranked books: index 0 goes to rankFirstBooks as the numbered row, indexes 1 and
     * up go to rankOtherBooks as half-width cells. With 5 books: 1 numbered row, then 4 cells over
     * 2 grid rows. bookInfos is nulled afterwards, so the same object must not be passed in again.
     */
    public void setRankCategory(NovelCategoryInfoVo category) {
        rankFirstBooks.clear();
        rankOtherBooks.clear();
        if (category != null) {
            rankCategory = category;
            for (int i = 0; i < rankCategory.bookInfos.size(); i++) {
                if (i == 0) {
                    rankFirstBooks.add(rankCategory.bookInfos.get(i));
                } else {
                    rankOtherBooks.add(rankCategory.bookInfos.get(i));
                }
            }
            rankCategory.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Moves switch B's books into gridBooksB and keeps the category for the title row.
     */
    public void setSwitchCategoryB(NovelCategoryInfoVo category) {
        gridBooksB.clear();
        if (category != null) {
            gridBooksB.addAll(category.bookInfos);
            switchCategoryB = category;
            switchCategoryB.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces grid B's books and sets gridReplaced; a null or empty list is ignored. The flag
     * also reaches the ranked-book rows, which from then on stop refreshing their tags and second
     * text.
     */
    public void setGridBooksB(List<BookInfo> list) {
        if (list != null && list.size() > 0) {
            gridReplaced = true;
            gridBooksB.clear();
            gridBooksB.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Takes hotTypes rather than bookInfos from the category and nulls that list instead.
     */
    public void setHotTypesCategory(NovelCategoryInfoVo category) {
        hotTypes.clear();
        if (category != null) {
            hotTypes.addAll(category.hotTypes);
            hotTypesCategory = category;
            hotTypesCategory.hotTypes = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Moves switch C's books into categoryBooks, each shown later as one DataOneVH row.
     */
    public void setSwitchCategoryC(NovelCategoryInfoVo category) {
        categoryBooks.clear();
        if (category != null) {
            categoryBooks.addAll(category.bookInfos);
            switchCategoryC = category;
            switchCategoryC.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the category books without touching switchCategoryC; a null or empty list leaves
     * everything as is.
     */
    public void setCategoryBooks(List<BookInfo> list) {
        if (list != null && list.size() > 0) {
            categoryBooks.clear();
            categoryBooks.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Any change here rebuilds the whole list through notifyDataSetChanged.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    /**
     * Every other position is derived from this 0 by chaining: each helper adds 1 when the row
     * before it exists. The header, titles and list rows add at most 1 each, while the ranked and
     * category book blocks add their sizes.
     */
    private int getHeaderPosition() {
        return 0;
    }

    private int getRecommendTitlePosition() {
        int position = getHeaderPosition();
        position += headerView != null ? 1 : 0;
        return position;
    }

    /**
     * Tests recommendBooks in both this step and the next because the recommend title and list
     * always exist together.
     */
    private int getRecommendListPosition() {
        int position = getRecommendTitlePosition();
        position += recommendBooks.size() > 0 ? 1 : 0;
        return position;
    }

    private int getSwitchTitleAPosition() {
        int position = getRecommendListPosition();
        position += recommendBooks.size() > 0 ? 1 : 0;
        return position;
    }

    private int getGridAPosition() {
        int position = getSwitchTitleAPosition();
        position += gridBooksA.size() > 0 ? 1 : 0;
        return position;
    }

    /**
     * Includes the grid A row's own slot, so with header, recommend and grid A present the rank
     * title lands at 5.
     */
    private int getRankTitlePosition() {
        int position = getGridAPosition();
        position += gridBooksA.size() > 0 ? 1 : 0;
        return position;
    }


    /**
     * Skips the rank title when either rank list has books, matching the condition in
     * getItemCount.
     */
    private int getRankFirstPosition() {
        int position = getRankTitlePosition();
        position += rankFirstBooks.size() > 0 || rankOtherBooks.size() > 0 ? 1 : 0;
        return position;
    }

    /**
     * Starts right after the numbered row; with the rank title at 5 and one first book at 6, the
     * cells start at 7.
     */
    private int getRankOtherPosition() {
        return getRankFirstPosition() + rankFirstBooks.size();
    }


    /**
     * No title offset is added here: an entirely empty rank section puts switch B's title at the
     * rank title's own position.
     */
    private int getSwitchTitleBPosition() {
        return getRankOtherPosition() + rankOtherBooks.size();
    }

    private int getGridBPosition() {
        int position = getSwitchTitleBPosition();
        position += gridBooksB.size() > 0 ? 1 : 0;
        return position;
    }

    private int getHotTypesTitlePosition() {
        int position = getGridBPosition();
        position += gridBooksB.size() > 0 ? 1 : 0;
        return position;
    }

    private int getHotTypesPosition() {
        int position = getHotTypesTitlePosition();
        position += hotTypes.size() > 0 ? 1 : 0;
        return position;
    }

    private int getSwitchTitleCPosition() {
        int position = getHotTypesPosition();
        position += hotTypes.size() > 0 ? 1 : 0;
        return position;
    }

    private int getCategoryBooksPosition() {
        int position = getSwitchTitleCPosition();
        position += categoryBooks.size() > 0 ? 1 : 0;
        return position;
    }

    /**
     * Equals the number of rows before it, so the footer is the last index exactly when showFooter
     * adds it to getItemCount.
     */
    private int getFooterPosition() {
        return getCategoryBooksPosition() + categoryBooks.size();
    }

    public interface RotateEndListener {
        void onRotateEnd(NovelCategoryInfoVo category, int type);
    }

    /**
     * Replaces any earlier listener; null stops rotation results being reported.
     */
    public void setRotateListener(RotateEndListener listener) {
        rotateListener = listener;
    }

    /**
     * Spins view one full turn about its centre over 300 ms, speeding up, and keeps the end frame.
     * The listener is read only when the spin ends, so one set or cleared during the spin is the
     * one that counts.
     */
    public void playRotateAnimation(View view, NovelCategoryInfoVo category, final int type) {
        final Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (rotateListener != null) {
                    rotateListener.onRotateEnd(category, type);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * Receives what bindItemHolder picked for the row type: null, a section object, a list or
         * one BookInfo.
         */
        abstract void bindData(Object data, int position);// 绑定数据
    }

    /**
     * Wraps the adapter's headerView; nothing is bound on it.
     */
    class HeaderVH extends BaseViewHolder {
        public HeaderVH(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(Object data, int position) {
        }
    }

    /**
     * Title row for the two grid switch sections, the rank section and the switch C section.
     */
    class TitleVH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_right)
        ImageView imgRight;
        @BindView(R.id.img_huan)
        ImageView imgHuan;
        @BindView(R.id.tv_hunayihuan)
        TextView tvHunayihuan;

        /**
         * Kept from the last non-null bind; onClick passes it on, so a row bound with null keeps
         * the previous section's object.
         */
        private NovelCategoryInfoVo category;

        public TitleVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object data, int position) {
            if (data != null) {
                category = (NovelCategoryInfoVo) data;
                tvTitle.setText(category.title);
            }
            viewTop.setVisibility(View.VISIBLE);
            // Switch titles show imgHuan and tvHunayihuan, the rank title shows only imgRight, and
            // any other type hides all three.
            if (getItemViewType() == HomeGirlAdapter.TYPE_TITLE_SWITCH_1 || getItemViewType() == HomeGirlAdapter.TYPE_TITLE_SWITCH_2
                    || getItemViewType() == HomeGirlAdapter.TYPE_TITLE_SWITCH_3) {
                imgRight.setVisibility(View.GONE);
                imgHuan.setVisibility(View.VISIBLE);
                tvHunayihuan.setVisibility(View.VISIBLE);
            } else if (getItemViewType() == HomeGirlAdapter.TYPE_TITLE_RANK) {
                imgRight.setVisibility(View.VISIBLE);
                imgHuan.setVisibility(View.GONE);
                tvHunayihuan.setVisibility(View.GONE);
            } else {
                imgRight.setVisibility(View.GONE);
                imgHuan.setVisibility(View.GONE);
                tvHunayihuan.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Every action here, including rank navigation, needs a listener set and a click that
            // passes ClickUtils.canClick().
            if (rotateListener != null && ClickUtils.canClick()) {
                // Switch titles 1, 2 and 3 spin imgHuan and report that index to the listener when
                // it ends; the rank title opens RenqiHotActivity straight away with the category's
                // id and type.
                if (getItemViewType() == HomeGirlAdapter.TYPE_TITLE_SWITCH_1) {
                    playRotateAnimation(imgHuan, category, 1);
                } else if (getItemViewType() == HomeGirlAdapter.TYPE_TITLE_SWITCH_2) {
                    playRotateAnimation(imgHuan, category, 2);
                } else if (getItemViewType() == HomeGirlAdapter.TYPE_TITLE_RANK) {
                    RenqiHotActivity.start((Activity) context, 0, category.id, category.type);
                } else if (getItemViewType() == HomeGirlAdapter.TYPE_TITLE_CATEGORY) {
                    FenleiActivity.start((Activity) context, 1);
                } else if (getItemViewType() == HomeGirlAdapter.TYPE_TITLE_SWITCH_3) {
                    playRotateAnimation(imgHuan, category, 3);
                }
            }
        }
    }

    /**
     * Title row for the hot-types section.
     */
    class Title1VH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        private NovelCategoryInfoVo category;

        public Title1VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object data, int position) {
            if (data != null) {
                category = (NovelCategoryInfoVo) data;
                tvTitle.setText(category.title);
            }
        }

        /**
         * Unlike TitleVH, this click needs no listener and no ClickUtils check.
         */
        @Override
        public void onClick(View v) {
            FenleiActivity.start((Activity) context, 0);
        }
    }

    /**
     * Recommend section title with no click handling; viewTop is hidden once in the constructor,
     * which relies on super() having bound it.
     */
    class TitleGeilituijianVH extends BaseViewHolder {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        private NovelCategoryInfoVo category;

        public TitleGeilituijianVH(View itemView) {
            super(itemView);
            viewTop.setVisibility(View.GONE);
        }

        @Override
        void bindData(Object data, int position) {
            if (data != null) {
                category = (NovelCategoryInfoVo) data;
                tvTitle.setText(category.title);
            }
        }
    }

    /**
     * The single numbered row at the top of the rank section.
     */
    class DataOneNumberVH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.book_title)
        TextView bookTitle;
        @BindView(R.id.book_miaoshu)
        TextView bookMiaoshu;
        @BindView(R.id.view_number)
        TagFlowLayout viewNumber;
        @BindView(R.id.view)
        View view;
        /**
         * Holds the cover view weakly; a cover loads only while it is still reachable.
         */
        private WeakReference<ImageView> coverRef;
        private BookInfo currentBook;

        public DataOneNumberVH(View itemView) {
            super(itemView);
            if (coverRef == null) {
                coverRef = new WeakReference<>(imgFengmian);
            }

            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(final Object data, final int position) {
            // Text fields are only overwritten when the new book has a non-empty value, so
            // otherwise a reused holder keeps an earlier book's title or intro.
            if (data != null) {
                currentBook = (BookInfo) data;
                if (StringUtils.isNotEmpty(currentBook.title)) {
                    bookTitle.setText(currentBook.title);
                }
                if (StringUtils.isNotEmpty(currentBook.coverImage) && coverRef.get() != null) {
                    ImageLoader.getInstance().loadImage(context, currentBook.coverImage, coverRef.get());
                }
                if (StringUtils.isNotEmpty(currentBook.intro)) {
                    bookMiaoshu.setText(currentBook.intro);
                }
                // The tag adapter is rebuilt from DateUtils.getNumberTags() on each bind until
                // gridReplaced turns true; after that the last adapter set on viewNumber stays.
                if (!gridReplaced) {
                    viewNumber.setAdapter(new TagAdapter<String>(DateUtils.getNumberTags()) {
                        // Each tag inflates item_item_number as a TextView, scales it with
                        // AutoUtils and shows the string.
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(context)
                                    .inflate(R.layout.item_item_number, viewNumber, false);
                            com.zhy.autolayout.utils.AutoUtils.auto(tv);
                            tv.setText(s);
                            return tv;
                        }
                    });
                }
            }
        }

        @Override
        public void onClick(View v) {
            // currentBook is null until a non-null bind, so earlier clicks do nothing; a click
            // also has to pass ClickUtils.canClick().
            if (currentBook != null && ClickUtils.canClick()) {
                BookDetailActivity.start((Activity) context, currentBook.id);
            }
        }
    }

    /**
     * Half-width cell, one per book in rankOtherBooks.
     */
    public class Data2VH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_tujian)
        TextView tvTujian;
        private WeakReference<ImageView> coverRef;
        BookInfo currentBook;

        public Data2VH(View itemView) {
            super(itemView);
            if (coverRef == null) {
                coverRef = new WeakReference<>(imgFengmian);
            }

            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(final Object data, final int position) {
            if (data != null) {
                currentBook = (BookInfo) data;
                if (StringUtils.isNotEmpty(currentBook.getTitle())) {
                    tvTitle.setText(currentBook.getTitle());
                }
                // tvTujian gets DateUtils.getTuijianText() on each bind until gridReplaced is set,
                // then keeps its last text.
                if (!gridReplaced) {
                    tvTujian.setText(DateUtils.getTuijianText());
                }
                if (StringUtils.isNotEmpty(currentBook.getCoverImage()) && coverRef.get() != null) {
                    ImageLoader.getInstance().loadImage(context, currentBook.getCoverImage(), coverRef.get());
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (currentBook != null && ClickUtils.canClick()) {
                BookDetailActivity.start((Activity) context, currentBook.id);
            }
        }
    }

    /**
     * One row per book in the switch C section.
     */
    class DataOneVH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.view_top1)
        View viewTop1;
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
        private BookInfo currentBook;

        public DataOneVH(View itemView) {
            super(itemView);
            if (coverRef == null) {
                coverRef = new WeakReference<>(imgFengmian);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object data, int position) {
            if (data != null) {
                currentBook = (BookInfo) data;
                if (StringUtils.isNotEmpty(currentBook.title)) {
                    bookTitle.setText(currentBook.title);
                }
                if (StringUtils.isNotEmpty(currentBook.type)) {
                    // Only the part before the first ';' is shown: type "A;B" puts "A" in bookTag.
                    String[] tags = currentBook.type.split(";");
                    bookTag.setText(tags[0]);
                }
                if (StringUtils.isNotEmpty(currentBook.coverImage) && coverRef.get() != null) {
                    ImageLoader.getInstance().loadImage(context, currentBook.coverImage, coverRef.get());
                }
                if (StringUtils.isNotEmpty(currentBook.author)) {
                    bookAuthor.setText(currentBook.author);
                }
                // Unlike the text fields, the status badge is set on every bind: status 2 picks
                // the first background, colour and label, and any other status, including 0, picks
                // the second.
                if (currentBook.status == 2) {
                    tvStatus.setBackgroundResource(R.drawable.shape_stoke_dbebf5_radius6);
                    tvStatus.setTextColor(context.getResources().getColor(R.color.commen_34A9EC));
                    tvStatus.setText("完结");
                } else {
                    tvStatus.setBackgroundResource(R.drawable.shape_stoke_fbc5d1_radius6);
                    tvStatus.setTextColor(context.getResources().getColor(R.color.commen_F2728D));
                    tvStatus.setText("连载");
                }
                if (StringUtils.isNotEmpty(currentBook.intro)) {
                    bookMiaoshu.setText(currentBook.intro);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (currentBook != null && ClickUtils.canClick()) {
                BookDetailActivity.start((Activity) context, currentBook.id);
            }
        }
    }

    /**
     * Footer row; bindItemHolder returns before binding it.
     */
    public class FooterVH extends BaseViewHolder {

        public FooterVH(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(Object data, int position) {

        }
    }

    /**
     * Holds the recommend books as a horizontal list inside one full-width row.
     */
    public class DataGeilituijianVH extends BaseViewHolder {
        @BindView(R.id.item_rv)
        RightRecyclerview itemRv;
        private GeilituijianAdapter adapter;

        public DataGeilituijianVH(View itemView) {
            super(itemView);
            // adapter is always null in a new holder, so each holder builds its own
            // GeilituijianAdapter and layout manager once.
            if (adapter == null) {
                adapter = new GeilituijianAdapter(context);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                itemRv.setAdapter(adapter);
                itemRv.setLayoutManager(layoutManager);
                itemRv.getItemAnimator().setChangeDuration(0);
                itemRv.setItemAnimator(new CustomItemAnimator());
            }
        }

        @Override
        void bindData(Object data, int position) {
            if (data != null) {
                // The inner footer follows recommendRefreshed on every bind, so it appears once
                // setGridBooksA has taken a non-empty list.
                if (recommendRefreshed) {
                    adapter.setShowFooter(true);
                } else {
                    adapter.setShowFooter(false);
                }
                // data here is the adapter's recommendBooks list itself, as passed by
                // bindItemHolder.
                adapter.setBooks((List) data, 0);
            }
        }
    }

    /**
     * Shows hotTypes as a horizontal list within one row, set up like DataGeilituijianVH but with
     * no footer switch.
     */
    public class DataFenleiVH extends BaseViewHolder {
        @BindView(R.id.item_rv)
        RightRecyclerview itemRv;
        private FenleiAdapter adapter;

        public DataFenleiVH(View itemView) {
            super(itemView);
            if (adapter == null) {
                adapter = new FenleiAdapter(context);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                itemRv.setAdapter(adapter);
                itemRv.setLayoutManager(layoutManager);
                itemRv.getItemAnimator().setChangeDuration(0);
                itemRv.setItemAnimator(new CustomItemAnimator());
            }
        }

        @Override
        void bindData(Object data, int position) {
            if (data != null) {
                adapter.setData((List) data, 0);
            }
        }
    }

    /**
     * Four-column grid nested in one full-width row, used by both the switch A and switch B
     * sections.
     */
    public class Data4VH extends BaseViewHolder {
        @BindView(R.id.item_rv)
        RecyclerView itemRv;
        private ItemAdapter adapter;

        public Data4VH(View itemView) {
            super(itemView);
            if (adapter == null) {
                adapter = new ItemAdapter(itemView.getContext());
                GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 4);
                // Auto-measure lets the nested grid size itself to its rows inside the outer list.
                layoutManager.setAutoMeasureEnabled(true);
                itemRv.setAdapter(adapter);
                itemRv.setLayoutManager(layoutManager);
                itemRv.getItemAnimator().setChangeDuration(0);
                itemRv.setItemAnimator(new CustomItemAnimator());
            }
        }

        @Override
        void bindData(Object data, int position) {
            if (data != null) {
                // Both grid types pass their list with the same second argument, 1.
                if (getItemViewType() == TYPE_GRID_LIST_1) {
                    adapter.setData((List) data, 1);
                } else if (getItemViewType() == TYPE_GRID_LIST_2) {
                    adapter.setData((List) data, 1);
                }
            }
        }
    }
}
