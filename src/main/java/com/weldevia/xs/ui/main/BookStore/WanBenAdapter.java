/*
 * Builds a book-store page as one RecyclerView list: an optional header view, up to five category
 * sections and an optional footer. Each setCategory call splits a category's books into lists held
 * by the adapter and refreshes everything. getItemCount and a chain of position helpers derive
 * each row's position from the current list sizes. getItemViewType walks that chain to map a
 * position to a row type. onCreateViewHolder picks a holder class by type, and onBindViewHolder
 * hands it the category, a whole grid list or one book.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.CustomItemAnimator;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so the create and bind callbacks use the base ViewHolder
 * type and cast to BaseVH.
 */
public class WanBenAdapter extends RecyclerView.Adapter {

    /**
     * Title types are one row per category, grid types one row holding a whole nested grid, and
     * list types one row per book; category 1 has no list type. getItemViewType relies on all
     * values being distinct from each other and from TYPE_HEADER.
     */
    public static final int TYPE_TITLE_1 = 1;
    public static final int TYPE_GRID_1 = 2;
    public static final int TYPE_TITLE_2 = 3;
    public static final int TYPE_GRID_2 = 4;
    public static final int TYPE_LIST_2 = 5;
    public static final int TYPE_TITLE_3 = 6;
    public static final int TYPE_GRID_3 = 7;
    public static final int TYPE_LIST_3 = 8;
    public static final int TYPE_TITLE_4 = 9;
    public static final int TYPE_GRID_4 = 10;
    public static final int TYPE_LIST_4 = 11;
    public static final int TYPE_TITLE_5 = 12;
    public static final int TYPE_GRID_5 = 13;
    public static final int TYPE_LIST_5 = 14;
    public static final int TYPE_FOOTER = 15;

    private static final int TYPE_HEADER = 0;  //头布局

    /**
     * Used to inflate rows and cast to Activity when a book is opened, so clicks need an Activity
     * here.
     */
    private Context context;
    private RecyclerView recyclerView;
    private View headerView;

    /**
     * Title rows read only title from these objects; bookInfos is nulled on each one once its
     * books are copied into the lists below.
     */
    private NovelCategoryInfoVo category1;//分类1
    private NovelCategoryInfoVo category2;//分类2
    private NovelCategoryInfoVo category3;//分类3
    private NovelCategoryInfoVo category4;//分类4
    private NovelCategoryInfoVo category5;//分类5

    private List<BookInfo> grid1Books = new ArrayList<>();//分类1的书籍条目
    private List<BookInfo> grid2Books = new ArrayList<>();//分类2的书籍条目
    /**
     * List sections hold at most three books, taken from index 4 to 6 of the category.
     */
    private List<BookInfo> listBooks2 = new ArrayList<>();//分类2的列表书籍条目
    private List<BookInfo> grid3Books = new ArrayList<>();//分类3的书籍条目
    private List<BookInfo> listBooks3 = new ArrayList<>();//分类3的列表书籍条目
    private List<BookInfo> grid4Books = new ArrayList<>();//分类4的书籍条目
    private List<BookInfo> listBooks4 = new ArrayList<>();//分类4的列表书籍条目
    private List<BookInfo> grid5Books = new ArrayList<>();//分类5的书籍条目
    private List<BookInfo> listBooks5 = new ArrayList<>();//分类5的列表书籍条目

    /**
     * Adds one trailing row when true; getFooterPosition always computes a slot, but that slot
     * lies inside getItemCount only while this is set.
     */
    private boolean footerShown = false;//是否显示脚部布局

