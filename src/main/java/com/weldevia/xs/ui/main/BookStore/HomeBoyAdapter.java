/*
 * Drives one RecyclerView that shows a fixed sequence of sections: an optional header; then the
 * top, switch, lead, hot, hot-types and bottom sections; then an optional footer. The set* methods
 * copy each section's books out of a NovelCategoryInfoVo or a book list and call
 * notifyDataSetChanged. getItemCount and getItemViewType derive every row from the list sizes
 * through the chained get*Position helpers, so an empty section takes no rows. createHolder picks
 * a BaseVH subclass per type. bindViewHolder hands each holder a category, a whole list, or one
 * book. Title clicks reach a CategoryClickListener after a short rotation.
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
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder back to BaseVH;
 * every holder class that createHolder builds extends BaseVH.
 */
public class HomeBoyAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, image loading and starting activities; the click handlers cast it to
     * Activity, so it must be one.
     */
    private Context context;
    /**
     * Read only by initLayoutManager, which installs the two-column grid on it.
     */
    private RecyclerView recyclerView;

    /**
     * View type ids, numbered in the order their rows appear; the footer id 19 sits outside the 0
     * to 13 run.
     */
    private static final int TYPE_HEADER = 0;       //headerView
    private static final int TYPE_TOP_TITLE = 1;    //热门推荐
    private static final int TYPE_TOP_BOOKS = 2;    //热门推荐 横向滑动
    private static final int TYPE_SWITCH_TITLE = 3; //本月最佳
    private static final int TYPE_SWITCH_BOOKS = 4; //本月最佳 4格
    private static final int TYPE_LEAD_TITLE = 5;   //精选推荐
    private static final int TYPE_LEAD_BOOKS = 6;   //精选推荐最上面的のbook
    private static final int TYPE_FOLLOW_BOOKS = 7; //精选推荐下面のbooks
    private static final int TYPE_HOT_TITLE = 8;    //点击排行
    private static final int TYPE_HOT_BOOKS = 9;    //点击排行 4格
    private static final int TYPE_HOT_TYPES_TITLE = 10; //分类排行
    private static final int TYPE_HOT_TYPES = 11;       //分类排行 横向滑动
    private static final int TYPE_BOTTOM_TITLE = 12;    //收藏排行
    private static final int TYPE_BOTTOM_BOOKS = 13;    //收藏排行的books
    private static final int TYPE_FOOTER = 19;      //footerView

    /**
     * Passed straight into HeaderVH. When it is null there is no header row, and every later
     * position moves down by one.
     */
    private View headerView;        //第一个item
    private NovelCategoryInfoVo topCategory;    //热门推荐 分类
    /**
     * Each list holds one section's rows. An empty list hides that section's title row as well.
     */
    private List<BookInfo> topBooks = new ArrayList<>();    //热门推荐 books
    private NovelCategoryInfoVo switchCategory; //本月最佳 分类
    private List<BookInfo> switchBooks = new ArrayList<>(); //本月最佳 books
    private NovelCategoryInfoVo leadCategory;   //精选推荐 分类
    /**
     * setLeadCategory puts at most the category's first book here and the remaining books into
     * followBooks.
     */
    private List<BookInfo> leadBooks = new ArrayList<>();   //精选推荐最上面的のbook     只有一本
    private List<BookInfo> followBooks = new ArrayList<>();   //精选推荐下面のbooks
    private NovelCategoryInfoVo hotCategory;    //点击排行 分类
    private List<BookInfo> hotBooks = new ArrayList<>();    //点击排行 books
    private NovelCategoryInfoVo hotTypesCategory;//分类排行 分类
    /**
     * Shown together as one horizontal row, not as one row per entry.
     */
    private List<HotTypes> hotTypes = new ArrayList<>();    //分类排行 books
    private NovelCategoryInfoVo bottomCategory; //收藏排行 分类
    private List<BookInfo> bottomBooks = new ArrayList<>(); //收藏排行 books

    /**
     * When true, adds one row after the bottom books; setFooterVisible toggles it.
     */
    private boolean footerVisible = false;

    /**
     * Set true only in setSwitchBooks and not reset in this class. DataGeilituijianVH reads it to
     * decide whether the top row's inner adapter shows its footer.
     */
    public boolean switchLoaded; //是否加载了 本月最佳
    /**
     * Set true by setHotBooks. While it stays false, Data2VH and DataOneNumberVH fill their extra
     * text and tags from DateUtils.
     */
    public boolean hotLoaded;    //true 是否加载了 点击排行

    /**
     * Delegates to bindViewHolder, which looks up the view type again from the position instead of
     * using holder.getItemViewType().
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Installs the grid layout manager on recyclerView right away; the constructor does not attach
     * the adapter itself to the list.
     */
    public HomeBoyAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        initLayoutManager();
    }

    private void initLayoutManager() {
        // The grid has two spans. Follow books take one span each, so they sit two per row, and
        // every other type fills the whole width. Example: follow books at positions 7 to 10 form
        // two rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Calls this adapter's own getItemViewType, so the spans always follow the current
                // list sizes.
                int itemViewType = getItemViewType(position);
                switch (itemViewType) {
                    case TYPE_FOLLOW_BOOKS:
                        return 1;
                    default:
                        return 2;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }


    /**
     * Maps a view type to its layout and holder class. TitleVH serves four title types and Data4VH
     * serves both four-cell grids; those holders later read getItemViewType() to tell their types
     * apart. A type with no branch leaves holder null.
     */
    public BaseVH createHolder(ViewGroup parent, int viewType) {
        BaseVH holder = null;
        if (viewType == TYPE_HEADER) {                  //headerView
            // Only reached when headerView is non-null, because getItemViewType returns
            // TYPE_HEADER only then. The supplied view is wrapped as is and is not inflated.
            holder = new HeaderVH(headerView);
        } else if (viewType == TYPE_SWITCH_TITLE        //本月最佳
                || viewType == TYPE_LEAD_TITLE          //精选推荐
                || viewType == TYPE_HOT_TITLE           //点击排行
                || viewType == TYPE_BOTTOM_TITLE) {     //收藏排行
            // attachToRoot is false because RecyclerView adds the item view itself; parent still
            // supplies the layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_header, parent, false);
            holder = new TitleVH(view);
        } else if (viewType == TYPE_SWITCH_BOOKS        //本月最佳 4格
                || viewType == TYPE_HOT_BOOKS) {        //点击排行 4格
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_layout, parent, false);
            holder = new Data4VH(view);
        } else if (viewType == TYPE_LEAD_BOOKS) {       //精选推荐最上面的のbook    只有一本
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_one_number, parent, false);
            holder = new DataOneNumberVH(view);
        } else if (viewType == TYPE_FOLLOW_BOOKS) {     //精选推荐下面のbooks    两列
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_two, parent, false);
            holder = new Data2VH(view);

        } else if (viewType == TYPE_BOTTOM_BOOKS) {     //收藏排行的books
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_one, parent, false);
            holder = new DataOneVH(view);

        } else if (viewType == TYPE_FOOTER) {           //footerView
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_foot, parent, false);
            holder = new FooterVH(view);

        } else if (viewType == TYPE_TOP_BOOKS) {        //热门推荐 横向滑动
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_layout1, parent, false);
            holder = new DataGeilituijianVH(view);
        } else if (viewType == TYPE_HOT_TYPES) {        //分类排行 横向滑动
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_layout2, parent, false);
            holder = new DataFenleiVH(view);
        } else if (viewType == TYPE_HOT_TYPES_TITLE) {  //分类排行的 title
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_header2, parent, false);
            // Title1VH and TitleGeilituijianVH inflate the same layout; TitleGeilituijianVH hides
            // its spacer and arrow in its constructor.
            holder = new Title1VH(view);
        } else if (viewType == TYPE_TOP_TITLE) {  //推荐头部title
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_header2, parent, false);
            holder = new TitleGeilituijianVH(view);
        }
        return holder;
    }

    /**
     * Decides what each holder receives. Title rows get their section's category, which may still
     * be null. Grid and horizontal rows get the whole list. Per-book rows get one BookInfo, found
     * by subtracting the section's first position from the adapter position.
     */
    public void bindViewHolder(BaseVH holder, int position) {
                int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {                  //headerView
            // HeaderVH.bindData ignores its arguments, so the header view is shown exactly as
            // supplied.
            holder.bindData(null, position);
        } else if (viewType == TYPE_TOP_TITLE) {        //热门推荐
            holder.bindData(topCategory, position);
        } else if (viewType == TYPE_SWITCH_TITLE) {     //本月最佳
            holder.bindData(switchCategory, position);
        } else if (viewType == TYPE_LEAD_TITLE) {       //精选推荐
            holder.bindData(leadCategory, position);
        } else if (viewType == TYPE_HOT_TITLE) {        //点击排行
            holder.bindData(hotCategory, position);
        } else if (viewType == TYPE_HOT_TYPES_TITLE) {  //分类排行
            holder.bindData(hotTypesCategory, position);
        } else if (viewType == TYPE_BOTTOM_TITLE) {     //收藏排行
            holder.bindData(bottomCategory, position);
        } else if (viewType == TYPE_TOP_BOOKS) {        //热门推荐 横向滑动
            holder.bindData(topBooks, position);
        } else if (viewType == TYPE_FOOTER) {           //footerView
        } else if (viewType == TYPE_SWITCH_BOOKS) {     //本月最佳 4格
            holder.bindData(switchBooks, position);
        } else if (viewType == TYPE_LEAD_BOOKS) {       //精选推荐最上面的のbook     只有一本
            // Index inside the lead block. Example: with the block starting at 6, position 6 gives
            // index 0, the single lead book.
            int pos = position - getLeadBooksPosition();
            // If the index falls past the list, no bind happens and the holder keeps its earlier
            // content.
            if (pos < leadBooks.size()) {
                holder.bindData(leadBooks.get(pos), position);
            }
        } else if (viewType == TYPE_FOLLOW_BOOKS) {     //精选推荐下面のbooks   两列
            // Example: with followBooks starting at 7, position 9 gives index 2, the third follow
            // book.
            int pos = position - getFollowBooksPosition();
            if (pos < followBooks.size()){
                holder.bindData(followBooks.get(pos), position);
            }
        } else if (viewType == TYPE_HOT_BOOKS) {        //点击排行 4格
            holder.bindData(hotBooks, position);
        } else if (viewType == TYPE_HOT_TYPES) {        //分类排行
            holder.bindData(hotTypes, position);
        } else if (viewType == TYPE_BOTTOM_BOOKS) {     //收藏排行的books
            // Example: with six bottom books starting at 16, positions 16 to 21 map to indices 0
            // to 5.
            int pos = position - getBottomBooksPosition();
            if(pos < bottomBooks.size()){
                holder.bindData(bottomBooks.get(pos), position);
            }
        }
    }

    /**
     * Tests sections in display order and returns the first match, or -1 when no section claims
     * the position. Each test is guarded by its list size, because an empty section's helper
     * positions coincide with the next section's. Example: with a header and no top books, the top
     * title and the switch title both compute to 1, and only the guard keeps TYPE_TOP_TITLE out.
     */
    @Override
    public int getItemViewType(int position) {
        // When present, the header is always at position 0.
        if (headerView != null && getHeaderPosition() == position) {                //headerView
            return TYPE_HEADER;
        }
        if (topBooks.size() > 0) {
            if (getTopTitlePosition() == position) {                                //热门推荐条目
                return TYPE_TOP_TITLE;
            } else if (getTopBooksPosition() == position) {                         //热门推荐    横向滑动
                return TYPE_TOP_BOOKS;
            }
        }
        if (switchBooks.size() > 0) {
            if (position == getSwitchTitlePosition()) {                             //本月最佳
                return TYPE_SWITCH_TITLE;
            } else if (position == getSwitchBooksPosition()) {                      //本月最佳     4格
                return TYPE_SWITCH_BOOKS;
            }
        }

        // The lead title shows when either list has books, although setLeadCategory fills
        // followBooks only after leadBooks.
        if (leadBooks.size() > 0
                ||  followBooks.size() > 0) {
            if (getLeadTitlePosition() == position) {                               //精选推荐
                return TYPE_LEAD_TITLE;
            }
            int pos = getLeadBooksPosition();
            // Uses a range check because this block spans leadBooks.size() rows, not a single row.
            if (position >= pos && position < pos + leadBooks.size()) {             //精选推荐   leadBooks
                return TYPE_LEAD_BOOKS;
            }
            pos = getFollowBooksPosition();
            if (position >= pos
                    && position < pos + followBooks.size()) {
                return TYPE_FOLLOW_BOOKS;                                           //精选推荐   followBooks
            }
        }
        if (hotBooks.size() > 0) {
            if (getHotTitlePosition() == position) {                                //点击排行
                return TYPE_HOT_TITLE;
            }
            if (position == getHotBooksPosition()) {                                //点击排行     4格
                return TYPE_HOT_BOOKS;
            }
        }

        if (hotTypes.size() > 0) {
            if (getHotTypesTitlePosition() == position) {                           //分类排行
                return TYPE_HOT_TYPES_TITLE;
            }
            if (getHotTypesPosition() == position) {                                //分类排行     横向滑动
                return TYPE_HOT_TYPES;
            }
        }

        if (bottomBooks.size() > 0) {
            if (getBottomTitlePosition() == position) {                             //收藏排行
                return TYPE_BOTTOM_TITLE;
            }
            int pos = getBottomBooksPosition();
            if (position >= pos && position < pos + bottomBooks.size()) {           //收藏排行     bottomBooks
                return TYPE_BOTTOM_BOOKS;
            }
        }

        // Matches only the last position when footerVisible is true; otherwise getItemCount stops
        // before this position.
        if (getFooterPosition() == position) {                                      //footerView
            return TYPE_FOOTER;
        }
        return -1;
    }


    /**
     * Must agree with getItemViewType and the position helpers. Each non-empty section adds one
     * title row plus either one row for its whole list or one row per book. Example: a header,
     * five top books, four switch books, a lead category of five (one lead, four follow), eight
     * hot books, three hot types, six bottom books and a footer give 1+2+2+1+1+4+2+2+1+6+1 = 23
     * rows.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (headerView != null) {
            count += 1;
        }
        if (topBooks.size() > 0) {
            count += 2;                 //TYPE_TOP_TITLE 和 TYPE_TOP_BOOKS
        }
        if (switchBooks.size() > 0) {
            count += 2;                 //TYPE_SWITCH_TITLE 和 TYPE_SWITCH_BOOKS
        }
        if (leadBooks.size() > 0
                || followBooks.size() > 0) {
            count += 1;                //TYPE_LEAD_TITLE
                                        //leadBooks.size()   TYPE_LEAD_BOOKS
        }

        // Added without a guard; both sizes are zero when the lead section is empty.
        count += leadBooks.size();
        count += followBooks.size();      // TYPE_FOLLOW_BOOKS

        if (hotBooks.size() > 0) {
            count += 2;                 //TYPE_HOT_TITLE 和 TYPE_HOT_BOOKS
        }

        if (hotTypes.size() > 0) {
            count += 2;                 //TYPE_HOT_TYPES_TITLE  TYPE_HOT_TYPES
        }

        if (bottomBooks.size() > 0) {
            count += 1;                 //TYPE_BOTTOM_TILE
            count += bottomBooks.size();  //TYPE_BOTTOM_BOOKS
        }
        if(footerVisible){
            count += 1;                 //TYPE_FOOTER
        }

        return count;
    }

    /**
     * Only stores the view and does not call notifyDataSetChanged, so the header row appears or
     * disappears with the next refresh. HeaderVH wraps this exact instance.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * 热门推荐 分类
     */
    public void setTopCategory(NovelCategoryInfoVo category) {
        // The list is cleared before the null check, so a null category empties the section.
        // Each book is stamped with DateUtils.getRedu() on the way in. The
        // category's bookInfos is then nulled; only its other fields are kept for the title row.
        topBooks.clear();
        if (category != null) {
            for (BookInfo bookInfo : category.bookInfos) {
                bookInfo.setRedu(DateUtils.getRedu());
                topBooks.add(bookInfo);
            }
            this.topCategory = category;
            this.topCategory.bookInfos = null;
        }
        // A full refresh is used because every later position shifts when this section appears or
        // vanishes.
        notifyDataSetChanged();
    }

    /**
     * 本月最佳 分类 books
     */
    public void setSwitchCategory(NovelCategoryInfoVo category) {
        // Clearing first means a null category hides the section. The previous switchCategory
        // object is kept, but it is not shown while the list is empty.
        switchBooks.clear();
        if (category != null) {
            // The books are copied, then bookInfos on the category is nulled and the category is
            // kept for the title row. A category object therefore cannot be passed to this method
            // a second time.
            this.switchBooks.addAll(category.bookInfos);
            this.switchCategory = category;
            this.switchCategory.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 本月最佳 books
     */
    public void setSwitchBooks(List<BookInfo> books) {
        // Unlike setSwitchCategory, this ignores a null or empty list: the current books stay and
        // no refresh happens. Only an accepted list sets switchLoaded.
        if (books != null
                && books.size() > 0) {
            switchLoaded = true;
            switchBooks.clear();
            this.switchBooks.addAll(books);
            notifyDataSetChanged();
        }
    }

    /**
     * 精选推荐  分类 books
     */
    public void setLeadCategory(NovelCategoryInfoVo category) {
        // Both lead lists are cleared first, so a null category removes the whole lead block.
        leadBooks.clear();
        followBooks.clear();

        if (category != null) {
            this.leadCategory = category;
            // Splits the category: index 0 becomes the single lead book and the rest become follow
            // books. Example: five books give one lead row and four follow cells, which the span
            // lookup shows as two rows of two.
            for (int i = 0; i < this.leadCategory.bookInfos.size(); i++) {
                if (i == 0) {
                    leadBooks.add(this.leadCategory.bookInfos.get(i));
                } else {
                    followBooks.add(this.leadCategory.bookInfos.get(i));
                }
            }
            this.leadCategory.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 点击排行 分类
     */
    public void setHotCategory(NovelCategoryInfoVo category) {
        // Same flow as setSwitchCategory: clear the list, copy the books, keep the category for
        // the title with its bookInfos nulled, then refresh.
        hotBooks.clear();
        if (category != null) {
            hotBooks.addAll(category.bookInfos);
            this.hotCategory = category;
            this.hotCategory.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 点击排行 分类 books
     */
    public void setHotBooks(List<BookInfo> books) {
        // Ignores null or empty lists. An accepted list replaces hotBooks and sets hotLoaded,
        // which stops Data2VH and DataOneNumberVH from filling their DateUtils text and tags on
        // later binds.
        if (books != null
                && books.size() > 0) {
            hotLoaded = true;
            hotBooks.clear();
            this.hotBooks.addAll(books);
            notifyDataSetChanged();
        }
    }

    /**
     * 分类排行  分类
     */
    public void setHotTypes(NovelCategoryInfoVo category) {
        // Reads category.hotTypes instead of bookInfos and nulls that list after copying it.
        hotTypes.clear();
        if (category != null) {
            hotTypes.addAll(category.hotTypes);
            this.hotTypesCategory = category;
            this.hotTypesCategory.hotTypes = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 收藏排行 分类
     */
    public void setBottomCategory(NovelCategoryInfoVo category) {
        // Same flow as the other category setters; each bottom book becomes its own row.
        bottomBooks.clear();
        if (category != null) {
            bottomBooks.addAll(category.bookInfos);
            this.bottomCategory = category;
            this.bottomCategory.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 收藏排行 books
     */
    public void setBottomBooks(List<BookInfo> books) {
        // Null or empty lists are ignored. Unlike the switch and hot setters, this sets no loaded
        // flag.
        if (books != null
                && books.size() > 0) {
            bottomBooks.clear();
            this.bottomBooks.addAll(books);
            notifyDataSetChanged();
        }
    }

    /**
     * Always refreshes, even when flag is unchanged, because the row count depends on it.
     */
    public void setFooterVisible(boolean flag) {
        this.footerVisible = flag;
        notifyDataSetChanged();
    }

    /**
     * Each position helper returns its predecessor's position plus the rows the predecessor
     * occupies. A section with no books adds nothing, so its title position equals the next
     * section's.
     */
    private int getHeaderPosition() {
        return 0;
    }

    private int getTopTitlePosition() {
        return headerView != null ? 1 : 0;
    }

    /**
     * Example: with a header and top books, the top title is at 1 and the horizontal row at 2.
     */
    private int getTopBooksPosition() {
        return getTopTitlePosition() +  (topBooks.size() > 0 ? 1 : 0);
    }

    private int getSwitchTitlePosition() {
        int topBooksPos = getTopBooksPosition();
        return topBooksPos + (topBooks.size() > 0 ? 1 : 0);
    }

    private int getSwitchBooksPosition() {
        int switchTitlePos = getSwitchTitlePosition();
        return switchTitlePos + (switchBooks.size() > 0 ? 1 : 0);
    }

    private int getLeadTitlePosition() {
        int switchBooksPos = getSwitchBooksPosition();
        return switchBooksPos + (switchBooks.size() > 0 ? 1 : 0);
    }

    private int getLeadBooksPosition() {
        int leadTitlePos = getLeadTitlePosition();
        // Adds one row for the lead title when either lead list is non-empty.
        return leadTitlePos + (leadBooks.size() > 0
                || followBooks.size() > 0 ? 1 : 0);
    }

    private int getFollowBooksPosition() {
        return getLeadBooksPosition() + leadBooks.size();
    }

    private int getHotTitlePosition() {
        int followBooksPos = getFollowBooksPosition();
        // Each follow book takes its own position even though two share a grid row; positions
        // count items, not visual rows.
        return followBooksPos + followBooks.size();
    }

    private int getHotBooksPosition() {
        int hotTitlePos = getHotTitlePosition();
        return hotTitlePos + (hotBooks.size() > 0 ? 1 : 0);
    }

    private int getHotTypesTitlePosition() {
        int hotBooksPos = getHotBooksPosition();
        return hotBooksPos + (hotBooks.size() > 0 ? 1 : 0);
    }

    private int getHotTypesPosition() {
        int hotTypesTitlePos = getHotTypesTitlePosition();
        return hotTypesTitlePos + (hotTypes.size() > 0 ? 1 : 0);
    }

    private int getBottomTitlePosition() {
        int hotTypesPos = getHotTypesPosition();
        return hotTypesPos + (hotTypes.size() > 0 ? 1 : 0);
    }

    private int getBottomBooksPosition() {
        int bottomTitlePos = getBottomTitlePosition();
        return bottomTitlePos + (bottomBooks.size() > 0 ? 1 : 0);
    }

    private int getFooterPosition() {
        int bottomBooksPos = getBottomBooksPosition();
        // Equals the number of rows before the footer, so it is the last position when
        // footerVisible adds the footer row.
        return bottomBooksPos + bottomBooks.size();
    }

    /////////////////////////////////////////
    //===============================================================================
    //=================== BaseHolder  ======================

    public abstract class BaseVH extends RecyclerView.ViewHolder {

        public BaseVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * object is a category, a whole list or a single BookInfo, depending on the row type as
         * bindViewHolder decides; position is the adapter position.
         */
        abstract void bindData(Object object, int position);
    }

    //=================================================================================================

    //=================== HeaderViewHolder
    class HeaderVH extends BaseVH {

        public HeaderVH(View itemView) {
            super(itemView);
        }

        /**
         * There is nothing to bind, because the header view arrives already built.
         */
        @Override
        void bindData(Object object, int position) {
        }
    }
    //=================================================================================================

    //=================== DataOneVH

    class DataOneVH extends BaseVH implements View.OnClickListener {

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
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.view_top1)
        View viewTop1;
        @BindView(R.id.view)
        View view;

        /**
         * Weak reference to the cover view, taken in the constructor; the image is loaded only
         * while the reference still resolves.
         */
        private WeakReference<ImageView> coverRef;
        /**
         * The last bound book. onClick opens its detail screen and does nothing before the first
         * bind.
         */
        private BookInfo bookInfo;

        public DataOneVH(View itemView) {
            super(itemView);
            // imgFengmian was already set by ButterKnife inside BaseVH's constructor.
            coverRef = new WeakReference<>(imgFengmian);
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object object, int position) {
            // A null object leaves the row untouched.
            if (object == null) {
                return;
            }
            bookInfo = (BookInfo) object;
            // Each text is set only when non-empty, so an empty field keeps whatever a recycled
            // view showed before.
            if (StringUtils.isNotEmpty(bookInfo.title)) {
                bookTitle.setText(bookInfo.title);
            }
            if(StringUtils.isNotEmpty(bookInfo.type)){
                // Shows only the first ';'-separated part. Example: "a;b" shows "a".
                String[] split = bookInfo.type.split(";");
                bookTag.setText(split[0]);
            }
            if(StringUtils.isNotEmpty(bookInfo.coverImage)){
                if( coverRef.get()!= null){
                    ImageLoader.getInstance().loadImage(context ,bookInfo.coverImage , coverRef.get());
                }
            }
            if (StringUtils.isNotEmpty(bookInfo.author)) {
                bookAuthor.setText(bookInfo.author);
            }
            // Status 2 selects one background, colour and label; every other value, including 0,
            // selects the other set.
            if(bookInfo.status == 2){
                tvStatus.setBackgroundResource(R.drawable.shape_stoke_dbebf5_radius6);
                tvStatus.setTextColor(context.getResources().getColor(R.color.commen_34A9EC));
                tvStatus.setText("完结");
            }else{
                tvStatus.setBackgroundResource(R.drawable.shape_stoke_fbc5d1_radius6);
                tvStatus.setTextColor(context.getResources().getColor(R.color.commen_F2728D));
                tvStatus.setText("连载");
            }
            if (StringUtils.isNotEmpty(bookInfo.intro)) {
                bookMiaoshu.setText(bookInfo.intro);
            }

        }

        @Override
        public void onClick(View v) {
            if (bookInfo != null &&
                    ClickUtils.canClick()) {
                // Casts context to Activity and starts the detail screen only when
                // ClickUtils.canClick() returns true.
                BookDetailActivity.start((Activity) context, bookInfo.id);
            }
        }
    }
    //=================================================================================================

    //=================== Data2VH

    public class Data2VH extends BaseVH implements View.OnClickListener {

        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_tujian)
        TextView tvTujian;

        private WeakReference<ImageView> coverRef;
        BookInfo bookInfo;

        public Data2VH(View itemView) {
            super(itemView);
            coverRef = new WeakReference<>(imgFengmian);
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object object, int position) {
            if (object == null) {
                return;
            }
            bookInfo = (BookInfo) object;
            if(StringUtils.isNotEmpty(bookInfo.getTitle())){
                tvTitle.setText(bookInfo.getTitle());
            }
            // While hotLoaded is false, tvTujian gets its text from DateUtils.getTuijianText().
            // Once setHotBooks has accepted books, the view keeps whatever text it already had.
            if (!hotLoaded) {
                tvTujian.setText(DateUtils.getTuijianText());
            }
            if(StringUtils.isNotEmpty(bookInfo.getCoverImage())){
                if( coverRef.get()!= null){
                    ImageLoader.getInstance().loadImage(context ,bookInfo.getCoverImage() , coverRef.get());
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (bookInfo != null &&
                    ClickUtils.canClick()) {
                BookDetailActivity.start((Activity) context, bookInfo.id);
            }
        }
    }
    //=================================================================================================

    //=================== DataOneNumberVH

    class DataOneNumberVH extends BaseVH implements View.OnClickListener {

        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.book_title)
        TextView bookTitle;
        @BindView(R.id.book_miaoshu)
        TextView bookMiaoshu;
        @BindView(R.id.view)
        View view;

        @BindView(R.id.view_number)
        TagFlowLayout viewNumber;

        private WeakReference<ImageView> coverRef;
        /**   精选推荐   **/
        private BookInfo bookInfo;

        public DataOneNumberVH(View itemView) {
            super(itemView);
            coverRef = new WeakReference<>(imgFengmian);
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object object, int position) {
            if (object == null) {
                return;
            }
                bookInfo = (BookInfo) object;
                if (StringUtils.isNotEmpty(bookInfo.title)) {
                    bookTitle.setText(bookInfo.title);
                }
                if(StringUtils.isNotEmpty(bookInfo.coverImage)){
                    if( coverRef.get()!= null){
                        ImageLoader.getInstance().loadImage(context ,bookInfo.coverImage , coverRef.get());
                    }
                }
                if (StringUtils.isNotEmpty(bookInfo.intro)) {
                    bookMiaoshu.setText(bookInfo.intro);
                }
                if (!hotLoaded) {
                    // While hotLoaded is false, each bind builds a new TagAdapter over
                    // DateUtils.getNumberTags(). Each tag is a TextView inflated from
                    // item_item_number, with viewNumber passed as parent only for layout params.
                    viewNumber.setAdapter(new TagAdapter<String>(DateUtils.getNumberTags()) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_item_number, viewNumber,false);
                            com.zhy.autolayout.utils.AutoUtils.auto(tv);
                            tv.setText(s);
                            return tv;
                        }
                    });
                }

        }

        @Override
        public void onClick(View v) {
            if (bookInfo != null &&
                    ClickUtils.canClick()) {
                BookDetailActivity.start((Activity) context, bookInfo.id);
            }
        }
    }
    //===============================================================================

    //================= Title1VH  分类排行
    class Title1VH extends BaseVH implements View.OnClickListener {

        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        private NovelCategoryInfoVo categoryInfo;
        public Title1VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object object, int position) {
            if (object == null) {
                return;
            }
                categoryInfo = (NovelCategoryInfoVo) object;
                tvTitle.setText(categoryInfo.title);
        }

        @Override
        public void onClick(View v) {
            // Opens FenleiActivity with 1 whatever was bound; the click does not use categoryInfo.
            FenleiActivity.start((Activity) context, 1);
        }
    }
    //===============================================================================

    //================= TitleVH

    class TitleVH extends BaseVH implements View.OnClickListener {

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

        private NovelCategoryInfoVo categoryInfo;
        public TitleVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object object, int position) {
            if (object != null) {
                categoryInfo = (NovelCategoryInfoVo) object;
                tvTitle.setText(categoryInfo.title);
            }

            // viewTop is made visible on every bind, whereas TitleGeilituijianVH hides its own.
            viewTop.setVisibility(View.VISIBLE);
            // Switch, hot and bottom titles show imgHuan and tvHunayihuan and hide imgRight. The
            // lead title shows only imgRight. Any other type hides all three.
            if (getItemViewType() == TYPE_SWITCH_TITLE
                    || getItemViewType() == TYPE_HOT_TITLE
                    || getItemViewType() == TYPE_BOTTOM_TITLE) {
                imgRight.setVisibility(View.GONE);
                imgHuan.setVisibility(View.VISIBLE);
                tvHunayihuan.setVisibility(View.VISIBLE);
            }  else if(getItemViewType() == TYPE_LEAD_TITLE){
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
            // No click does anything until setClickListener has been called, including the lead
            // title's click, which does not use the listener.
            if (clickListener == null) {
                return;
            }
            if (ClickUtils.canClick()) {
                if (getItemViewType() == TYPE_SWITCH_TITLE) {   //本月最佳
                    // The codes 1, 2 and 3 match the type values documented on
                    // CategoryClickListener. categoryInfo is the last bound category and stays
                    // null if only null was ever bound.
                    rotateAndNotify(imgHuan, categoryInfo, 1);
                } else if (getItemViewType() == TYPE_HOT_TITLE) {   //点击排行
                    rotateAndNotify(imgHuan, categoryInfo, 2);
                } else if (getItemViewType() == TYPE_LEAD_TITLE) {  //精选推荐
                    // The lead title opens RenqiHotActivity directly instead of going through the
                    // listener, so categoryInfo must have been bound before the click.
                    RenqiHotActivity.start((Activity) context, 1, categoryInfo.id, categoryInfo.type);
                }else if(getItemViewType() == TYPE_HOT_TYPES_TITLE){    //分类排行
                    FenleiActivity.start((Activity) context, 1);
                } else if (getItemViewType() == TYPE_BOTTOM_TITLE) {    //收藏排行
                    rotateAndNotify(imgHuan, categoryInfo, 3);
                }
            }
        }
    }
    //================================================================================

    //================= TitleGeilituijianVH
    /**
     * 推荐 - 热门推荐 Title
     */
    class TitleGeilituijianVH extends BaseVH {

        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_right)
        ImageView imgRight;

        private NovelCategoryInfoVo categoryInfo;
        public TitleGeilituijianVH(View itemView) {
            super(itemView);
            // Hidden once at construction. bindData never changes them, so the top title row never
            // shows the spacer or the arrow.
            viewTop.setVisibility(View.GONE);   //无上边距
            imgRight.setVisibility(View.GONE);  //无箭头   ->
        }

        @Override
        void bindData(Object object, int position) {
            if (object == null) {
                return;
            }

            categoryInfo = (NovelCategoryInfoVo) object;
            tvTitle.setText(categoryInfo.title);
        }
    }
    //================================================================================

    //=================== DataFenleiVH

    public class DataFenleiVH extends BaseVH {

        @BindView(R.id.item_rv)
        RightRecyclerview itemRv;

        private FenleiAdapter fenleiAdapter;

        public DataFenleiVH(View itemView) {
            super(itemView);
            if (fenleiAdapter == null) {
                // Each holder owns its inner adapter and a horizontal LinearLayoutManager over
                // itemRv.
                fenleiAdapter = new FenleiAdapter(context);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                itemRv.setAdapter(fenleiAdapter);
                itemRv.setLayoutManager(linearLayoutManager);
                itemRv.getItemAnimator().setChangeDuration(0);
                itemRv.setItemAnimator(new CustomItemAnimator());
            }
        }

        @Override
        void bindData(Object object, int position) {
            if (object == null) {
                return;
            }
            // Hands the whole hotTypes list to the inner adapter in one call; this row has no
            // per-item binding of its own.
            fenleiAdapter.setData((List) object, 1);
        }
    }
    //=================================================================================================


    //=================== DataGeilituijianVH

    public class DataGeilituijianVH extends BaseVH {

        @BindView(R.id.item_rv)
        RightRecyclerview itemRv;

        private GeilituijianAdapter recommendAdapter;

        public DataGeilituijianVH(View itemView) {
            super(itemView);
            if (recommendAdapter == null) {
                recommendAdapter = new GeilituijianAdapter(context);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                itemRv.setAdapter(recommendAdapter);
                itemRv.setLayoutManager(linearLayoutManager);
                itemRv.getItemAnimator().setChangeDuration(0);
                itemRv.setItemAnimator(new CustomItemAnimator());
            }
        }

        @Override
        void bindData(Object object, int position) {
            if (object == null) {
                return;
            }

            // Read on every bind, so the change takes effect when setSwitchBooks'
            // notifyDataSetChanged rebinds this row.
            if (switchLoaded) {
                recommendAdapter.setShowFooter(true);
            } else {
                recommendAdapter.setShowFooter(false);
            }
            // Passes the whole topBooks list to the inner adapter.
            recommendAdapter.setBooks((List) object, 1);
        }
    }
    //=================================================================================================

    //=================  Data4VH **4格**
    public class Data4VH extends BaseVH {
        @BindView(R.id.item_rv)
        RecyclerView itemRv;

        private ItemAdapter itemAdapter;

        public Data4VH(View itemView) {
            super(itemView);
            if(itemAdapter == null){
                itemAdapter = new ItemAdapter(itemView.getContext());
                // Four columns; auto-measure lets the nested grid take its height from its content
                // inside the outer list.
                GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 4);
                layoutManager.setAutoMeasureEnabled(true);
                itemRv.setAdapter(itemAdapter);
                itemRv.setLayoutManager(layoutManager);
                itemRv.getItemAnimator().setChangeDuration(0);
                itemRv.setItemAnimator(new CustomItemAnimator());
            }
        }

        @Override
        void bindData(Object object, int position) {
            if (object == null) {
                return;
            }
            // getItemViewType() here is the holder's own type, set by RecyclerView; both grid
            // types pass their list the same way.
            if(getItemViewType() == TYPE_SWITCH_BOOKS) { //本月最佳
                itemAdapter.setData((List) object, 1);
            }else if(getItemViewType() == TYPE_HOT_BOOKS){  //点击排行
                itemAdapter.setData((List) object, 1);
            }
        }
    }
    //================================================================================

    //=================== FooterVH

    public class FooterVH extends BaseVH {
        public FooterVH(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(Object object, int position) {

        }
    }
    //=================================================================================================

    ////////////////////////////////////////////////////////////////////////////////////////////////
   //============================================================================================
   //                     interface
   //===============================================================================

    private DataListener dataListener;
    /**
     * Read by TitleVH.onClick and again when a rotation ends.
     */
    private CategoryClickListener clickListener;

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    public void setClickListener(CategoryClickListener listener) {
        this.clickListener = listener;
    }

    public interface DataListener {
        void onDataChanged(Object object);
    }

    public interface CategoryClickListener {

        /**
         * 相应分类 书籍数据
         *
         * @param category 每一分类
         * @param type     1 本月最佳 2 点击排行  3 收藏排行
         */
        void onCategoryClick(NovelCategoryInfoVo category, int type);

    }


    //===============================================================================
    //              Util
    //================================================================================
    public void rotateAndNotify(View view, final NovelCategoryInfoVo category, final int type) {
        // Spins view once around its centre, from 0 to 360 degrees with pivots at half its width
        // and height, over 300 ms. setFillAfter keeps the final state. category and type are
        // reported only when the animation ends.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
                // Checked again because the listener may have been replaced or cleared during the
                // 300 ms.
                if (clickListener != null) {
                    clickListener.onCategoryClick(category, type);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
