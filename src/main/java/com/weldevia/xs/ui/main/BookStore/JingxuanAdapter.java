/*
 * Drives one RecyclerView whose rows are, in order: an optional header, three book sections each
 * under a title row, an optional footer row between the second and third, an all-books row, book
 * lists, an optional empty row, category blocks and a load-more row. Setters split incoming data
 * into per-section lists and refresh everything. A chain of position getters turns list sizes into
 * section starts, read by getItemViewType, getItemCount, bindViewHolder and the span lookup. Title
 * taps spin an icon and then report to CategoryClickListener; item taps open detail screens.
 * Holders read tagsHidden and loadState, which setters change.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.CustomItemAnimator;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.find.BookDanActivity;
import com.weldevia.xs.ui.find.BookDanDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.JsonUtils;
import com.weldevia.xs.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 精选综合数据适配器
 */
public class JingxuanAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids returned by getItemViewType and switched on in createItemViewHolder,
     * bindViewHolder and the span lookup. Together with the private 0 and 1 below they must stay
     * distinct. The on-screen order of sections comes from the position getters, not from these
     * numbers.
     */
    public static final int TYPE_FIRST_BOOK = 2;
    public static final int TYPE_FIRST_BOOK_REST = 3;
    public static final int TYPE_SECOND_TITLE = 4;
    public static final int TYPE_SECOND_HEADER_BOOK = 5;
    public static final int TYPE_SECOND_BOOK = 6;
    public static final int TYPE_HEADER_EXTRA = 7;
    public static final int TYPE_THIRD_TITLE = 8;
    public static final int TYPE_THIRD_BOOK = 9;
    public static final int TYPE_HAOSHU_BOOK = 10;
    public static final int TYPE_FOURTH_TITLE = 11;
    public static final int TYPE_ALL_BOOKS = 12;
    public static final int TYPE_BOOKDAN_TITLE = 13;
    public static final int TYPE_BOOKDAN = 14;
    public static final int TYPE_EMPTY = 15;
    public static final int TYPE_SHANGLA = 16;
    public static final int TYPE_LOAD_MORE = 17;
    /**
     * The header and first-title types are private, yet TitleVH can still compare against
     * TYPE_TITLE_FIRST because it is an inner class.
     */
    private static final int TYPE_HEADER_VIEW = 0;
    private static final int TYPE_TITLE_FIRST = 1;


    /**
     * Each book section's setter splits it into a lead list and a rest list. For the first and
     * third sections the lead holds index 0 and the rest indexes 1 to 4. For the second section
     * the lead holds indexes 0 to 3 and the rest 4 to 7.
     */
    private List<BookInfo> firstBooks = new ArrayList<>();
    private List<BookInfo> firstBooksRest = new ArrayList<>();
    private List<BookInfo> secondBooks = new ArrayList<>();
    private List<BookInfo> secondBooksRest = new ArrayList<>();
    private List<BookInfo> thirdBooks = new ArrayList<>();
    private List<BookInfo> thirdBooksRest = new ArrayList<>();
    /**
     * allBooks keeps every book it is given, with no cap, and is shown as a single row.
     */
    private List<BookInfo> allBooks = new ArrayList<>();
    private List<NovelBookCollectIntro> bookDanList = new ArrayList<>();
    /**
     * Category blocks shown near the bottom. setCategoryList appends to this list rather than
     * replacing it.
     */
    private List<NovelCategoryInfoVo> categoryList = new ArrayList<>();
    /**
     * Sources for the section titles. Each holds the category passed to its setter with its book
     * list nulled out, and keeps its previous value when a setter receives null.
     */
    private NovelCategoryInfoVo secondCategory;
    private NovelCategoryInfoVo thirdCategory;
    private NovelCategoryInfoVo firstCategory;
    private NovelCategoryInfoVo fourthCategory;
    private NovelCategoryInfoVo bookDanCategory;
    /**
     * Used for inflation and cast to Activity on every item tap, so it must be an Activity for
     * taps to work.
     */
    private Context context;
    private RecyclerView recyclerView;
    /**
     * headerView, footerView and emptyView are single caller-owned views, each adding one row
     * while non-null. The holder reuses the same instance as its item view.
     */
    private View headerView;

    private DataListener dataListener;
    private CategoryClickListener categoryListener;
    private View footerView;
    private View emptyView;
    /**
     * Load-more state read by bindViewHolder: 0 and 1 show progress and text, 2 hides the load
     * layout, and 3 shows only footLayout. It starts at 2, so the last row exists but is blank
     * until setLoadState is called.
     */
    private int loadState = 2;
    /**
     * setThirdBooks sets this false and setAllBooks sets it true. While true, DataOneOneVH skips
     * its tags and DataHaoshu2VH skips its recommendation text, leaving whatever those views
     * already held.
     */
    public boolean tagsHidden;

    /**
     * Installs this adapter's own grid layout manager on the given RecyclerView immediately. The
     * list's layout manager is therefore set here, not by the caller.
     */
    public JingxuanAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        setupLayoutManager();
    }

    /**
     * Two-column grid in which only TYPE_SECOND_BOOK and TYPE_HAOSHU_BOOK take one span, so those
     * cells pair up two per row. Every other type, including any not listed, takes the full width.
     * The lookup calls getItemViewType, so spans follow the current section sizes.
     */
    private void setupLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                switch (viewType) {
                    case TYPE_FIRST_BOOK:
                    case TYPE_FIRST_BOOK_REST:
                    case TYPE_SECOND_TITLE:
                    case TYPE_SECOND_HEADER_BOOK:
                    case TYPE_THIRD_TITLE:
                    case TYPE_FOURTH_TITLE:
                    case TYPE_ALL_BOOKS:
                    case TYPE_BOOKDAN_TITLE:
                    case TYPE_EMPTY:
                        return 2;
                    case TYPE_SECOND_BOOK:
                    case TYPE_HAOSHU_BOOK:
                        return 1;
                }
                return 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The RecyclerView callbacks delegate to the BaseVH-typed methods below. The cast in
     * onBindViewHolder relies on every holder this adapter creates being a BaseVH.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseVH) holder, position);
    }

    /**
     * Maps a view type to its holder. Header, footer (TYPE_HEADER_EXTRA) and empty rows wrap the
     * caller's single views, and all five title types share item_commen_header. The first-rest and
     * second-lead rows both use Data4VH over item_rv_layout, while the all-books row uses
     * DataAllBook4VH over the same layout.
     */
    public BaseVH createItemViewHolder(ViewGroup parent, int viewType) {
        BaseVH vh = null;
        if (viewType == TYPE_HEADER_VIEW) {
            vh = new HeaderVH(headerView);
        } else if (viewType == TYPE_HEADER_EXTRA) {
            vh = new FooterVH(footerView);
        } else if (viewType == TYPE_TITLE_FIRST || viewType == TYPE_SECOND_TITLE || viewType == TYPE_THIRD_TITLE || viewType == TYPE_FOURTH_TITLE || viewType == TYPE_BOOKDAN_TITLE) {
            vh = new TitleVH(LayoutInflater.from(context).inflate(R.layout.item_commen_header, parent, false));
        } else if (viewType == TYPE_FIRST_BOOK) {
            vh = new DataOneVH(LayoutInflater.from(context).inflate(R.layout.item_commen_one, parent, false));
        } else if (viewType == TYPE_THIRD_BOOK) {
            vh = new DataOneOneVH(LayoutInflater.from(context).inflate(R.layout.item_commen_one_number, parent, false));
        } else if (viewType == TYPE_FIRST_BOOK_REST || viewType == TYPE_SECOND_HEADER_BOOK) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_layout, parent, false);
            vh = new Data4VH(view);
        } else if (viewType == TYPE_ALL_BOOKS) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_layout, parent, false);
            vh = new DataAllBook4VH(view);
        } else if (viewType == TYPE_SECOND_BOOK) {
            vh = new Data2VH(LayoutInflater.from(context).inflate(R.layout.item_commen_two, parent, false));
        } else if (viewType == TYPE_HAOSHU_BOOK) {
            vh = new DataHaoshu2VH(LayoutInflater.from(context).inflate(R.layout.item_commen_two, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            vh = new EmptyVH(emptyView);
        } else if (viewType == TYPE_BOOKDAN) {
            vh = new DataBookDanVH(LayoutInflater.from(context).inflate(R.layout.item_commen_bookdan, parent, false));
        } else if (viewType == TYPE_SHANGLA) {
            vh = new ShanglaVH(LayoutInflater.from(context).inflate(R.layout.load_commen_shangla, parent, false));
        } else if (viewType == TYPE_LOAD_MORE) {
            vh = new LoadMoreVH(LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false));
        }
        return vh;
    }

    /**
     * Picks a row's data from its type. Title rows get their category, and the three grid rows get
     * a whole list. Single-item rows get one element, found by subtracting the section's start
     * position from the adapter position. The load-more row is styled here directly and returns
     * before any bindData.
     */
    public void bindViewHolder(BaseVH holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == TYPE_HEADER_VIEW) {
            holder.bindData(null, position);
        } else if (viewType == TYPE_TITLE_FIRST) {
            holder.bindData(firstCategory, position);
        } else if (viewType == TYPE_BOOKDAN_TITLE) {
            holder.bindData(bookDanCategory, position);
        } else if (viewType == TYPE_SECOND_TITLE) {
            holder.bindData(secondCategory, position);
        } else if (viewType == TYPE_THIRD_TITLE) {
            holder.bindData(thirdCategory, position);
        } else if (viewType == TYPE_FOURTH_TITLE) {
            holder.bindData(fourthCategory, position);
        } else if (viewType == TYPE_HEADER_EXTRA) {
            holder.bindData(null, position);
        } else if (viewType == TYPE_FIRST_BOOK_REST) {
            // The first section's rest list (up to four books) and the second section's lead list
            // each go whole to one Data4VH row, which lays them out in its own four-column grid.
            holder.bindData(firstBooksRest, position);
        } else if (viewType == TYPE_SECOND_HEADER_BOOK) {
            holder.bindData(secondBooks, position);
        } else if (viewType == TYPE_LOAD_MORE) {
            final LoadMoreVH loadMoreVH = (LoadMoreVH) holder;
            // Each state sets every visibility it relies on, because a recycled row keeps the
            // previous state's settings. State 2 only hides loadLayout, and the next 0, 1 or 3
            // turns it back on. Values outside 0 to 3 change nothing.
            switch (loadState) {
                case 0:
                    loadMoreVH.loadLayout.setVisibility(View.VISIBLE);
                    loadMoreVH.progressBar.setVisibility(View.VISIBLE);
                    loadMoreVH.loadText.setVisibility(View.VISIBLE);
                    loadMoreVH.footLayout.setVisibility(View.GONE);

                    loadMoreVH.loadText.setText("上拉加载更多");
                    break;
                case 1:
                    loadMoreVH.loadText.setText("正加载更多...");
                    loadMoreVH.loadText.setVisibility(View.VISIBLE);
                    loadMoreVH.footLayout.setVisibility(View.GONE);
                    loadMoreVH.progressBar.setVisibility(View.VISIBLE);
                    loadMoreVH.loadLayout.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    loadMoreVH.loadLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    loadMoreVH.progressBar.setVisibility(View.GONE);
                    loadMoreVH.loadText.setVisibility(View.GONE);
                    loadMoreVH.footLayout.setVisibility(View.VISIBLE);
                    loadMoreVH.loadLayout.setVisibility(View.VISIBLE);
                    break;
            }
            // Returns so the load-more holder never goes through bindData.
            return;
        } else if (viewType == TYPE_FIRST_BOOK) {
            // Offset within the section. With a header, the first title sits at 1 and the lead
            // book at 2, so position 2 reads index 0. The size check guards the get.
            int positionIndex = position - getFirstBookPosition();
            if (positionIndex < firstBooks.size()) {
                holder.bindData(firstBooks.get(positionIndex), position);
            }
        } else if (viewType == TYPE_SECOND_BOOK) {
            // Example: with a header and both first-section lists filled, the second title is at 4
            // and its grid row at 5. The rest books therefore start at 6, and position 7 reads
            // secondBooksRest index 1.
            int positionIndex = position - getSecondBooksRestPosition();
            if (positionIndex < secondBooksRest.size()) {
                holder.bindData(secondBooksRest.get(positionIndex), position);
            }
        } else if (viewType == TYPE_THIRD_BOOK) {
            int positionIndex = position - getThirdBooksPosition();
            if (positionIndex < thirdBooks.size()) {
                holder.bindData(thirdBooks.get(positionIndex), position);
            }
        } else if (viewType == TYPE_HAOSHU_BOOK) {
            int positionIndex = position - getThirdBooksRestPosition();
            if (positionIndex < thirdBooksRest.size()) {
                holder.bindData(thirdBooksRest.get(positionIndex), position);
            }
        } else if (viewType == TYPE_ALL_BOOKS) {
            // The whole allBooks list goes to the single DataAllBook4VH row.
            holder.bindData(allBooks, position);
        } else if (viewType == TYPE_BOOKDAN) {
            int positionIndex = position - getBookDanPosition();
            if (positionIndex < bookDanList.size()) {
                holder.bindData(bookDanList.get(positionIndex), position);
            }
        } else if (viewType == TYPE_EMPTY) {
            holder.bindData(null, position);
        } else if (viewType == TYPE_SHANGLA) {
            // Category blocks start after the empty row, if there is one.
            int positionIndex = position - getCategoryPosition();
            if (positionIndex < categoryList.size()) {
                holder.bindData(categoryList.get(positionIndex), position);
            }
        }
    }

    /**
     * Walks the sections in screen order, testing each only when it has content, and returns the
     * type of the first range that holds the position. getItemCount, this method and
     * bindViewHolder stay consistent only while each section's getter and count term use the same
     * conditions. The load-more row is always the last position.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerView != null) {
            if (getHeaderPosition() == position) {
                return TYPE_HEADER_VIEW;
            }
        }

        // A section's title row exists when either of its two lists is non-empty. A first section
        // with only rest books still shows a title, followed directly by its grid row.
        if (firstBooks.size() > 0 || firstBooksRest.size() > 0) {
            if (getHeaderCount() == position) {
                return TYPE_TITLE_FIRST;
            }
            if (firstBooks.size() > 0) {
                int startIndex = getFirstBookPosition();
                if (position >= startIndex && position < startIndex + firstBooks.size()) {
                    return TYPE_FIRST_BOOK;
                }
            }
            if (firstBooksRest.size() > 0) {
                if (position == getFirstBookRestPosition()) {
                    return TYPE_FIRST_BOOK_REST;
                }
            }
        }

        // The second section has a title, at most one grid row for its lead books, then one
        // half-width cell per rest book.
        if (secondBooks.size() > 0 || secondBooksRest.size() > 0) {
            if (getSecondHeaderPosition() == position) {
                return TYPE_SECOND_TITLE;
            }

            if (secondBooks.size() > 0) {
                if (position == getSecondBooksPosition()) {
                    return TYPE_SECOND_HEADER_BOOK;
                }
            }

            if (secondBooksRest.size() > 0) {
                int startIndex = getSecondBooksRestPosition();
                if (position >= startIndex && position < startIndex + secondBooksRest.size()) {
                    return TYPE_SECOND_BOOK;
                }
            }

        }
        // The footer sits between the second and third sections and is typed TYPE_HEADER_EXTRA.
        if (footerView != null) {
            if (position == getFooterPosition()) {
                return TYPE_HEADER_EXTRA;
            }
        }

        // Third section: a title, one row for its lead book (at most one), then one half-width
        // cell per rest book.
        if (thirdBooks.size() > 0 || thirdBooksRest.size() > 0) {
            if (getThirdHeaderPosition() == position) {
                return TYPE_THIRD_TITLE;
            }
            if (thirdBooks.size() > 0) {
                int startIndex = getThirdBooksPosition();
                if (position >= startIndex && position < startIndex + thirdBooks.size()) {
                    return TYPE_THIRD_BOOK;
                }
            }
            if (thirdBooksRest.size() > 0) {
                int startIndex = getThirdBooksRestPosition();
                if (position >= startIndex && position < startIndex + thirdBooksRest.size()) {
                    return TYPE_HAOSHU_BOOK;
                }
            }
        }

        // The fourth section is exactly two rows: its title and the single all-books grid.
        if (allBooks.size() > 0) {
            if (getFourthHeaderPosition() == position) {
                return TYPE_FOURTH_TITLE;
            }
            if (position == getAllBooksPosition()) {
                return TYPE_ALL_BOOKS;
            }
        }

        // Book-list section: a title row followed by one row per entry.
        if (bookDanList.size() > 0) {
            if (getBookDanHeaderPosition() == position) {
                return TYPE_BOOKDAN_TITLE;
            }
            int startIndex = getBookDanPosition();
            if (position >= startIndex && position < startIndex + bookDanList.size()) {
                return TYPE_BOOKDAN;
            }
        }

        if (emptyView != null) {
            if (getEmptyPosition() == position) {
                return TYPE_EMPTY;
            }
        }

        if (categoryList.size() > 0) {
            int startIndex = getCategoryPosition();
            if (position >= startIndex && position < startIndex + categoryList.size()) {
                return TYPE_SHANGLA;
            }
        }

        // getLoadMorePosition equals getItemCount() - 1, since the count adds one trailing row.
        if (getLoadMorePosition() == position) {
            return TYPE_LOAD_MORE;
        }
        return position;
    }

    /**
     * Sums the terms that the position getters chain. There is one row per present header, footer
     * or empty view, and one title per non-empty section. There is one grid row each for the
     * first-rest, second-lead and all-books lists, one row per individually listed book, entry and
     * category, and the load-more row. Example with header, 1+4 first, 4+4 second, 1+4 third, 10
     * all books, 3 book lists, 2 categories and no footer or empty view: the count is 25, with
     * load-more at 24.
     */
    @Override
    public int getItemCount() {
        int count = (headerView == null ? 0 : 1) + (firstBooks.size() > 0 || firstBooksRest.size() > 0 ? 1 : 0) + (firstBooks.size() > 0 ? firstBooks.size() : 0) + (firstBooksRest.size() > 0 ? 1 : 0) + (secondBooks.size() > 0 || secondBooksRest.size() > 0 ? 1 : 0) + (secondBooks.size() > 0 ? 1 : 0) + (secondBooksRest.size() > 0 ? secondBooksRest.size() : 0) + (footerView == null ? 0 : 1) + (thirdBooks.size() > 0 || thirdBooksRest.size() > 0 ? 1 : 0) + (thirdBooks.size() > 0 ? thirdBooks.size() : 0) + (thirdBooksRest.size() > 0 ? thirdBooksRest.size() : 0) + (allBooks.size() > 0 ? 2 : 0) + (bookDanList.size() > 0 ? 1 : 0) + (bookDanList.size() > 0 ? bookDanList.size() : 0) + (emptyView == null ? 0 : 1) + categoryList.size() + 1;
        return count;
    }

    /**
     * Neither setHeaderView nor setFooterView notifies. The new row appears only after refresh or
     * another setter calls notifyDataSetChanged.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * Index 0 becomes the lead book and indexes 1 to 4 the rest; for example, seven books give one
     * lead, four rest and two dropped. category.bookInfos must be non-null, and it is nulled on
     * the caller's object afterwards, so the same instance cannot be passed in again. A null
     * category empties the section but keeps the old firstCategory.
     */
    public void setFirstCategory(NovelCategoryInfoVo category) {
        firstBooks.clear();
        firstBooksRest.clear();
        if (category != null) {
            for (int i = 0; i < category.bookInfos.size(); i++) {
                if (i == 0) {
                    firstBooks.add(category.bookInfos.get(i));
                } else if (i < 5) {
                    firstBooksRest.add(category.bookInfos.get(i));
                }
            }
            category.bookInfos = null;
            this.firstCategory = category;
        }
        notifyDataSetChanged();
    }

    /**
     * Same split as setFirstCategory, but firstCategory is left untouched, so the title row keeps
     * its old text. An empty list clears the section; the list itself must not be null.
     */
    public void setFirstBooks(List<BookInfo> bookInfos) {
        firstBooks.clear();
        firstBooksRest.clear();
        for (int i = 0; i < bookInfos.size(); i++) {
            if (i == 0) {
                firstBooks.add(bookInfos.get(i));
            } else if (i < 5) {
                firstBooksRest.add(bookInfos.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Indexes 0 to 3 fill the four-cell grid row and 4 to 7 become half-width cells. For example,
     * ten books give four, four and two dropped, while three books give a grid row and no cells.
     */
    public void setSecondCategory(NovelCategoryInfoVo category) {
        secondBooks.clear();
        secondBooksRest.clear();
        if (category != null) {
            for (int i = 0; i < category.bookInfos.size(); i++) {
                if (i < 4) {
                    secondBooks.add(category.bookInfos.get(i));
                } else if (i < 8) {
                    secondBooksRest.add(category.bookInfos.get(i));
                }
            }
            category.bookInfos = null;
            this.secondCategory = category;
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setFirstBooks, a null or empty list is ignored: the current books stay and nothing is
     * refreshed.
     */
    public void setSecondBooks(List<BookInfo> bookInfos) {
        if (bookInfos != null && bookInfos.size() > 0) {
            secondBooks.clear();
            secondBooksRest.clear();
            for (int i = 0; i < bookInfos.size(); i++) {
                if (i < 4) {
                    secondBooks.add(bookInfos.get(i));
                } else if (i < 8) {
                    secondBooksRest.add(bookInfos.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The third section uses the first section's split. Index 0 shows as a DataOneOneVH row and
     * indexes 1 to 4 as half-width DataHaoshu2VH cells.
     */
    public void setThirdCategory(NovelCategoryInfoVo category) {
        thirdBooks.clear();
        thirdBooksRest.clear();
        if (category != null) {
            for (int i = 0; i < category.bookInfos.size(); i++) {
                if (i == 0) {
                    thirdBooks.add(category.bookInfos.get(i));
                } else if (i < 5) {
                    thirdBooksRest.add(category.bookInfos.get(i));
                }
            }
            category.bookInfos = null;
            this.thirdCategory = category;
        }
        notifyDataSetChanged();
    }

    /**
     * Also re-enables tags for the third-section holders. Null or empty input changes nothing,
     * tagsHidden included.
     */
    public void setThirdBooks(List<BookInfo> bookInfos) {
        if (bookInfos != null && bookInfos.size() > 0) {
            tagsHidden = false;
            thirdBooks.clear();
            thirdBooksRest.clear();
            for (int i = 0; i < bookInfos.size(); i++) {
                if (i == 0) {
                    thirdBooks.add(bookInfos.get(i));
                } else if (i < 5) {
                    thirdBooksRest.add(bookInfos.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Copies every book before nulling fourthCategory.bookInfos. That field belongs to the same
     * object as the caller's category, so these two steps must stay in this order.
     */
    public void setFourthCategory(NovelCategoryInfoVo category) {
        allBooks.clear();
        if (category != null) {
            allBooks.addAll(category.bookInfos);
            this.fourthCategory = category;
            this.fourthCategory.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces allBooks and sets tagsHidden, which affects the third section's holders on their
     * next bind. Null or empty input is ignored.
     */
    public void setAllBooks(List<BookInfo> bookInfos) {
        if (bookInfos != null && bookInfos.size() > 0) {
            tagsHidden = true;
            allBooks.clear();
            allBooks.addAll(bookInfos);
            notifyDataSetChanged();
        }
    }

    /**
     * Copies bookCollects into bookDanList, then nulls it on the stored category. bookCollects
     * must be non-null whenever category is.
     */
    public void setBookDanCategory(NovelCategoryInfoVo category) {
        bookDanList.clear();
        if (category != null) {
            bookDanList.addAll(category.bookCollects);
            this.bookDanCategory = category;
            bookDanCategory.bookCollects = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Adding or removing the empty view shifts the category blocks and the load-more row by one.
     * It also changes whether the first ShanglaVH shows its top spacer.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    /**
     * A non-null list is appended to what is already held, so repeated calls accumulate. Clearing
     * happens through null or clearCategoryList.
     */
    public void setCategoryList(List<NovelCategoryInfoVo> categories) {
        if (categories != null) {
            categoryList.addAll(categories);
        } else {
            categoryList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 清除分类列表
     */
    public void clearCategoryList() {
        categoryList.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebinds everything, which is also how header and footer changes become visible.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    private int getHeaderPosition() {
        return 0;
    }

    private int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    /**
     * Each getter adds the rows of the section before it to the previous getter, forming one chain
     * from header to load-more. Changing which rows a section shows means changing its getter, its
     * getItemViewType branch and its getItemCount term together.
     */
    private int getFirstBookPosition() {
        return getHeaderCount() + (firstBooks.size() > 0 || firstBooksRest.size() > 0 ? 1 : 0);
    }

    private int getFirstBookRestPosition() {
        return getFirstBookPosition() + firstBooks.size();
    }

    private int getSecondHeaderPosition() {
        return getFirstBookRestPosition() + (firstBooksRest.size() > 0 ? 1 : 0);
    }

    private int getSecondBooksPosition() {
        return getSecondHeaderPosition() + (secondBooks.size() > 0 ? 1 : 0);
    }

    /**
     * The second section's rest cells start after its title and, when secondBooks is non-empty,
     * after the single grid row.
     */
    private int getSecondBooksRestPosition() {

        return getSecondBooksPosition() + (secondBooks.size() > 0 ? 1 : 0);
    }

    /**
     * The footer row follows the second section's cells. getThirdHeaderPosition skips it only when
     * footerView is set.
     */
    private int getFooterPosition() {
        return getSecondBooksRestPosition() + secondBooksRest.size();
    }

    private int getThirdHeaderPosition() {
        return getFooterPosition() + (footerView != null ? 1 : 0);
    }

    /**
     * The third lead book follows the third title. In the getItemCount example (header, no footer)
     * the title is at 10 and the lead at 11, so the half-width cells start at 12.
     */
    private int getThirdBooksPosition() {
        return getThirdHeaderPosition() + (thirdBooks.size() > 0 || thirdBooksRest.size() > 0 ? 1 : 0);
    }

    private int getThirdBooksRestPosition() {
        return getThirdBooksPosition() + thirdBooks.size();
    }

    /**
     * The fourth title starts right after the third section's last cell. From here each getter
     * adds one row for the fourth title and one for the grid, but only when allBooks is non-empty.
     */
    private int getFourthHeaderPosition() {
        return getThirdBooksRestPosition() + thirdBooksRest.size();
    }

    private int getAllBooksPosition() {
        return getFourthHeaderPosition() + (allBooks.size() > 0 ? 1 : 0);
    }

    private int getBookDanHeaderPosition() {
        return getAllBooksPosition() + (allBooks.size() > 0 ? 1 : 0);
    }

    /**
     * Book-list entries follow their title. In the getItemCount example the title is at 18 and the
     * entries fill 19 to 21.
     */
    private int getBookDanPosition() {
        return getBookDanHeaderPosition() + (bookDanList.size() > 0 ? 1 : 0);
    }

    /**
     * The empty row comes after the book lists. Categories start after it, or at the same position
     * when there is no empty view.
     */
    private int getEmptyPosition() {
        return getBookDanPosition() + bookDanList.size();
    }

    private int getCategoryPosition() {
        return getEmptyPosition() + (emptyView != null ? 1 : 0);
    }

    /**
     * Load-more follows the last category block and is the final position, matching the trailing
     * +1 in getItemCount.
     */
    private int getLoadMorePosition() {
        return getCategoryPosition() + categoryList.size();
    }

    /**
     * 设置加载状态
     */
    public void setLoadState(int loadState) {
        // Rebinds the whole list rather than only the last row, so every visible holder is bound
        // again on each state change.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * 获取加载状态
     */
    public int getLoadState() {
        return loadState;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * startRotateAnimation calls this listener once the spin ends, and TitleVH checks it before
     * handling any tap.
     */
    public void setCategoryListener(CategoryClickListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * Spins the view once about its centre over 300 ms, and notifies the listener only when the
     * spin ends. section is the number 1–4 passed by TitleVH.
     */
    public void startRotateAnimation(final View view, final NovelCategoryInfoVo category, final int section) {

        // The pivot is at half the width and half the height of the view itself. The rotation runs
        // from 0 to 360 degrees, so it ends where it started.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // setFillAfter keeps the end transform, which at 360 degrees equals the starting one.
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
                // The listener field is read when the spin ends, not when the tap happens. A
                // listener set or cleared during the 300 ms is the one used.
                if (categoryListener != null) {
                    categoryListener.onCategoryClick(category, section);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * The id is the position itself, so it does not follow an item when rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Common holder. bindData receives a category, a book, an entry, a list or null depending on
     * the row type, and each subclass casts it to what bindViewHolder passes for its types.
     */
    public abstract class BaseVH extends RecyclerView.ViewHolder {
        public BaseVH(View itemView) {
            super(itemView);
            // Binding runs here, before any subclass field initialiser or constructor body.
            // Subclasses can therefore wrap bound views such as imgFengmian in weak references.
            ButterKnife.bind(this, itemView);
            // Applied once per holder, including to the caller's header, footer and empty views
            // each time a holder wraps them.
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * object is null for header, empty and footer rows. Single-item rows receive it only when
         * the index check in bindViewHolder passes.
         */
        abstract void bindData(Object object, int position);
    }

    /**
     * Wraps headerView as it is; there is nothing to bind.
     */
    class HeaderVH extends BaseVH {

        public HeaderVH(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(Object object, int position) {
        }
    }

    /**
     * One holder type serves all five title rows. Its behaviour depends on getItemViewType(),
     * which reports the type the holder was created for.
     */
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
        /**
         * Category from the last non-null bind, passed on to startRotateAnimation when tapped.
         */
        private NovelCategoryInfoVo category;

        public TitleVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object object, int position) {
            // A null category leaves both the stored category and the title text from the previous
            // bind.
            if (object != null) {
                category = (NovelCategoryInfoVo) object;
                tvTitle.setText(category.title);
            }
            viewTop.setVisibility(View.VISIBLE);
            // The third title hides its top spacer only when the footer row sits directly above
            // it.
            if (getItemViewType() == JingxuanAdapter.TYPE_THIRD_TITLE) {
                if (footerView != null) {
                    viewTop.setVisibility(View.GONE);
                } else {
                    viewTop.setVisibility(View.VISIBLE);
                }
            }

            // Section titles show the swap icon and its label. The book-list title shows the right
            // arrow instead.
            if (getItemViewType() == JingxuanAdapter.TYPE_TITLE_FIRST ||
                    getItemViewType() == JingxuanAdapter.TYPE_SECOND_TITLE ||
                    getItemViewType() == JingxuanAdapter.TYPE_THIRD_TITLE ||
                    getItemViewType() == JingxuanAdapter.TYPE_FOURTH_TITLE) {
                imgRight.setVisibility(View.GONE);
                imgHuan.setVisibility(View.VISIBLE);
                tvHunayihuan.setVisibility(View.VISIBLE);
            } else if (getItemViewType() == JingxuanAdapter.TYPE_BOOKDAN_TITLE) {
                imgRight.setVisibility(View.VISIBLE);
                imgHuan.setVisibility(View.GONE);
                tvHunayihuan.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Each branch first checks ClickUtils.canClick(). The section number follows the title
            // type, and the book-list title opens BookDanActivity instead of spinning. Everything
            // here needs a category listener to be set, the BookDanActivity branch included.
            if (categoryListener != null) {
                if (getItemViewType() == TYPE_TITLE_FIRST) {
                    if (ClickUtils.canClick()) {
                        startRotateAnimation(imgHuan, category, 1);
                    }
                } else if (getItemViewType() == TYPE_SECOND_TITLE) {
                    if (ClickUtils.canClick()) {
                        startRotateAnimation(imgHuan, category, 2);
                    }
                } else if (getItemViewType() == TYPE_THIRD_TITLE) {
                    if (ClickUtils.canClick()) {
                        startRotateAnimation(imgHuan, category, 3);
                    }
                } else if (getItemViewType() == TYPE_FOURTH_TITLE) {
                    if (ClickUtils.canClick()) {
                        startRotateAnimation(imgHuan, category, 4);
                    }
                } else if (getItemViewType() == TYPE_BOOKDAN_TITLE) {
                    if (ClickUtils.canClick()) {
                        BookDanActivity.start((Activity) context);
                    }
                }
            }
        }
    }

    /**
     * Full-width row for the first section's lead book. Tapping opens BookDetailActivity with
     * book.id.
     */
    class DataOneVH extends BaseVH implements View.OnClickListener {

        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.book_title)
        TextView bookTitle;
        @BindView(R.id.book_miaoshu)
        TextView bookMiaoshu;
        @BindView(R.id.book_author)
        TextView bookAuthor;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.book_tag)
        TextView bookTag;
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.view_top1)
        View viewTop1;
        private BookInfo book;
        /**
         * Weak reference to the cover view, made once in the constructor after binding. Image
         * loads go through it and are skipped if it has been cleared.
         */
        private WeakReference<ImageView> coverRef;

        public DataOneVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            if (coverRef == null) {
                coverRef = new WeakReference<>(imgFengmian);
            }
        }

        @Override
        void bindData(Object object, int position) {
            // A null object leaves the row as it was. Empty strings are skipped rather than
            // cleared, so a recycled row keeps the previous book's text for those fields.
            if (object != null) {
                book = (BookInfo) object;
                if (StringUtils.isNotEmpty(book.title)) {
                    bookTitle.setText(book.title);
                }
                if (StringUtils.isNotEmpty(book.type)) {
                    // Only the first ';'-separated part of type is shown; for example, "A;B" shows
                    // "A".
                    String[] split = book.type.split(";");
                    bookTag.setText(split[0]);
                }
                // The cover loads only when the URL is non-empty and the weak reference still
                // holds the view. Otherwise the image view keeps its previous picture.
                if (StringUtils.isNotEmpty(book.coverImage) && coverRef.get() != null) {
                    ImageLoader.getInstance().loadImage(context, book.coverImage, coverRef.get());
                }
                if (StringUtils.isNotEmpty(book.author)) {
                    bookAuthor.setText(book.author);
                }
                // Only status 2 takes the first background, colour and label. Every other value,
                // including 0, takes the second set.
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
                if (ClickUtils.canClick()) {
                    BookDetailActivity.start((Activity) context, book.id);
                }
            }
        }
    }

    /**
     * Full-width row for the third section's lead book, with tags from DateUtils.getNumberTags()
     * under it.
     */
    class DataOneOneVH extends BaseVH implements View.OnClickListener {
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
        private BookInfo book;
        private WeakReference<ImageView> coverRef;

        public DataOneOneVH(View itemView) {
            super(itemView);
            if (coverRef == null) {
                coverRef = new WeakReference<>(imgFengmian);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object object, int position) {
            if (object != null) {
                book = (BookInfo) object;
                if (StringUtils.isNotEmpty(book.title)) {
                    bookTitle.setText(book.title);
                }
                if (StringUtils.isNotEmpty(book.coverImage) && coverRef.get() != null) {
                    ImageLoader.getInstance().loadImage(context, book.coverImage, coverRef.get());
                }
                if (StringUtils.isNotEmpty(book.intro)) {
                    bookMiaoshu.setText(book.intro);
                }

                // A new TagAdapter is built on every bind while tagsHidden is false. When it is
                // true, the flow layout keeps whatever adapter it had.
                if (!tagsHidden) {
                    viewNumber.setAdapter(new TagAdapter<String>(DateUtils.getNumberTags()) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // Each tag is inflated from item_item_number with the flow layout as
                            // parent but not attached. It is then scaled with AutoUtils before it
                            // gets its text.
                            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_item_number, viewNumber, false);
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
            if (book != null) {
                if (ClickUtils.canClick()) {
                    BookDetailActivity.start((Activity) context, book.id);
                }
            }
        }
    }

    /**
     * Row for one book-list entry. Tapping stamps the current open id onto the entry and opens
     * BookDanDetailActivity with it.
     */
    class DataBookDanVH extends BaseVH implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.img)
        RoundedImageView img;
        @BindView(R.id.tv_auth)
        TextView tvAuth;
        @BindView(R.id.tv_shoucang)
        TextView tvShoucang;
        @BindView(R.id.img_one)
        RoundedImageView imgOne;
        @BindView(R.id.img_two)
        RoundedImageView imgTwo;
        @BindView(R.id.img_three)
        RoundedImageView imgThree;
        @BindView(R.id.fengexian)
        View fengexian;
        private NovelBookCollectIntro bookDan;
        /**
         * Weak references to the avatar and the three cover views, made once after binding. Each
         * load or clear is skipped if its reference is empty.
         */
        private WeakReference<RoundedImageView> avatarRef;
        private WeakReference<RoundedImageView> coverOneRef;
        private WeakReference<RoundedImageView> coverTwoRef;
        private WeakReference<RoundedImageView> coverThreeRef;

        public DataBookDanVH(View itemView) {
            super(itemView);
            if (avatarRef == null) {
                avatarRef = new WeakReference<>(img);
            }
            if (coverOneRef == null) {
                coverOneRef = new WeakReference<>(imgOne);
            }
            if (coverTwoRef == null) {
                coverTwoRef = new WeakReference<>(imgTwo);
            }
            if (coverThreeRef == null) {
                coverThreeRef = new WeakReference<>(imgThree);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object object, int position) {
            if (object != null) {
                bookDan = (NovelBookCollectIntro) object;

                if (StringUtils.isNotEmpty(bookDan.getTitle())) {
                    tvTitle.setText(bookDan.getTitle());
                } else {
                    tvTitle.setText("");
                }

                if (StringUtils.isNotEmpty(bookDan.getAuth())) {
                    tvAuth.setText(bookDan.getAuth());
                } else {
                    tvAuth.setText("");
                }

                if (StringUtils.isNotEmpty(bookDan.getAuthIcon()) && avatarRef.get() != null) {
                    ImageLoader.getInstance().loadAvatar(context, bookDan.getAuthIcon(), avatarRef.get());
                }

                // Collect count plus the suffix; for example, 12 becomes "12人收藏".
                tvShoucang.setText(bookDan.getCollect() + "人收藏");

                // The intro is preferred and the description is the fallback. If both are empty,
                // the text is cleared.
                if (StringUtils.isNotEmpty(bookDan.getIntro())) {
                    tvDes.setText(bookDan.getIntro());
                } else if (StringUtils.isNotEmpty(bookDan.getDescription())) {
                    tvDes.setText(bookDan.getDescription());
                } else {
                    tvDes.setText("");
                }

                // Covers load only when there are at least three books, otherwise they are cleared:
                // index 0 goes to imgTwo, 1 to imgOne and 2 to imgThree. The list is also
                // serialised into the entry's json, which the click passes on.
                if (bookDan.bookInfos.size() > 2) {
                    // bookInfos must be non-null for every entry. The json is rebuilt on each bind
                    // of an entry with three or more books.
                    bookDan.setJson(JsonUtils.toJson(bookDan.bookInfos));
                    if (coverOneRef.get() != null) {
                        ImageLoader.getInstance().loadImage(context, bookDan.bookInfos.get(1).coverImage, coverOneRef.get());
                    }
                    if (coverThreeRef.get() != null) {
                        ImageLoader.getInstance().loadImage(context, bookDan.bookInfos.get(2).coverImage, coverThreeRef.get());
                    }
                    if (coverTwoRef.get() != null) {
                        ImageLoader.getInstance().loadImage(context, bookDan.bookInfos.get(0).coverImage, coverTwoRef.get());
                    }
                } else {
                    if (coverOneRef.get() != null) {
                        coverOneRef.get().setImageDrawable(null);
                    }
                    if (coverThreeRef.get() != null) {
                        coverThreeRef.get().setImageDrawable(null);
                    }
                    if (coverTwoRef.get() != null) {
                        coverTwoRef.get().setImageDrawable(null);
                    }
                }
                // The divider is hidden for the entry whose id matches the last entry in
                // bookDanList, so only the final row has none.
                if (bookDan.getId() == bookDanList.get(bookDanList.size() - 1).getId()) {
                    fengexian.setVisibility(View.GONE);
                } else {
                    fengexian.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onClick(View v) {
            if (bookDan != null) {
                if (ClickUtils.canClick()) {
                    // The open id is read from UserSession at tap time and written onto the shared
                    // entry object before it is passed on.
                    bookDan.setOpenId(UserSession.getOpenId());
                    BookDanDetailActivity.start((Activity) context, bookDan);
                }
            }
        }
    }

    /**
     * Half-width cell for the third section's rest books. It has the same layout as Data2VH, but
     * skips the recommendation text while tagsHidden is true.
     */
    public class DataHaoshu2VH extends BaseVH implements View.OnClickListener {


        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_tujian)
        TextView tvTujian;

        BookInfo book;
        private WeakReference<RoundedImageView> coverRef;

        public DataHaoshu2VH(View itemView) {
            super(itemView);
            if (coverRef == null) {
                coverRef = new WeakReference<>(imgFengmian);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object object, int position) {
            if (object != null) {
                book = (BookInfo) object;
                if (StringUtils.isNotEmpty(book.getTitle())) {
                    tvTitle.setText(book.getTitle());
                }
                if (!tagsHidden) {
                    tvTujian.setText(DateUtils.getTuijianText());
                }
                if (StringUtils.isNotEmpty(book.getCoverImage()) && coverRef.get() != null) {
                    ImageLoader.getInstance().loadImage(context, book.getCoverImage(), coverRef.get());
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (book != null) {
                if (ClickUtils.canClick()) {
                    BookDetailActivity.start((Activity) context, book.id);
                }
            }
        }
    }

    /**
     * Half-width cell for the second section's rest books. It always sets the recommendation text.
     */
    public class Data2VH extends BaseVH implements View.OnClickListener {

        BookInfo book;

        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_tujian)
        TextView tvTujian;
        private WeakReference<RoundedImageView> coverRef;

        public Data2VH(View itemView) {
            super(itemView);
            if (coverRef == null) {
                coverRef = new WeakReference<>(imgFengmian);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        void bindData(Object object, int position) {
            if (object != null) {
                book = (BookInfo) object;
                if (StringUtils.isNotEmpty(book.getTitle())) {
                    tvTitle.setText(book.getTitle());
                }
                tvTujian.setText(DateUtils.getTuijianText());
                if (StringUtils.isNotEmpty(book.getCoverImage()) && coverRef.get() != null) {
                    ImageLoader.getInstance().loadImage(context, book.getCoverImage(), coverRef.get());
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (book != null) {
                if (ClickUtils.canClick()) {
                    BookDetailActivity.start((Activity) context, book.id);
                }
            }
        }
    }

    /**
     * Full-width row that lays a whole book list out in a nested four-column grid through
     * ItemAdapter. It serves both the first section's rest books and the second section's lead
     * books.
     */
    public class Data4VH extends BaseVH {

        @BindView(R.id.item_rv)
        RecyclerView itemRv;
        private ItemAdapter adapter;

        public Data4VH(View itemView) {
            super(itemView);
            if (adapter == null) {
                adapter = new ItemAdapter(itemView.getContext());
                GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 4);
                // Auto-measure lets the nested grid size itself from its content inside the outer
                // list.
                layoutManager.setAutoMeasureEnabled(true);
                itemRv.setAdapter(adapter);
                itemRv.setLayoutManager(layoutManager);
            }
            itemRv.getItemAnimator().setChangeDuration(0);
            // The cast below requires CustomItemAnimator to be a SimpleItemAnimator. Turning off
            // change animations means item changes in the nested grid are not animated.
            itemRv.setItemAnimator(new CustomItemAnimator());
            ((SimpleItemAnimator) itemRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        @Override
        void bindData(Object object, int position) {
            if (object != null) {
                // The second argument to setData is 3 for the second section's lead row and 1 for
                // the first section's rest row. DataAllBook4VH passes 2.
                if (getItemViewType() == TYPE_SECOND_HEADER_BOOK) {
                    adapter.setData((List<BookInfo>) object, 3);
                } else {
                    adapter.setData((List<BookInfo>) object, 1);
                }
            }
        }
    }

    /**
     * Same nested four-column grid as Data4VH, used only for the all-books row.
     */
    public class DataAllBook4VH extends BaseVH {

        @BindView(R.id.item_rv)
        RecyclerView itemRv;
        private ItemAdapter adapter;

        public DataAllBook4VH(View itemView) {
            super(itemView);
            if (adapter == null) {
                adapter = new ItemAdapter(itemView.getContext());
                GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 4);
                layoutManager.setAutoMeasureEnabled(true);
                itemRv.setAdapter(adapter);
                itemRv.setLayoutManager(layoutManager);
                itemRv.getItemAnimator().setChangeDuration(0);
                itemRv.setItemAnimator(new CustomItemAnimator());
                ((SimpleItemAnimator) itemRv.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }

        @Override
        void bindData(Object object, int position) {
            if (object != null) {
                adapter.setData((List<BookInfo>) object, 2);
            }
        }
    }

    /**
     * Wraps the caller's emptyView as it is; there is nothing to bind.
     */
    class EmptyVH extends BaseVH {
        public EmptyVH(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(Object object, int position) {
        }
    }

    /**
     * Category block with up to seven book slots. Slots 1 to 4 show cover, title and author; slots
     * 5 to 7 add intro, tag and status. Each slot's tap area opens the book held in the matching
     * bookN field.
     */
    public class ShanglaVH extends BaseVH {
        @BindView(R.id.img_fengmian1)
        RoundedImageView imgFengmian1;
        @BindView(R.id.tv_book_title1)
        TextView tvBookTitle1;
        @BindView(R.id.tv_bookauto1)
        TextView tvBookauto1;
        @BindView(R.id.ll1)
        LinearLayout ll1;
        @BindView(R.id.img_fengmian2)
        RoundedImageView imgFengmian2;
        @BindView(R.id.tv_book_title2)
        TextView tvBookTitle2;
        @BindView(R.id.tv_bookauto2)
        TextView tvBookauto2;
        @BindView(R.id.ll2)
        LinearLayout ll2;
        @BindView(R.id.img_fengmian3)
        RoundedImageView imgFengmian3;
        @BindView(R.id.tv_book_title3)
        TextView tvBookTitle3;
        @BindView(R.id.tv_bookauto3)
        TextView tvBookauto3;
        @BindView(R.id.ll3)
        LinearLayout ll3;
        @BindView(R.id.img_fengmian4)
        RoundedImageView imgFengmian4;
        @BindView(R.id.tv_book_title4)
        TextView tvBookTitle4;
        @BindView(R.id.tv_bookauto4)
        TextView tvBookauto4;
        @BindView(R.id.ll4)
        LinearLayout ll4;
        @BindView(R.id.img_fengmian5)
        RoundedImageView imgFengmian5;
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
        @BindView(R.id.ll5)
        LinearLayout ll5;
        @BindView(R.id.img_fengmian6)
        RoundedImageView imgFengmian6;
        @BindView(R.id.book_title2)
        TextView bookTitle2;
        @BindView(R.id.book_miaoshu2)
        TextView bookMiaoshu2;
        @BindView(R.id.book_author2)
        TextView bookAuthor2;
        @BindView(R.id.tv_status2)
        TextView tvStatus2;
        @BindView(R.id.book_tag2)
        TextView bookTag2;
        @BindView(R.id.ll6)
        LinearLayout ll6;
        @BindView(R.id.img_fengmian7)
        RoundedImageView imgFengmian7;
        @BindView(R.id.book_title3)
        TextView bookTitle3;
        @BindView(R.id.book_miaoshu3)
        TextView bookMiaoshu3;
        @BindView(R.id.book_author3)
        TextView bookAuthor3;
        @BindView(R.id.tv_status3)
        TextView tvStatus3;
        @BindView(R.id.book_tag3)
        TextView bookTag3;
        @BindView(R.id.ll7)
        LinearLayout ll7;
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        /**
         * The book currently shown in each slot, read when that slot is tapped. A slot not reached
         * by the current bind keeps its previous value.
         */
        private BookInfo book1;
        private BookInfo book2;
        private BookInfo book3;
        private BookInfo book4;
        private BookInfo book5;
        private BookInfo book6;
        private BookInfo book7;

        /**
         * Category from the last non-null bind. Its bookInfos list feeds the bindBook methods.
         */
        private NovelCategoryInfoVo category;
        // initialized after BaseVH has bound the views
        private WeakReference<ImageView> cover1Ref = new WeakReference<>(imgFengmian1);
        private WeakReference<ImageView> cover2Ref = new WeakReference<>(imgFengmian2);
        private WeakReference<ImageView> cover3Ref = new WeakReference<>(imgFengmian3);
        private WeakReference<ImageView> cover4Ref = new WeakReference<>(imgFengmian4);
        private WeakReference<ImageView> cover5Ref = new WeakReference<>(imgFengmian5);
        private WeakReference<ImageView> cover6Ref = new WeakReference<>(imgFengmian6);
        private WeakReference<ImageView> cover7Ref = new WeakReference<>(imgFengmian7);

        public ShanglaVH(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(Object object, int position) {
            if (object != null) {
                category = (NovelCategoryInfoVo) object;

                // The top spacer is hidden only for the first category, matched by title, and only
                // while an empty view is present. In that case category.title must be non-null.
                if (emptyView != null) {
                    if (category.title.equals(categoryList.get(0).title)) {
                        viewTop.setVisibility(View.GONE);
                    } else {
                        viewTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewTop.setVisibility(View.VISIBLE);
                }

                if (StringUtils.isNotEmpty(category.title)) {
                    tvTitle.setText(category.title);
                }

                // Counts 1 to 7 bind that many slots, and any larger count binds seven. For
                // example, five books fill slots 1 to 5 and leave slots 6 and 7 showing whatever
                // they held before.
                switch (category.bookInfos.size()) {
                    case 1:
                        bindBook1();
                        break;
                    case 2:
                        bindBook1();
                        bindBook2();
                        break;
                    case 3:
                        bindBook1();
                        bindBook2();
                        bindBook3();
                        break;
                    case 4:
                        bindBook1();
                        bindBook2();
                        bindBook3();
                        bindBook4();
                        break;
                    case 5:
                        bindBook1();
                        bindBook2();
                        bindBook3();
                        bindBook4();
                        bindBook5();
                        break;
                    case 6:
                        bindBook1();
                        bindBook2();
                        bindBook3();
                        bindBook4();
                        bindBook5();
                        bindBook6();
                        break;
                    case 7:
                        bindBook1();
                        bindBook2();
                        bindBook3();
                        bindBook4();
                        bindBook5();
                        bindBook6();
                        bindBook7();
                        break;
                    default:
                        bindBook1();
                        bindBook2();
                        bindBook3();
                        bindBook4();
                        bindBook5();
                        bindBook6();
                        bindBook7();
                        break;
                }

                // Listeners are recreated on every bind and read the bookN field at tap time, so a
                // slot whose book is null does nothing.
                ll1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.canClick()) {
                            if (book1 != null) {
                                BookDetailActivity.start((Activity) context, book1.id);
                            }
                        }
                    }
                });
                ll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.canClick()) {
                            if (book2 != null) {
                                BookDetailActivity.start((Activity) context, book2.id);
                            }
                        }
                    }
                });
                ll3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.canClick()) {
                            if (book3 != null) {
                                BookDetailActivity.start((Activity) context, book3.id);
                            }
                        }
                    }
                });
                ll4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.canClick()) {
                            if (book4 != null) {
                                BookDetailActivity.start((Activity) context, book4.id);
                            }
                        }
                    }
                });
                ll5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.canClick()) {
                            if (book5 != null) {
                                BookDetailActivity.start((Activity) context, book5.id);
                            }
                        }
                    }
                });
                ll6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.canClick()) {
                            if (book6 != null) {
                                BookDetailActivity.start((Activity) context, book6.id);
                            }
                        }
                    }
                });
                ll7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.canClick()) {
                            if (book7 != null) {
                                BookDetailActivity.start((Activity) context, book7.id);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Slot n reads bookInfos index n - 1. An empty title, author or cover leaves the slot's
         * previous content.
         */
        private void bindBook1() {
            book1 = category.bookInfos.get(0);
            if (StringUtils.isNotEmpty(book1.coverImage) && cover1Ref.get() != null) {
                ImageLoader.getInstance().loadImage(context, book1.coverImage, cover1Ref.get());
            }
            if (StringUtils.isNotEmpty(book1.title)) {
                tvBookTitle1.setText(book1.title);
            }
            if (StringUtils.isNotEmpty(book1.author)) {
                tvBookauto1.setText(book1.author);
            }
        }

        private void bindBook2() {
            book2 = category.bookInfos.get(1);
            if (StringUtils.isNotEmpty(book2.coverImage) && cover2Ref.get() != null) {
                ImageLoader.getInstance().loadImage(context, book2.coverImage, cover2Ref.get());
            }
            if (StringUtils.isNotEmpty(book2.title)) {
                tvBookTitle2.setText(book2.title);
            }
            if (StringUtils.isNotEmpty(book2.author)) {
                tvBookauto2.setText(book2.author);
            }
        }

        private void bindBook3() {
            book3 = category.bookInfos.get(2);
            if (StringUtils.isNotEmpty(book3.coverImage) && cover3Ref.get() != null) {
                ImageLoader.getInstance().loadImage(context, book3.coverImage, cover3Ref.get());
            }
            if (StringUtils.isNotEmpty(book3.title)) {
                tvBookTitle3.setText(book3.title);
            }
            if (StringUtils.isNotEmpty(book3.author)) {
                tvBookauto3.setText(book3.author);
            }
        }

        private void bindBook4() {
            book4 = category.bookInfos.get(3);
            if (StringUtils.isNotEmpty(book4.coverImage) && cover4Ref.get() != null) {
                ImageLoader.getInstance().loadImage(context, book4.coverImage, cover4Ref.get());
            }
            if (StringUtils.isNotEmpty(book4.title)) {
                tvBookTitle4.setText(book4.title);
            }
            if (StringUtils.isNotEmpty(book4.author)) {
                tvBookauto4.setText(book4.author);
            }
        }

        /**
         * Slots 5 to 7 write to the unsuffixed, 2-suffixed and 3-suffixed detail views. type shows
         * only its first ';'-separated part, and status 2 selects the first style while all other
         * values take the second.
         */
        private void bindBook5() {
            book5 = category.bookInfos.get(4);
            if (StringUtils.isNotEmpty(book5.coverImage) && cover5Ref.get() != null) {
                ImageLoader.getInstance().loadImage(context, book5.coverImage, cover5Ref.get());
            }
            if (StringUtils.isNotEmpty(book5.title)) {
                bookTitle.setText(book5.title);
            }
            if (StringUtils.isNotEmpty(book5.author)) {
                bookAuthor.setText(book5.author);
            }
            if (StringUtils.isNotEmpty(book5.type)) {
                String[] split = book5.type.split(";");
                bookTag.setText(split[0]);
            }
            if (StringUtils.isNotEmpty(book5.intro)) {
                bookMiaoshu.setText(book5.intro);
            }
            if (book5.status == 2) {
                tvStatus.setBackgroundResource(R.drawable.shape_stoke_dbebf5_radius6);
                tvStatus.setTextColor(context.getResources().getColor(R.color.commen_34A9EC));
                tvStatus.setText("完结");
            } else {
                tvStatus.setBackgroundResource(R.drawable.shape_stoke_fbc5d1_radius6);
                tvStatus.setTextColor(context.getResources().getColor(R.color.commen_F2728D));
                tvStatus.setText("连载");
            }
        }

        private void bindBook6() {
            book6 = category.bookInfos.get(5);
            if (StringUtils.isNotEmpty(book6.coverImage) && cover6Ref.get() != null) {
                ImageLoader.getInstance().loadImage(context, book6.coverImage, cover6Ref.get());
            }
            if (StringUtils.isNotEmpty(book6.title)) {
                bookTitle2.setText(book6.title);
            }
            if (StringUtils.isNotEmpty(book6.author)) {
                bookAuthor2.setText(book6.author);
            }
            if (StringUtils.isNotEmpty(book6.type)) {
                String[] split = book6.type.split(";");
                bookTag2.setText(split[0]);
            }
            if (StringUtils.isNotEmpty(book6.intro)) {
                bookMiaoshu2.setText(book6.intro);
            }
            if (book6.status == 2) {
                tvStatus2.setBackgroundResource(R.drawable.shape_stoke_dbebf5_radius6);
                tvStatus2.setTextColor(context.getResources().getColor(R.color.commen_34A9EC));
                tvStatus2.setText("完结");
            } else {
                tvStatus2.setBackgroundResource(R.drawable.shape_stoke_fbc5d1_radius6);
                tvStatus2.setTextColor(context.getResources().getColor(R.color.commen_F2728D));
                tvStatus2.setText("连载");
            }
        }

        private void bindBook7() {
            book7 = category.bookInfos.get(6);
            if (StringUtils.isNotEmpty(book7.coverImage) && cover7Ref.get() != null) {
                ImageLoader.getInstance().loadImage(context, book7.coverImage, cover7Ref.get());
            }
            if (StringUtils.isNotEmpty(book7.title)) {
                bookTitle3.setText(book7.title);
            }
            if (StringUtils.isNotEmpty(book7.author)) {
                bookAuthor3.setText(book7.author);
            }
            if (StringUtils.isNotEmpty(book7.type)) {
                String[] split = book7.type.split(";");
                bookTag3.setText(split[0]);
            }
            if (StringUtils.isNotEmpty(book7.intro)) {
                bookMiaoshu3.setText(book7.intro);
            }
            if (book7.status == 2) {
                tvStatus3.setBackgroundResource(R.drawable.shape_stoke_dbebf5_radius6);
                tvStatus3.setTextColor(context.getResources().getColor(R.color.commen_34A9EC));
                tvStatus3.setText("完结");
            } else {
                tvStatus3.setBackgroundResource(R.drawable.shape_stoke_fbc5d1_radius6);
                tvStatus3.setTextColor(context.getResources().getColor(R.color.commen_F2728D));
                tvStatus3.setText("连载");
            }
        }
    }

    public class LoadMoreVH extends BaseVH implements View.OnClickListener {

        ProgressBar progressBar;
        TextView loadText;
        /**
         * Looked up by id from load_more_footview_layout in the constructor, and changed only by
         * bindViewHolder according to loadState.
         */
        LinearLayout footLayout;
        LinearLayout loadLayout;

        public LoadMoreVH(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoad);
            loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
            footLayout = (LinearLayout) itemView.findViewById(R.id.foot);
        }

        @Override
        void bindData(Object object, int position) {

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Wraps footerView for the TYPE_HEADER_EXTRA row; there is nothing to bind.
     */
    class FooterVH extends BaseVH {
        public FooterVH(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(Object object, int position) {

        }
    }

    public interface DataListener {
        void onData(Object object);
    }

    /**
     * Receives the tapped title row's category and which of the four book sections it heads, with
     * 1 for the first, once the icon spin has ended.
     */
    public interface CategoryClickListener {
        void onCategoryClick(NovelCategoryInfoVo category, int section);
    }

}