    public WanBenAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        // Only the layout manager is set on the given RecyclerView; this adapter is not attached
        // to it here.
        setupLayoutManager();
    }

    /**
     * 设置Recyclerview 的 布局管理器
     */
    private void setupLayoutManager() {
        // In this 4-column grid, the lookup gives every row type 4 spans, so each row fills the
        // width and the page lays out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (getItemViewType(position)) {
                    case TYPE_HEADER:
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

    /**
     * 创建ViewHolder
     */
    public BaseVH createItemViewHolder(ViewGroup parent, int viewType) {
        // All title types share TitleVH, all grid types share Data4VH and all list types share
        // DataOne1VH, so a holder recycled between categories must reset its views in bind.
        BaseVH baseVH = null;
        if (viewType == TYPE_HEADER) {
            // Wraps the view from setHeaderView instead of inflating one; this type is produced
            // only while that view is non-null.
            return new HeaderVH(headerView);
        } else if (viewType == TYPE_TITLE_1 || viewType == TYPE_TITLE_2 || viewType == TYPE_TITLE_3 || viewType == TYPE_TITLE_4 || viewType == TYPE_TITLE_5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_header114, parent, false);
            return new TitleVH(view);
        } else if (viewType == TYPE_GRID_1 || viewType == TYPE_GRID_2 || viewType == TYPE_GRID_3 || viewType == TYPE_GRID_4 || viewType == TYPE_GRID_5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_layout, parent, false);
            return new Data4VH(view);
        } else if (viewType == TYPE_LIST_2 || viewType == TYPE_LIST_3 || viewType == TYPE_LIST_4 || viewType == TYPE_LIST_5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_one_chuban, parent, false);
            return new DataOne1VH(view);
        } else if (viewType == TYPE_FOOTER) {
            return new FootVH(LayoutInflater.from(context).inflate(R.layout.item_commen_foot, parent, false));
        }
        return baseVH;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseVH) holder, position);
    }

    /**
     * 绑定数据
     */
    public void bindViewHolder(BaseVH holder, int position) {
        // Recomputes the type from the position and passes what that holder expects: the category
        // for titles, the whole book list for grids, one BookInfo for list rows, and null for the
        // header and footer.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            holder.bind(null, position);
        } else if (type == TYPE_TITLE_1) {
            holder.bind(category1, position);
        } else if (type == TYPE_TITLE_2) {
            holder.bind(category2, position);
        } else if (type == TYPE_TITLE_3) {
            holder.bind(category3, position);
        } else if (type == TYPE_TITLE_4) {
            holder.bind(category4, position);
        } else if (type == TYPE_TITLE_5) {
            holder.bind(category5, position);
        } else if (type == TYPE_GRID_1) {
            holder.bind(grid1Books, position);
        } else if (type == TYPE_GRID_2) {
            holder.bind(grid2Books, position);
        } else if (type == TYPE_LIST_2) {
            // Turns the adapter position into a list index. With a header, 3 books in category 1
            // and 6 in category 2, the list starts at 5, so position 6 binds listBooks2.get(1).
            // The size check skips any index past the end.
            int index = position - getCategory2ListStart();
            if (index < listBooks2.size()) {
                holder.bind(listBooks2.get(index), position);
            }
        } else if (type == TYPE_GRID_3) {
            holder.bind(grid3Books, position);
        } else if (type == TYPE_LIST_3) {
            int index = position - getCategory3ListStart();
            if (index < listBooks3.size()) {
                holder.bind(listBooks3.get(index), position);
            }
        } else if (type == TYPE_GRID_4) {
            holder.bind(grid4Books, position);
        } else if (type == TYPE_LIST_4) {
            int index = position - getCategory4ListStart();
            if (index < listBooks4.size()) {
                holder.bind(listBooks4.get(index), position);
            }
        } else if (type == TYPE_GRID_5) {
            holder.bind(grid5Books, position);
        } else if (type == TYPE_LIST_5) {
            int index = position - getCategory5ListStart();
            if (index < listBooks5.size()) {
                holder.bind(listBooks5.get(index), position);
            }
        } else if (type == TYPE_FOOTER) {
            holder.bind(null, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checks follow the on-screen order: header, categories 1 to 5, footer. A section is
        // tested only when it has books, so an empty category gives no rows and its helpers
        // collapse onto the next section's start.
        if (headerView != null && getHeaderPosition() == position) {
            return TYPE_HEADER;
        }
        //分类一
        if (grid1Books.size() > 0) {
            // Category 1 has a title and one grid row but never list rows, because setCategory1
            // puts every book in grid1Books.
            int category1TitlePosition = getCategory1TitlePosition();
            if (category1TitlePosition == position) {
                return TYPE_TITLE_1;
            }
            int category1GridPosition = getCategory1GridPosition();
            if (position == category1GridPosition) {
                return TYPE_GRID_1;
            }

        }
        //分类二
        if (grid2Books.size() > 0 || listBooks2.size() > 0) {
            int category2TitlePosition = getCategory2TitlePosition();
            if (category2TitlePosition == position) {
                return TYPE_TITLE_2;
            }
            if (grid2Books.size() > 0) {
                int category2GridPosition = getCategory2GridPosition();
                if (position == category2GridPosition) {
                    return TYPE_GRID_2;
                }
            }
            if (listBooks2.size() > 0) {
                int category2ListStart = getCategory2ListStart();
                if (position >= category2ListStart && position < category2ListStart + listBooks2.size()) {
                    return TYPE_LIST_2;
                }
            }
        }
        //分类三
        if (grid3Books.size() > 0 || listBooks3.size() > 0) {
            int category3TitlePosition = getCategory3TitlePosition();
            if (category3TitlePosition == position) {
                return TYPE_TITLE_3;
            }

            if (grid3Books.size() > 0) {
                int category3GridPosition = getCategory3GridPosition();
                if (position == category3GridPosition) {
                    return TYPE_GRID_3;
                }
            }
            if (listBooks3.size() > 0) {
                int category3ListStart = getCategory3ListStart();
                if (position >= category3ListStart && position < category3ListStart + listBooks3.size()) {
                    return TYPE_LIST_3;
                }
            }
        }
        //分类四
        if (grid4Books.size() > 0 || listBooks4.size() > 0) {
            int category4TitlePosition = getCategory4TitlePosition();
            if (category4TitlePosition == position) {
                return TYPE_TITLE_4;
            }
            if (grid4Books.size() > 0) {
                int category4GridPosition = getCategory4GridPosition();
                if (position == category4GridPosition) {
                    return TYPE_GRID_4;
                }
            }
            if (listBooks4.size() > 0) {
                int category4ListStart = getCategory4ListStart();
                if (position >= category4ListStart && position < category4ListStart + listBooks4.size()) {
                    return TYPE_LIST_4;
                }
            }
        }
        //分类五
        if (grid5Books.size() > 0 || listBooks5.size() > 0) {
            int category5TitlePosition = getCategory5TitlePosition();
            if (category5TitlePosition == position) {
                return TYPE_TITLE_5;
            }
            if (grid5Books.size() > 0) {
                int category5GridPosition = getCategory5GridPosition();
                if (position == category5GridPosition) {
                    return TYPE_GRID_5;
                }
            }
            if (listBooks5.size() > 0) {
                int category5ListStart = getCategory5ListStart();
                if (position >= category5ListStart && position < category5ListStart + listBooks5.size()) {
                    return TYPE_LIST_5;
                }
            }
        }
        // Reached only after every section misses. When footerShown is false, the footer slot
        // equals getItemCount, so it is never asked for.
        if (getFooterPosition() == position) {
            return TYPE_FOOTER;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // Must agree with the position helpers. The header adds 1 and category 1 adds 2 when it
        // has books. Categories 2 to 5 each add a title if either list has books, a grid row if
        // the grid has books, and one row per list book. Example: header, 3 books in category 1, 6
        // in category 2 and the footer give 1 + 2 + (1 + 1 + 2) + 1 = 8.
        int itemCount = headerView != null ? 1 : 0;
        itemCount = itemCount + (grid1Books.size() > 0 ? 2 : 0) + ((grid2Books.size() > 0 || listBooks2.size() > 0) ? 1 : 0) + (grid2Books.size() > 0 ? 1 : 0) + listBooks2.size() + ((grid3Books.size() > 0 || listBooks3.size() > 0) ? 1 : 0) + (grid3Books.size() > 0 ? 1 : 0) + listBooks3.size() + ((grid4Books.size() > 0 || listBooks4.size() > 0) ? 1 : 0) + (grid4Books.size() > 0 ? 1 : 0) + listBooks4.size() + ((grid5Books.size() > 0 || listBooks5.size() > 0) ? 1 : 0) + (grid5Books.size() > 0 ? 1 : 0) + listBooks5.size() + (footerShown ? 1 : 0);
        return itemCount;
    }

    /**
     * 设置头布局
     */
    public void setHeaderView(View headerView) {
        // Does not notify, so the header row appears only at the next notifyDataSetChanged. A null
        // view removes the header row and shifts every other row up by one.
        this.headerView = headerView;
    }

    /**
     * 设置 分类1
     */
    public void setCategory1(NovelCategoryInfoVo category) {
        // A null category empties the section but leaves the old category1 in place, which is
        // harmless because the title row exists only while grid1Books has books.
        grid1Books.clear();
        if (category != null) {
            // category.bookInfos must be non-null here; since the next lines null it on the
            // caller's object, the same object cannot be passed in twice.
            grid1Books.addAll(category.bookInfos);
            this.category1 = category;
            this.category1.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置 分类2
     */
    public void setCategory2(NovelCategoryInfoVo category) {
        grid2Books.clear();
        listBooks2.clear();
        if (category != null) {
            // Splits by index: books 0 to 3 fill the grid row, books 4 to 6 become list rows, and
            // any from index 7 on are dropped. 10 books give grid 4 and list 3 with 3 dropped; 3
            // books give grid 3 and no list rows.
            for (int i = 0; i < category.bookInfos.size(); i++) {
                if (i < 4) {
                    grid2Books.add(category.bookInfos.get(i));
                } else if (i < 7) {
                    listBooks2.add(category.bookInfos.get(i));
                }
            }
            this.category2 = category;
            // Only the title of the category object is needed from here on; its book list is
            // released after the split.
            this.category2.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置分类3
     */
    public void setCategory3(NovelCategoryInfoVo category) {
        // Uses the same split as setCategory2: four grid books, up to three list books.
        grid3Books.clear();
        listBooks3.clear();
        if (category != null) {
            for (int i = 0; i < category.bookInfos.size(); i++) {
                if (i < 4) {
                    grid3Books.add(category.bookInfos.get(i));
                } else if (i < 7) {
                    listBooks3.add(category.bookInfos.get(i));
                }
            }
            this.category3 = category;
            this.category3.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置分类4
     */
    public void setCategory4(NovelCategoryInfoVo category) {
        // Uses the same split as setCategory2, filling the category 4 lists.
        grid4Books.clear();
        listBooks4.clear();
        if (category != null) {
            for (int i = 0; i < category.bookInfos.size(); i++) {
                if (i < 4) {
                    grid4Books.add(category.bookInfos.get(i));
                } else if (i < 7) {
                    listBooks4.add(category.bookInfos.get(i));

                }
            }
            this.category4 = category;
            this.category4.bookInfos = null;
        }
        notifyDataSetChanged();
    }
 /**
     * 设置分类5
     */
    public void setCategory5(NovelCategoryInfoVo category) {
        // Uses the same split as setCategory2, filling the category 5 lists.
        grid5Books.clear();
        listBooks5.clear();
        if (category != null) {
            for (int i = 0; i < category.bookInfos.size(); i++) {
                if (i < 4) {
                    grid5Books.add(category.bookInfos.get(i));
                } else if (i < 7) {
                    listBooks5.add(category.bookInfos.get(i));

                }
            }
            this.category5 = category;
            this.category5.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    public void setFooterShown(boolean shown) {
        this.footerShown = shown;
        // A full refresh is needed because showing or hiding a row shifts every later position.
        notifyDataSetChanged();
    }

    /**
     * 头布局的位置
     */
    private int getHeaderPosition() {
        // Position 0 is the header slot; the other helpers add 1 to it only when headerView is
        // set.
        return 0;
    }

    /**
     * 分类1标题的位置
     */
    private int getCategory1TitlePosition() {
        int headerPosition = getHeaderPosition();
        return (headerView != null ? 1 : 0) + headerPosition;
    }

    /**
     * 分类1表格的位置
     */
    private int getCategory1GridPosition() {
        int titlePosition = getCategory1TitlePosition();
        // Category 1's title and grid each take a position only when grid1Books has books;
        // otherwise they share a position with the next section's title.
        return (grid1Books.size() > 0 ? 1 : 0) + titlePosition;
    }

    /**
     * 分类2标题的位置
     */
    private int getCategory2TitlePosition() {
        int gridPosition = getCategory1GridPosition();
        return (grid1Books.size() > 0 ? 1 : 0) + gridPosition;
    }

    /**
     * 分类2表格的位置
     */
    private int getCategory2GridPosition() {
        int titlePosition = getCategory2TitlePosition();
        // A category's title takes a position if either of its lists has books, and its grid row
        // takes one only if the grid list has books; categories 3 to 5 repeat this pattern, each
        // starting where the previous list ends.
        return (grid2Books.size() <= 0 && listBooks2.size() <= 0 ? 0 : 1) + titlePosition;
    }

    /**
     * 分类2列表的起始位置
     */
    private int getCategory2ListStart() {
        int gridPosition = getCategory2GridPosition();
        return (grid2Books.size() > 0 ? 1 : 0) + gridPosition;
    }

    /**
     * 分类3标题的位置
     */
    private int getCategory3TitlePosition() {
        return getCategory2ListStart() + listBooks2.size();
    }

    /**
     * 分类3表格的位置
     */
    private int getCategory3GridPosition() {
        int titlePosition = getCategory3TitlePosition();
        return (grid3Books.size() <= 0 && listBooks3.size() <= 0 ? 0 : 1) + titlePosition;
    }

    /**
     * 分类3列表的起始位置
     */
    private int getCategory3ListStart() {
        int gridPosition = getCategory3GridPosition();
        return (grid3Books.size() > 0 ? 1 : 0) + gridPosition;
    }

    /**
     * 分类4标题的位置
     */
    private int getCategory4TitlePosition() {
        return getCategory3ListStart() + listBooks3.size();
    }

    /**
     * 分类4表格的位置
     */
    private int getCategory4GridPosition() {
        int titlePosition = getCategory4TitlePosition();
        return (grid4Books.size() <= 0 && listBooks4.size() <= 0 ? 0 : 1) + titlePosition;
    }

    /**
     * 分类4列表的起始位置
     */
    private int getCategory4ListStart() {
        int gridPosition = getCategory4GridPosition();
        return (grid4Books.size() > 0 ? 1 : 0) + gridPosition;
    }

    /**
     * 分类5标题的位置
     */
    private int getCategory5TitlePosition() {
        return getCategory4ListStart() + listBooks4.size();
    }

    /**
     * 分类5表格的位置
     */
    private int getCategory5GridPosition() {
        int titlePosition = getCategory5TitlePosition();
        return (grid5Books.size() <= 0 && listBooks5.size() <= 0 ? 0 : 1) + titlePosition;
    }

    /**
     * 分类5列表的起始位置
     */
    private int getCategory5ListStart() {
        int gridPosition = getCategory5GridPosition();
        return (grid5Books.size() > 0 ? 1 : 0) + gridPosition;
    }

    /**
     * 脚部布局的位置
     */
    private int getFooterPosition() {
        // The chain ends here. Each call walks back through every helper to the header with
        // nothing cached, so list changes take effect on the very next call.
        return getCategory5ListStart() + listBooks5.size();
    }

    /**
     * 抽象ViewHolder
     */
    public abstract class BaseVH extends RecyclerView.ViewHolder {
        public BaseVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * What data holds depends on the row type chosen in bindViewHolder; each subclass casts it
         * to that.
         */
        abstract void bind(Object data, int position);


    }

    /**
     * 头布局
     */
    class HeaderVH extends BaseVH {
        public HeaderVH(View itemView) {
            super(itemView);
        }

        /**
         * The caller supplies the header view fully built, so binding does nothing.
         */
        @Override
        void bind(Object data, int position) {

        }
    }

    /**
     * 标题
     */
    public class TitleVH extends BaseVH {

        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.img_right)
        ImageView imgRight;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_hunayihuan)
        TextView tvHunayihuan;
        private NovelCategoryInfoVo info;

        public TitleVH(View itemView) {
            super(itemView);
            // These two views are hidden once per holder, and nothing in this adapter shows them
            // again, so they stay hidden through recycling.
            imgRight.setVisibility(View.GONE);
            tvHunayihuan.setVisibility(View.GONE);
        }

        @Override
        void bind(Object data, int position) {
            if (data != null) {
                // All five title types share this holder, so both branches are needed: viewTop is
                // hidden for category 1's title and restored when a recycled holder moves to
                // another category.
                if (getItemViewType() == TYPE_TITLE_1) {
                    viewTop.setVisibility(View.GONE);
                } else {
                    viewTop.setVisibility(View.VISIBLE);
                }
                info = (NovelCategoryInfoVo) data;
                tvTitle.setText(info.title);
            }
        }
    }

    /**
     * 表格
     */
    public class Data4VH extends BaseVH {
        @BindView(R.id.item_rv)
        RecyclerView itemRv;
        private ItemAdapter adapter;

        /**
         * Each grid row owns a nested 4-column RecyclerView with its own ItemAdapter; auto-measure
         * lets the nested list take its height from its content.
         */
        public Data4VH(View itemView) {
            super(itemView);
            if (adapter == null) {
                adapter = new ItemAdapter(itemView.getContext());
                GridLayoutManager rvLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
                rvLayoutManager.setAutoMeasureEnabled(true);
                itemRv.setAdapter(adapter);
                itemRv.setLayoutManager(rvLayoutManager);

            }
            itemRv.getItemAnimator().setChangeDuration(0);
            // CustomItemAnimator replaces the default animator, and change animations are then
            // switched off on it so rebinding does not cross-fade the cells. The cast requires
            // CustomItemAnimator to be a SimpleItemAnimator.
            itemRv.setItemAnimator(new CustomItemAnimator());
            ((SimpleItemAnimator) itemRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        @Override
        void bind(Object data, int position) {
            if (data != null) {
                // Hands the adapter's own grid list to the nested ItemAdapter with a second
                // argument of 1, rebinding the nested grid on every bind.
                adapter.setData(((List<BookInfo>) data), 1);
            }
        }
    }

    /**
     * 单本书籍的列表项
     */
    public class DataOne1VH extends BaseVH implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_type)
        TextView tvType;
        BookInfo book;

        /**
         * The listener is set once per row; onClick reads whichever book the latest bind stored.
         */
        public DataOne1VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        void bind(Object data, int position) {
            if (data != null) {
                book = (BookInfo) data;

                // Empty fields are set to "" so a recycled row does not keep the previous book's
                // text.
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
                // The view with id view is hidden on the last book of its section and shown
                // otherwise, matched by id against the list's last element; the holder's own type
                // picks the list to compare with.
                if (getItemViewType() == TYPE_LIST_2) {
                    if (book.getId() == listBooks2.get(listBooks2.size() - 1).getId()) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                } else if (getItemViewType() == TYPE_LIST_3) {
                    if (book.getId() == listBooks3.get(listBooks3.size() - 1).getId()) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                } else if (getItemViewType() == TYPE_LIST_4) {
                    if (book.getId() == listBooks4.get(listBooks4.size() - 1).getId()) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                } else if (getItemViewType() == TYPE_LIST_5) {
                    if (book.getId() == listBooks5.get(listBooks5.size() - 1).getId()) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                if (StringUtils.isNotEmpty(book.getType())) {
                    // Type and tag show only the part before the first ';', so "A;B;C" gives "A".
                    tvType.setText(book.getType().split(";")[0]);
                } else {
                    tvType.setText("");
                }
                if (StringUtils.isNotEmpty(book.getTag())) {
                    tvTag.setText(book.getTag().split(";")[0]);
                } else {
                    tvTag.setText("");
                }
            }
        }

        @Override
        public void onClick(View v) {
            // ClickUtils.canClick gates rapid taps, and a blocked tap is silently ignored. The
            // adapter's context is cast to Activity to open BookDetailActivity with the book id.
            if (book != null) {
                if (ClickUtils.canClick()) {
                    BookDetailActivity.start((Activity) context, book.getId());
                }
            } else {
                ToastUtils.show("没有获取到书本信息");
            }
        }
    }

    /**
     * 底部
     */
    public class FootVH extends BaseVH {

        public FootVH(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object data, int position) {

        }
    }

    /**
     * Row holder for one book with cover, title, author, tag, description and status. Its views
     * are set by WanBenAdapter$Data1VH_ViewBinding during the BaseVH constructor.
     */
    class Data1VH extends BaseVH implements View.OnClickListener {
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


        /**
         * Holds the cover view weakly, and bind checks it before loading the image.
         */
        private WeakReference<ImageView> coverRef;

        private BookInfo book;


        public Data1VH(View itemView) {
            super(itemView);
            // imgFengmian is already bound here, because ButterKnife.bind ran in the BaseVH
            // constructor.
            coverRef = new WeakReference<>(imgFengmian);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data, int position) {
            if (data != null) {
                book = (BookInfo) data;

                if (StringUtils.isNotEmpty(book.title)) {
                    bookTitle.setText(book.title);
                }
                if (StringUtils.isNotEmpty(book.type)) {
                    String[] split = book.type.split(";");
                    bookTag.setText(split[0]);
                }
                if (StringUtils.isNotEmpty(book.coverImage))
                    if (coverRef.get() != null) {
                        ImageLoader.getInstance().loadImage((Activity) context, book.coverImage, coverRef.get());
                    }
                if (StringUtils.isNotEmpty(book.author))
                    bookAuthor.setText(book.author);
                // Status 2 selects one background, text color and label, and any other value
                // selects the other set; both branches set all three, so a recycled row never
                // mixes styles.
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
                }


            }
        }

        @Override
        public void onClick(View v) {
            if (book != null) {
                // Unlike DataOne1VH, a tap blocked by ClickUtils.canClick shows a toast here.
                if (ClickUtils.canClick()) {
                    BookDetailActivity.start((Activity) context, book.getId());
                } else {
                    ToastUtils.show("你点击的速度太快了");
                }
            } else {
                ToastUtils.show("没有获取到书本信息");
            }
        }


    }
}
