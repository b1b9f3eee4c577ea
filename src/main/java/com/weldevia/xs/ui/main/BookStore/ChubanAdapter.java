/*
 * Lays out a book store page as one vertical list: an optional header view, up to four category
 * sections and an optional footer, with each row spanning the full width of a 4-column grid. The
 * four category setters split each category's books into single-book rows and a nested grid row.
 * Every row position comes from a chain of getters that add up the sizes of the blocks before it.
 * getItemCount, getItemViewType and bindItem all read that same chain, so a change to one
 * section's layout must be made in all three. Each setter ends with notifyDataSetChanged, and book
 * rows open the detail screen on click, which needs the context to be an Activity.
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
 * Row order is header, top title, top book, top grid, second title, second grid, second book rows,
 * third title, third grid, fourth title, fourth grid, fourth book rows, footer; a section's rows
 * vanish when its lists are empty.
 */
public class ChubanAdapter extends RecyclerView.Adapter {

    /**
     * Type codes returned by getItemViewType; the same code selects the holder in createHolder and
     * the data in bindItem.
     */
    private static final int TYPE_HEADER = 0;
    public static final int TYPE_TOP_TITLE = 1;
    public static final int TYPE_TOP_BOOK = 2;
    public static final int TYPE_TOP_LIST = 3;
    public static final int TYPE_SECOND_TITLE = 4;
    public static final int TYPE_SECOND_LIST = 5;
    public static final int TYPE_SECOND_BOOK = 6;
    public static final int TYPE_THIRD_TITLE = 7;
    public static final int TYPE_THIRD_LIST = 8;
    public static final int TYPE_FOURTH_TITLE = 9;
    public static final int TYPE_FOURTH_LIST = 10;
    public static final int TYPE_FOURTH_BOOK = 11;
    public static final int TYPE_FOOTER = 12;

    /**
     * Used for inflating rows, loading covers and reading resources, and cast to Activity when a
     * book row is clicked.
     */
    private Context context;
    /**
     * When non-null it occupies position 0 and pushes every other row down by one.
     */
    private View headerView;
    private RecyclerView recyclerView;

    /**
     * Kept for their titles only; each setter nulls bookInfos after copying the books into the
     * lists below.
     */
    private NovelCategoryInfoVo topCategory;
    private NovelCategoryInfoVo secondCategory;
    private NovelCategoryInfoVo thirdCategory;
    private NovelCategoryInfoVo fourthCategory;

    /**
     * Per-section book lists filled by the setters; DataOne1VH reads secondOtherBooks and
     * fourthOtherBooks directly to find the last row of its section.
     */
    private List<BookInfo> topFirstBooks = new ArrayList<>();
    private List<BookInfo> topOtherBooks = new ArrayList<>();
    private List<BookInfo> secondFirstBooks = new ArrayList<>();
    private List<BookInfo> secondOtherBooks = new ArrayList<>();
    private List<BookInfo> thirdBooks = new ArrayList<>();
    private List<BookInfo> fourthFirstBooks = new ArrayList<>();
    private List<BookInfo> fourthOtherBooks = new ArrayList<>();

    /**
     * When true, one footer row follows the last fourth-section row.
     */
    private boolean showFooter = false;

    /**
     * The layout manager is installed on the given RecyclerView here, so attaching this adapter to
     * a different RecyclerView would leave the span lookup on the wrong one.
     */
    public ChubanAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        initLayoutManager();
    }

    private void initLayoutManager() {
        // Four spans per row, and every view type returns the full 4, so each row is full width
        // and the columns come from the nested grids inside Data4VH rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (getItemViewType(position)) {
                    default:
                        return 4;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Maps a type to a layout: the four title types share one layout, the four grid types share
     * the nested-RecyclerView layout, the top book uses the cover layout, and second and fourth
     * book rows share another. A type not listed, such as -1, yields null.
     */
    public BaseVH createHolder(ViewGroup parent, int viewType) {
        BaseVH holder = null;
        if (viewType == TYPE_HEADER) {
            // The header is not inflated; the caller's headerView instance itself becomes the row.
            holder = new EmptyVH(headerView);
        } else if (viewType == TYPE_TOP_TITLE || viewType == TYPE_SECOND_TITLE || viewType == TYPE_THIRD_TITLE || viewType == TYPE_FOURTH_TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_header114, parent, false);
            holder = new TitleVH(view);
        } else if (viewType == TYPE_TOP_LIST || viewType == TYPE_SECOND_LIST || viewType == TYPE_THIRD_LIST || viewType == TYPE_FOURTH_LIST) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_layout, parent, false);
            holder = new Data4VH(view);
        } else if (viewType == TYPE_TOP_BOOK) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_one, parent, false);
            holder = new Data1VH(view);
        } else if (viewType == TYPE_SECOND_BOOK || viewType == TYPE_FOURTH_BOOK) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_one_chuban, parent, false);
            holder = new DataOne1VH(view);
        } else if (viewType == TYPE_FOOTER) {
            holder = new FooterVH(LayoutInflater.from(context).inflate(R.layout.item_commen_foot, parent, false));
        }
        return holder;
    }

    /**
     * Recomputes the type from the position and picks the data. Title rows get the category object
     * and grid rows get a whole list. Single-book rows get one book, found by subtracting the
     * section's start position.
     */
    public void bindItem(BaseVH holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {// header
            holder.bind(null, position);
        } else if (viewType == TYPE_TOP_TITLE) {
            holder.bind(topCategory, position);
        } else if (viewType == TYPE_SECOND_TITLE) {
            holder.bind(secondCategory, position);
        } else if (viewType == TYPE_THIRD_TITLE) {
            holder.bind(thirdCategory, position);
        } else if (viewType == TYPE_FOURTH_TITLE) {
            holder.bind(fourthCategory, position);
        } else if (viewType == TYPE_FOOTER) {
            holder.bind(null, position);
        } else if (viewType == TYPE_TOP_BOOK) {
            // Example: with a header, the top title is at 1 and top books start at 2, so position
            // 2 gives index 0. The size check leaves the holder untouched if the index runs past
            // the list.
            int index = position - getTopBooksStart();
            if (index < topFirstBooks.size()) {
                BookInfo bookInfo = topFirstBooks.get(index);
                holder.bind(bookInfo, position);
            }
        } else if (viewType == TYPE_TOP_LIST) {
            // Grid rows receive the whole list, and the nested adapter inside Data4VH lays out the
            // items.
            holder.bind(topOtherBooks, position);
        } else if (viewType == TYPE_SECOND_LIST) {
            holder.bind(secondFirstBooks, position);
        } else if (viewType == TYPE_SECOND_BOOK) {
            // With a header, one top book and a top grid, the second title is at 4, the second
            // grid at 5 and book rows start at 6, so position 6 gives index 0.
            int index = position - getSecondBooksStart();
            if (index < secondOtherBooks.size()) {
                BookInfo bookInfo = secondOtherBooks.get(index);
                holder.bind(bookInfo, position);
            }
        } else if (viewType == TYPE_THIRD_LIST) {
            holder.bind(thirdBooks, position);
        } else if (viewType == TYPE_FOURTH_LIST) {
            holder.bind(fourthFirstBooks, position);
        } else if (viewType == TYPE_FOURTH_BOOK) {
            int index = position - getFourthBooksStart();
            if (index < fourthOtherBooks.size()) {
                BookInfo bookInfo = fourthOtherBooks.get(index);
                holder.bind(bookInfo, position);
            }
        }
    }

    /**
     * Checks sections in row order and returns the first match. A section is tested only when its
     * lists are non-empty, because the position getters still return a number for empty sections.
     * A position no row claims yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        // getStartIndex returns 0, so the header can only sit at position 0.
        if (headerView != null && getStartIndex() == position) {
            type = TYPE_HEADER;
        } else {
            if (topFirstBooks.size() > 0 || topOtherBooks.size() > 0) {
                if (getTopTitlePosition() == position) {
                    return TYPE_TOP_TITLE;
                }
                // At most one book is put in topFirstBooks by setTopCategory, so this block is
                // zero or one row between the top title and the top grid.
                if (topFirstBooks.size() > 0) {
                    int start = getTopBooksStart();
                    if (position >= start && position < (start + topFirstBooks.size())) {
                        return TYPE_TOP_BOOK;
                    }
                }
                if (topOtherBooks.size() > 0 && position == getTopListPosition()) {
                    return TYPE_TOP_LIST;
                }
            }
            if (secondFirstBooks.size() > 0 || secondOtherBooks.size() > 0) {
                if (getSecondTitlePosition() == position) {
                    return TYPE_SECOND_TITLE;
                }
                if (secondFirstBooks.size() > 0 && position == getSecondListPosition()) {
                    return TYPE_SECOND_LIST;
                }
                if (secondOtherBooks.size() > 0) {
                    int start = getSecondBooksStart();
                    if (position >= start && position < (start + secondOtherBooks.size())) {
                        return TYPE_SECOND_BOOK;
                    }
                }
            }
            // The third section has no single-book rows: just its title and one grid row holding
            // all its books.
            if (thirdBooks.size() > 0) {
                if (getThirdTitlePosition() == position) {
                    return TYPE_THIRD_TITLE;
                }
                if (position == getThirdListPosition()) {
                    return TYPE_THIRD_LIST;
                }
            }
            if (fourthFirstBooks.size() > 0 || fourthOtherBooks.size() > 0) {
                if (getFourthTitlePosition() == position) {
                    return TYPE_FOURTH_TITLE;
                }
                if (fourthFirstBooks.size() > 0 && position == getFourthListPosition()) {
                    return TYPE_FOURTH_LIST;
                }
                if (fourthOtherBooks.size() > 0) {
                    int start = getFourthBooksStart();
                    if (position >= start && position < (start + fourthOtherBooks.size())) {
                        return TYPE_FOURTH_BOOK;
                    }
                }
            }
            // Reached only after every section misses. When showFooter is false this position
            // equals getItemCount, so RecyclerView never asks for it.
            if (getFooterPosition() == position) {
                return TYPE_FOOTER;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Adds up the same block sizes the position getters chain together, so it must stay in step
     * with them. Example: a header, a top category of 6 books, a second of 9, a third of 5, no
     * fourth and the footer on give 1 + (1+1+1) + (1+1+3) + 2 + 0 + 1 = 12.
     */
    @Override
    public int getItemCount() {
        int count = headerView != null ? 1 : 0;
        count += topFirstBooks.size() > 0 || topOtherBooks.size() > 0 ? 1 : 0;
        count += topFirstBooks.size();
        count += topOtherBooks.size() > 0 ? 1 : 0;
        count += secondFirstBooks.size() > 0 || secondOtherBooks.size() > 0 ? 1 : 0;
        count += secondFirstBooks.size() > 0 ? 1 : 0;
        count += secondOtherBooks.size();
        count += thirdBooks.size() > 0 ? 2 : 0;
        count += fourthFirstBooks.size() > 0 || fourthOtherBooks.size() > 0 ? 1 : 0;
        count += fourthFirstBooks.size() > 0 ? 1 : 0;
        count += fourthOtherBooks.size();
        count += showFooter ? 1 : 0;
        return count;
    }

    /**
     * Holder for the header row; bind does nothing because the header view arrives ready-made.
     */
    class EmptyVH extends BaseVH {

        public EmptyVH(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object object, int position) {

        }
    }

    /**
     * Fields marked BindView are filled in this constructor, before any subclass field initializer
     * or constructor body runs, so subclasses can use their bound views right away.
     */
    public abstract class BaseVH extends RecyclerView.ViewHolder {

        public BaseVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * Receives a category, a list or a book depending on the type chosen in bindItem, or null
         * for the header and footer.
         */
        abstract void bind(Object object, int position);
    }

    public class TitleVH extends BaseVH {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_right)
        ImageView imgRight;
        @BindView(R.id.tv_hunayihuan)
        TextView tvHunayihuan;

        private NovelCategoryInfoVo category;

        public TitleVH(View view) {
            super(view);
        }

        /**
         * The top spacer is hidden only for the first section's title, using the type this holder
         * was bound with. With a null category the title keeps whatever it last showed, while the
         * right image and the second text are hidden in every case.
         */
        @Override
        void bind(Object object, int position) {
            if (object != null) {
                if (getItemViewType() == TYPE_TOP_TITLE) {
                    viewTop.setVisibility(View.GONE);
                } else {
                    viewTop.setVisibility(View.VISIBLE);
                }
                category = (NovelCategoryInfoVo) object;
                tvTitle.setText(category.title);
            }
            imgRight.setVisibility(View.GONE);
            tvHunayihuan.setVisibility(View.GONE);
        }

    }

    public class FooterVH extends BaseVH {

        public FooterVH(View view) {
            super(view);
        }

        @Override
        void bind(Object object, int position) {
        }
    }

    /**
     * Row holding a nested 4-column RecyclerView that shows one section's grid of books.
     */
    public class Data4VH extends BaseVH {

        @BindView(R.id.item_rv)
        RecyclerView itemRv;

        private ItemAdapter itemAdapter;

        public Data4VH(View view) {
            super(view);
            if (itemAdapter == null) {
                itemAdapter = new ItemAdapter(view.getContext());
                GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 4);
                // Auto-measure lets the nested grid take the height of its content inside the
                // outer list.
                gridLayoutManager.setAutoMeasureEnabled(true);
                itemRv.setAdapter(itemAdapter);
                itemRv.setLayoutManager(gridLayoutManager);
            }
            itemRv.getItemAnimator().setChangeDuration(0L);
            // The cast below requires CustomItemAnimator to be a SimpleItemAnimator. Turning off
            // change animations means setData on a reused row redraws it without running change
            // animations.
            itemRv.setItemAnimator(new CustomItemAnimator());
            ((SimpleItemAnimator) itemRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        @Override
        void bind(Object object, int position) {
            // A null list is skipped, leaving the nested grid with what it last showed.
            if (object != null) {
                List data = (List) object;
                itemAdapter.setData(data, 1);
            }
        }
    }

    /**
     * Text-only book row used by the second and fourth sections; clicking its item view opens the
     * book's detail screen.
     */
    public class DataOne1VH extends BaseVH implements View.OnClickListener {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.tv_tag)
        TextView tvTag;

        /**
         * Last book bound; it stays null until a non-null book arrives, which onClick checks.
         */
        BookInfo book;

        public DataOne1VH(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        void bind(Object object, int position) {
            if (object != null) {
                book = (BookInfo) object;
                // Empty fields are set to empty text so a reused row does not keep the previous
                // book's text.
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
                // hide the divider below the last book of its section
                if (getItemViewType() == TYPE_FOURTH_BOOK) {
                    // Matches by id against the section's last book. Example: with ids 7, 8 and 9,
                    // rows 7 and 8 keep the divider and 9 hides it. A one-book section always
                    // hides it.
                    if (fourthOtherBooks.size() > 1) {
                        if (book.getId() == fourthOtherBooks.get(fourthOtherBooks.size() - 1).getId()) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else if (getItemViewType() == TYPE_SECOND_BOOK) {
                    if (secondOtherBooks.size() > 1) {
                        if (book.getId() == secondOtherBooks.get(secondOtherBooks.size() - 1).getId()) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }

                if (StringUtils.isNotEmpty(book.getType())) {
                    // Only the text before the first semicolon is shown, so a type of "A;B" shows
                    // "A".
                    String[] types = book.getType().split(";");
                    tvType.setText(types[0]);
                } else {
                    tvType.setText("");
                }
                if (StringUtils.isNotEmpty(book.getTag())) {
                    String[] tag = book.getTag().split(";");
                    tvTag.setText(tag[0]);
                } else {
                    tvTag.setText("");
                }
            }
        }

        @Override
        public void onClick(View v) {
            // While ClickUtils.canClick() returns false, a toast is shown instead of opening the
            // detail screen. The cast requires the adapter's context to be an Activity.
            if (book != null) {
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

    /**
     * Cover-and-details row used only for the single top-section book.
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

        private BookInfo book;

        /**
         * This initializer runs after BaseVH has bound imgFengmian, so the reference points at the
         * bound cover view.
         */
        private WeakReference<ImageView> coverRef = new WeakReference<>(imgFengmian);

        public Data1VH(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        void bind(Object object, int position) {
            if (object != null) {
                book = (BookInfo) object;
                if (StringUtils.isNotEmpty(book.title)) {
                    bookTitle.setText(book.title);
                } else {
                    bookTitle.setText("");
                }
                if (StringUtils.isNotEmpty(book.type)) {
                    String[] tags = book.type.split(";");
                    bookTag.setText(tags[0]);
                } else {
                    bookTag.setText("");
                }
                // Without a cover address the image is cleared, so a reused row does not keep the
                // previous book's cover.
                if (StringUtils.isNotEmpty(book.coverImage) && coverRef.get() != null) {
                    ImageLoader.getInstance().loadImage(context, book.coverImage, coverRef.get());
                } else {
                    imgFengmian.setImageDrawable(null);
                }
                if (StringUtils.isNotEmpty(book.author)) {
                    bookAuthor.setText(book.author);
                } else {
                    bookAuthor.setText("");
                }
                // Status 2 selects the first background, text color and label; every other status
                // value gets the second set.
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
        }

        @Override
        public void onClick(View v) {
            if (book != null) {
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

    /**
     * Passing null removes the header row; either way every later position moves, hence the full
     * refresh.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Index 0 becomes the single top book row and indices 1 to 4 fill the top grid, so 6 books
     * give one row plus a grid of 4, and the sixth is dropped. bookInfos must be non-null. A null
     * category empties both lists, which removes the section, but keeps the previous topCategory.
     */
    public void setTopCategory(NovelCategoryInfoVo topCategory) {
        topFirstBooks.clear();
        topOtherBooks.clear();
        if (topCategory != null) {
            List<BookInfo> books = topCategory.bookInfos;
            for (int i = 0; i < books.size(); i++) {
                if (i == 0) {
                    topFirstBooks.add(books.get(i));
                } else if (i < 5) {
                    topOtherBooks.add(books.get(i));
                }
            }
            this.topCategory = topCategory;
            this.topCategory.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Indices 0 to 3 go to the second grid row and 4 to 6 become single-book rows. For example, 9
     * books give a grid of 4 and three rows, and the last two are dropped.
     */
    public void setSecondCategory(NovelCategoryInfoVo secondCategory) {
        secondFirstBooks.clear();
        secondOtherBooks.clear();
        if (secondCategory != null) {
            List<BookInfo> books = secondCategory.bookInfos;
            for (int i = 0; i < books.size(); i++) {
                if (i < 4) {
                    secondFirstBooks.add(books.get(i));
                } else if (i < 7) {
                    secondOtherBooks.add(books.get(i));
                }
            }
            this.secondCategory = secondCategory;
            this.secondCategory.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * All books go into one grid row, with no cap applied here; bookInfos must be non-null.
     */
    public void setThirdCategory(NovelCategoryInfoVo thirdCategory) {
        thirdBooks.clear();
        if (thirdCategory != null) {
            thirdBooks.addAll(thirdCategory.bookInfos);
            this.thirdCategory = thirdCategory;
            this.thirdCategory.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Same split as the second section: the first four books go to the grid row, the next three to
     * single-book rows, and the rest are dropped.
     */
    public void setFourthCategory(NovelCategoryInfoVo fourthCategory) {
        fourthFirstBooks.clear();
        fourthOtherBooks.clear();
        if (fourthCategory != null) {
            List<BookInfo> books = fourthCategory.bookInfos;
            for (int i = 0; i < books.size(); i++) {
                if (i < 4) {
                    fourthFirstBooks.add(books.get(i));
                } else if (i < 7) {
                    fourthOtherBooks.add(books.get(i));
                }
            }
            this.fourthCategory = fourthCategory;
            this.fourthCategory.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * The footer row carries no data; it only adds one row after the fourth section.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    /**
     * Every position getter chains from this base of 0.
     */
    private int getStartIndex() {
        return 0;
    }

    private int getTopTitlePosition() {//title
        return getStartIndex() + (headerView != null ? 1 : 0);
    }

    /**
     * One past the title when the section is shown. When the section is empty it equals the title
     * position, so the empty section takes up no rows.
     */
    private int getTopBooksStart() {
        return getTopTitlePosition() + (topFirstBooks.size() > 0 || topOtherBooks.size() > 0 ? 1 : 0);
    }

    private int getTopListPosition() {
        return getTopBooksStart() + topFirstBooks.size();
    }

    /**
     * Each getter adds the size of the block before it. An empty block adds 0, so a later section
     * moves up into the empty section's place.
     */
    private int getSecondTitlePosition() {
        return getTopListPosition() + (topOtherBooks.size() > 0 ? 1 : 0);
    }

    private int getSecondListPosition() {
        return getSecondTitlePosition() + (secondFirstBooks.size() > 0 || secondOtherBooks.size() > 0 ? 1 : 0);
    }

    private int getSecondBooksStart() {
        return getSecondListPosition() + (secondFirstBooks.size() > 0 ? 1 : 0);
    }

    private int getThirdTitlePosition() {
        return getSecondBooksStart() + secondOtherBooks.size();
    }

    /**
     * Both third-section offsets depend only on thirdBooks being non-empty: one title row and one
     * grid row.
     */
    private int getThirdListPosition() {
        return getThirdTitlePosition() + (thirdBooks.size() > 0 ? 1 : 0);
    }

    private int getFourthTitlePosition() {
        return getThirdListPosition() + (thirdBooks.size() > 0 ? 1 : 0);
    }

    private int getFourthListPosition() {
        return getFourthTitlePosition() + (fourthFirstBooks.size() > 0 || fourthOtherBooks.size() > 0 ? 1 : 0);
    }

    private int getFourthBooksStart() {
        return getFourthListPosition() + (fourthFirstBooks.size() > 0 ? 1 : 0);
    }

    /**
     * Just past the fourth section's last book row, which is also the total row count without the
     * footer.
     */
    private int getFooterPosition() {
        return getFourthBooksStart() + fourthOtherBooks.size();
    }

}
