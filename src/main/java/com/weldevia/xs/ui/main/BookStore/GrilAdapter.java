/*
 * Feeds a RecyclerView one flat list built from up to four book sections, an optional header view
 * and a closing load-more footer. Each section keeps its books in a list and its title and id in a
 * FindInfo, and the setters fill both and then call notifyDataSetChanged. getItemCount and a chain
 * of position helpers derive every row's position from the list sizes. getItemViewType maps a
 * position back to a row kind, and createHolder and bindViewHolder inflate and fill the matching
 * holder. Sections one to three show a title, books and a more row, the fourth shows a title and
 * books, and an empty section takes no rows.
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
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing caches row positions: every lookup recomputes them from the list sizes. Each method that
 * changes a list or the header ends with notifyDataSetChanged, so RecyclerView rebinds against the
 * new layout.
 */
public class GrilAdapter extends RecyclerView.Adapter {

    /**
     * View type numbers returned by getItemViewType and switched on by createHolder and
     * bindViewHolder. The number alone picks the layout and the data, so the types getItemViewType
     * can return must stay distinct.
     */
    public static final int TYPE_HEADER = 0;
    // Books
    public static final int TYPE_FIRST_TITLE = 1;
    public static final int TYPE_FIRST_BOOK = 2;
    public static final int TYPE_FIRST_MORE = 3;
    public static final int TYPE_SECOND_TITLE = 4;
    public static final int TYPE_SECOND_BOOK = 5;
    public static final int TYPE_SECOND_MORE = 6;
    public static final int TYPE_THIRD_TITLE = 7;
    public static final int TYPE_THIRD_BOOK = 8;
    public static final int TYPE_THIRD_MORE = 9;

    public static final int TYPE_FOURTH_TITLE = 10; //第四个标题
    public static final int TYPE_FOURTH_BOOK = 11;
    /**
     * Marks the single last row, which is counted even when every section is empty.
     */
    public static final int TYPE_LOAD_MORE = 20;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_PLACEHOLDER = 1;
    private View headerView;
    public static final int TYPE_SPARE_TWO = 2; //备用
    public static final int TYPE_SPARE_THREE = 3;//备用
    private Context context;
    /**
     * Written by FreeAdViewHolder while it formats a click count, and shared by every holder of
     * this adapter.
     */
    private int clickCount;
    /**
     * Starting at 2 keeps the footer text layout hidden until setLoadState or reset picks another
     * state. A value outside 0 to 3 matches no case in bindViewHolder and leaves the footer views
     * as they were.
     */
    private int loadState = 2;
    /**
     * Per-section metadata: the title feeds the title row and the id goes to OnMoreClickListener.
     * They start as empty objects, so title rows and more clicks can read them before any data
     * arrives.
     */
    private FindInfo secondFindInfo = new FindInfo();
    private FindInfo firstFindInfo = new FindInfo();
    private FindInfo thirdFindInfo = new FindInfo();
    private FindInfo fourthFindInfo = new FindInfo();
    /**
     * Row counts come from these sizes. A size of zero also removes the section's title and more
     * rows.
     */
    private List<BookInfo> secondBooks = new ArrayList<>();
    private List<BookInfo> firstBooks = new ArrayList<>();
    private List<BookInfo> thirdBooks = new ArrayList<>();
    private List<BookInfo> fourthBooks = new ArrayList<>();
    /**
     * Both listeners may stay null, and MoreViewHolder checks before calling moreListener.
     */
    private OnMoreClickListener moreListener = null;
    private OnRetryListener retryListener = null;

    public GrilAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the holder for a view type, and an unmatched type such as -1 yields null. The header
     * holder wraps the view given to setHeaderView instead of inflating one. Inflating with the
     * parent but attachToRoot false gives the item layout params from the RecyclerView and leaves
     * attaching the view to it.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_HEADER) {
            holder = new EmptyViewHolder(headerView);
        } else if (viewType == TYPE_FIRST_TITLE
                || viewType == TYPE_SECOND_TITLE
                || viewType == TYPE_THIRD_TITLE
                || viewType == TYPE_FOURTH_TITLE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bookdetail_ad_title1, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == TYPE_FIRST_BOOK
                || viewType == TYPE_SECOND_BOOK
                || viewType == TYPE_THIRD_BOOK) {
            view = LayoutInflater.from(context).inflate(R.layout.item_find_ad1, parent, false);
            holder = new FindAdViewHolder(view);
        } else if (viewType == TYPE_FOURTH_BOOK) {
            view = LayoutInflater.from(context).inflate(R.layout.item_free_ad_data, parent, false);
            holder = new FreeAdViewHolder(view);
        } else if (viewType == TYPE_FIRST_MORE
                || viewType == TYPE_SECOND_MORE
                || viewType == TYPE_THIRD_MORE) {
            // The three more rows share one layout; MoreViewHolder finds its section from the view
            // type when clicked.
            view = LayoutInflater.from(context).inflate(R.layout.view_sc_footer, parent, false);
            holder = new MoreViewHolder(view);
        } else if (viewType == TYPE_LOAD_MORE) {
            view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    /**
     * Works from the position, not the holder: it recomputes the view type and passes each row its
     * data. A title row gets its section's FindInfo title, a book row gets the BookInfo at
     * position minus the section start, and header and more rows get null. The footer is set from
     * loadState here, not in FooterViewHolder.bindData.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            holder.bindData(null);
        } else if (viewType == TYPE_FIRST_TITLE) {
            holder.bindData(firstFindInfo.title);
        } else if (viewType == TYPE_SECOND_TITLE) {
            holder.bindData(secondFindInfo.title);
        } else if (viewType == TYPE_THIRD_TITLE) {
            holder.bindData(thirdFindInfo.title);
        } else if (viewType == TYPE_FOURTH_TITLE) {
            holder.bindData(fourthFindInfo.title);
        } else if (viewType == TYPE_FIRST_MORE) {
            holder.bindData(null);
        } else if (viewType == TYPE_SECOND_MORE) {
            holder.bindData(null);
        } else if (viewType == TYPE_THIRD_MORE) {
            holder.bindData(null);
        } else if (viewType == TYPE_FIRST_BOOK) {
            // The first book sits in the row just after the first title. With a header and books
            // present that is 2, so position 2 maps to index 0.
            int index = position - getFirstBooksStart();
            // Binds only when the index falls inside the list; otherwise the holder keeps what it
            // showed before.
            if (index < firstBooks.size()) {
                BookInfo bookInfo = firstBooks.get(index);
                holder.bindData(bookInfo);
            }
        } else if (viewType == TYPE_SECOND_BOOK) {
            int index = position - getSecondBooksStart();
            if (index < secondBooks.size()) {
                BookInfo bookInfo = secondBooks.get(index);
                holder.bindData(bookInfo);
            }
        } else if (viewType == TYPE_THIRD_BOOK) {
            int index = position - getThirdBooksStart();
            if (index < thirdBooks.size()) {
                BookInfo bookInfo = thirdBooks.get(index);
                holder.bindData(bookInfo);
            }
        } else if (viewType == TYPE_FOURTH_BOOK) {
            int index = position - getFourthBooksStart();
            if (index < fourthBooks.size()) {
                BookInfo bookInfo = fourthBooks.get(index);
                holder.bindData(bookInfo);
            }
        } else if (viewType == TYPE_LOAD_MORE) {
            // Only TYPE_LOAD_MORE rows get a FooterViewHolder from createHolder, so the cast
            // matches.
            FooterViewHolder holderFooter = (FooterViewHolder) holder;
            // Each case sets only some views; case 2, for example, leaves tvLoadText as an earlier
            // state set it, inside the now hidden layout.
            switch (loadState) {
                case 0: //等待加载
                    holderFooter.loadLayout.setVisibility(View.VISIBLE);
                    holderFooter.pbLoad.setVisibility(View.GONE);
                    holderFooter.tvLoadText.setText("上拉加载更多");
                    break;
                case 1: //加载中...
                    holderFooter.tvLoadText.setText("正加载更多...");
                    holderFooter.pbLoad.setVisibility(View.VISIBLE);
                    holderFooter.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holderFooter.pbLoad.setVisibility(View.VISIBLE);
                    holderFooter.loadLayout.setVisibility(View.GONE);
                    break;
                case 3: //没有更多数据
                    holderFooter.pbLoad.setVisibility(View.GONE);
                    holderFooter.tvLoadText.setText("暂无更多数据");
                    holderFooter.loadLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Counts 1 for the header, the books plus a title and a more row for each non-empty section
     * one to three, the books plus a title for a non-empty fourth section, and 1 for the footer.
     * For example, a header, 3 first books, 2 second, no third and 4 fourth give 1+5+4+0+5+1 = 16
     * rows, positions 0 to 15.
     */
    @Override
    public int getItemCount() {
        int total = 0;
        if (headerView != null) {
            total += 1;
        }
        total += firstBooks.size();
        if (firstBooks.size() > 0) {
            total += 2;
        }
        total += secondBooks.size();
        if (secondBooks.size() > 0) {
            total += 2;
        }
        total += thirdBooks.size();
        if (thirdBooks.size() > 0) {
            total += 2;
        }
        total += fourthBooks.size();
        if (fourthBooks.size() > 0) {
            total += 1; //第四个标题
        }
        total += 1; // LoadMore更多
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = -1;
        if (headerView != null && getHeaderPos() == position) {
            return TYPE_HEADER;
        }
        if (firstBooks.size() > 0) {
            int firstTitlePos = getHeaderCount();
            if (firstTitlePos == position) {
                return TYPE_FIRST_TITLE;
            }
            if (getFirstMorePos() == position) {
                return TYPE_FIRST_MORE;
            }
            int firstBooksStart = getFirstBooksStart();
            if (position >= firstBooksStart && position < firstBooksStart + firstBooks.size()) {
                return TYPE_FIRST_BOOK;
            }
        }
        if (secondBooks.size() > 0) {
            int secondTitlePos = getSecondTitlePos();
            if (secondTitlePos == position) {
                return TYPE_SECOND_TITLE;
            }
            if (getSecondMorePos() == position) {
                return TYPE_SECOND_MORE;
            }
            int secondBooksStart = getSecondBooksStart();
            if (position >= secondBooksStart
                    && position < secondBooksStart + secondBooks.size()) {
                return TYPE_SECOND_BOOK;
            }
        }
        if (thirdBooks.size() > 0) {
            int thirdTitlePos = getThirdTitlePos();
            if (thirdTitlePos == position) {
                return TYPE_THIRD_TITLE;
            }
            if (getThirdMorePos() == position) {
                return TYPE_THIRD_MORE;
            }
            int thirdBooksStart = getThirdBooksStart();
            if (position >= thirdBooksStart
                    && position < thirdBooksStart + thirdBooks.size()) {
                return TYPE_THIRD_BOOK;
            }
        }
        if (fourthBooks.size() > 0) {
            int fourthTitlePos = getFourthTitlePos();
            if (fourthTitlePos == position) {
                return TYPE_FOURTH_TITLE;
            }
            int fourthBooksStart = getFourthBooksStart();
            if (position >= fourthBooksStart
                    && position < fourthBooksStart + fourthBooks.size()) {
                return TYPE_FOURTH_BOOK;
            }
        }
        if (position == getLoadMorePos()) { //加载更多
            return TYPE_LOAD_MORE;
        }
        return type;
    }

    /**
     * Page 1 replaces the list and the section's FindInfo. A later page appends its bookList and
     * keeps the first page's title and id. A null FindInfo empties the list, hiding the section,
     * but keeps the old FindInfo. bookList must be non-null, because ArrayList.addAll throws on
     * null.
     */
    public void setFirstBooks(FindInfo findInfo, int currentPage) {
        if (findInfo != null) {
            if (currentPage == 1) {
                firstBooks.clear();
                firstFindInfo = findInfo;
                firstBooks.addAll(findInfo.bookList);
            } else {
                firstBooks.addAll(findInfo.bookList);
            }
        } else {
            firstBooks.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Same rules as setFirstBooks, applied to the second section.
     */
    public void setSecondBooks(FindInfo findInfo, int currentPage) {
        if (findInfo != null) {
            if (currentPage == 1) {
                secondBooks.clear();
                secondFindInfo = findInfo;
                secondBooks.addAll(findInfo.bookList);
            } else {
                secondBooks.addAll(findInfo.bookList);
            }
        } else {
            secondBooks.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Same rules as setFirstBooks, applied to the third section.
     */
    public void setThirdBooks(FindInfo findInfo, int currentPage) {
        if (findInfo != null) {
            if (currentPage == 1) {
                thirdBooks.clear();
                thirdFindInfo = findInfo;
                thirdBooks.addAll(findInfo.bookList);
            } else {
                thirdBooks.addAll(findInfo.bookList);
            }
        } else {
            thirdBooks.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Same rules as setFirstBooks, applied to the fourth section.
     */
    public void setFourthBooks(FindInfo findInfo, int currentPage) {
        if (findInfo != null) {
            if (currentPage == 1) {
                fourthBooks.clear();
                fourthFindInfo = findInfo;
                fourthBooks.addAll(findInfo.bookList);
            } else {
                fourthBooks.addAll(findInfo.bookList);
            }
        } else {
            fourthBooks.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setFourthBooks, every non-null page replaces fourthFindInfo, and a null argument
     * leaves the list as it is while still notifying. The parameter shadows the field, which is
     * why the assignment needs this.
     */
    public void updateFourthBooks(FindInfo fourthFindInfo, int currentPage) {
        if (fourthFindInfo != null) {
            if (currentPage == 1) {
                fourthBooks.clear();
                fourthBooks.addAll(fourthFindInfo.bookList);
            } else {
                fourthBooks.addAll(fourthFindInfo.bookList);
            }
            this.fourthFindInfo = fourthFindInfo;
        }
        notifyDataSetChanged();
    }

    /**
     * Handles sections 1 to 3 only and replaces that section's FindInfo on every page, not just on
     * page 1. A section outside 1 to 3, or a null info, changes nothing but still triggers a full
     * rebind.
     */
    public void setBooksBySection(FindInfo info, int currentPage, int section) {
        if (info != null) {
            if (section == 1) {
                if (currentPage == 1) {
                    firstBooks.clear();
                    firstBooks.addAll(info.bookList);
                } else {
                    firstBooks.addAll(info.bookList);
                }
                firstFindInfo = info;
            } else if (section == 2) {
                if (currentPage == 1) {
                    secondBooks.clear();
                    secondBooks.addAll(info.bookList);
                } else {
                    secondBooks.addAll(info.bookList);
                }
                secondFindInfo = info;
            } else if (section == 3) {
                if (currentPage == 1) {
                    thirdBooks.clear();
                    thirdBooks.addAll(info.bookList);
                } else {
                    thirdBooks.addAll(info.bookList);
                }
                thirdFindInfo = info;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null view is ignored, so once a header is set only reset removes it.
     */
    public void setHeaderView(View view) {
        if (view != null) {
            headerView = view;
            notifyDataSetChanged();
        }
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.moreListener = listener;
    }

    /**
     * When present, the header is always row 0.
     */
    public int getHeaderPos() {
        return 0;
    }

    /**
     * Returns 1 or 0, the offset that every later position starts from.
     */
    public int getHeaderCount() {
        int header = 0;
        if (headerView != null) {
            header = 1;
        }
        return header;
    }

    /**
     * Each helper builds on the one before: it takes the previous position and adds 1 for a row
     * that exists only when its section is non-empty. With an empty first section, the start, the
     * more position and the second title all equal the header count, so the first section takes no
     * rows.
     */
    public int getFirstBooksStart() {
        int firstBooksStart = getHeaderCount();
        if (firstBooks.size() > 0) {
            firstBooksStart += 1;
        }
        return firstBooksStart;
    }

    /**
     * One past the last first-section book; a header and 3 books give 2 + 3 = 5.
     */
    public int getFirstMorePos() {
        int firstMore = getFirstBooksStart() + firstBooks.size();
        return firstMore;
    }

    /**
     * Steps past the first more row only when the first section has one.
     */
    public int getSecondTitlePos() {
        int secondTitlePos = getFirstMorePos();
        if (firstBooks.size() > 0) {
            secondTitlePos += 1;
        }
        return secondTitlePos;
    }

    public int getSecondBooksStart() {
        int secondBooksStart = getSecondTitlePos();
        if (secondBooks.size() > 0) {
            secondBooksStart += 1;
        }
        return secondBooksStart;
    }

    public int getSecondMorePos() {
        int secondMore = getSecondBooksStart() + secondBooks.size();
        return secondMore;
    }

    public int getThirdTitlePos() {
        int thirdTitlePos = getSecondMorePos();
        if (secondBooks.size() > 0) {
            thirdTitlePos += 1;
        }
        return thirdTitlePos;
    }

    public int getThirdBooksStart() {
        int thirdBooksStart = getThirdTitlePos();
        if (thirdBooks.size() > 0) {
            thirdBooksStart += 1;
        }
        return thirdBooksStart;
    }

    public int getThirdMorePos() {
        int thirdMore = getThirdBooksStart() + thirdBooks.size();
        return thirdMore;
    }

    /**
     * Steps past the third more row only when the third section exists, so with no third books the
     * fourth title lands where the third title would have been.
     */
    public int getFourthTitlePos() {
        int fourthTitlePos = getThirdMorePos();
        if (thirdBooks.size() > 0) {
            fourthTitlePos += 1;
        }
        return fourthTitlePos;
    }

    public int getFourthBooksStart() {
        int fourthBooksStart = getFourthTitlePos();
        if (fourthBooks.size() > 0) {
            fourthBooksStart += 1;
        }
        return fourthBooksStart;
    }

    /**
     * The fourth section has no more row, so the footer follows its last book directly. This
     * position always equals getItemCount() - 1.
     */
    private int getLoadMorePos() {
        int loadMorePostion = getFourthBooksStart() + fourthBooks.size();
        return loadMorePostion;
    }

    /**
     * Rebinds every row, not just the footer, and the footer picks up the new state during that
     * rebind.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Drops the header and all books and sets the footer state. The four FindInfo objects are
     * kept, so their titles and ids stay until a setter replaces them.
     */
    public void reset(int loadState, int currentPage) {
        headerView = null;
        firstBooks.clear();
        secondBooks.clear();
        thirdBooks.clear();
        fourthBooks.clear();
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder that createHolder returns extends BaseViewHolder, so the cast holds for
        // every type it handles.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    /**
     * id is the section's FindInfo id and sectionIndex is 1, 2 or 3, as MoreViewHolder sends them.
     */
    public interface OnMoreClickListener {
        public void onMoreClick(int id, int sectionIndex);
    }

    public interface OnRetryListener {
        public void onRetry();
    }

    /**
     * Common base that lets bindViewHolder hand any row its data as an Object, which each subclass
     * casts to what its row needs. Being inner and non-static lets holders reach context, the
     * listeners and the section FindInfo objects.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Every item view, the header included, goes through AutoUtils.auto once, when its
            // holder is built.
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bindData(Object data);
    }

    /**
     * Holds the header view, whose content comes from whoever supplied it, so binding does
     * nothing.
     */
    class EmptyViewHolder extends BaseViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        void bindData(Object data) {

        }

    }

    class TitleViewHolder extends BaseViewHolder {

        private TextView tvTitle;

        public TitleViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title_tuijian);
        }

        /**
         * data is the section title string; null leaves the previous text in place.
         */
        @Override
        void bindData(Object data) {
            if (data != null) {
                String title = (String) data;
                tvTitle.setText(title);
            }

        }
    }

    /**
     * Book row for sections one to three. tvImgTitle and tvImgAuthor show the title and author as
     * text in place of a cover and are hidden once a cover image loads.
     */
    public class FindAdViewHolder extends BaseViewHolder implements View.OnClickListener {
        public ImageView coverView;
        /**
         * Kept from the last bind, so onClick opens the book this row currently shows.
         */
        private BookInfo bookInfo;
        public TextView tvBookTitle;
        public TextView tvBookTag;
        public TextView tvBookDesc;
        public TextView tvBookAuthor;
        public TextView tvImgTitle;
        public TextView tvImgAuthor;

        public FindAdViewHolder(View view) {
            super(view);
            coverView = (ImageView) view.findViewById(R.id.img_fengmian);
            tvBookTitle = (TextView) view.findViewById(R.id.tv_book_title);
            tvBookTag = (TextView) view.findViewById(R.id.tv_book_tag);
            tvBookDesc = (TextView) view.findViewById(R.id.tv_book_miaoshu);
            tvBookAuthor = (TextView) view.findViewById(R.id.tv_book_author);
            tvImgTitle = (TextView) view.findViewById(R.id.tv_imgtitle);
            tvImgAuthor = (TextView) view.findViewById(R.id.tv_imgauthor);
            view.setOnClickListener(this);
        }

        /**
         * An empty title, tag, author or intro leaves the existing text unchanged. A tag is cut at
         * its first ';', so "A;B" shows "A". The placeholder text is set before any load, and its
         * visibility then follows the load outcome.
         */
        @Override
        void bindData(Object data) {
            if (data != null) {
                bookInfo = (BookInfo) data;
                if (StringUtils.isNotEmpty(bookInfo.title)) {
                    tvBookTitle.setText(bookInfo.title);
                }
                if (StringUtils.isNotEmpty(bookInfo.tag)) {
                    String[] strings = bookInfo.tag.split(";");
                    tvBookTag.setText(strings[0]);
                }
                //--------默认封面start-------
                tvImgTitle.setText(bookInfo.title);
                tvImgAuthor.setText(bookInfo.author);
                //--------默认封面end-------
                if (StringUtils.isNotEmpty(bookInfo.cover_image)) {
                    // Returning false from both callbacks leaves Glide's normal handling in place,
                    // so the image still goes into coverView. The callbacks only hide the
                    // placeholder text on success and show it after a failure.
                    Glide.with(context).load(bookInfo.cover_image).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            tvImgTitle.setVisibility(View.VISIBLE);
                            tvImgAuthor.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            tvImgTitle.setVisibility(View.GONE);
                            tvImgAuthor.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(coverView);

                } else {//显示默认封面
                    tvImgTitle.setVisibility(View.VISIBLE);
                    tvImgAuthor.setVisibility(View.VISIBLE);
                    // Clearing first cancels any load still pending for this recycled view, so it
                    // cannot later overwrite the default cover.
                    Glide.clear(coverView);
                    coverView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash));
                }
                if (StringUtils.isNotEmpty(bookInfo.author)) {
                    tvBookAuthor.setText(bookInfo.author);
                }
                if (StringUtils.isNotEmpty(bookInfo.intro)) {
                    tvBookDesc.setText(bookInfo.intro);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (ClickUtils.canClick()) {
                BookDetailActivity.start((Activity) context, bookInfo.id);
            } else {
                ToastUtils.show("你点击的速度太快了");
            }
        }
    }

    /**
     * Book row for the fourth section. It adds a latest-chapter line and a click count, and
     * handles covers the same way as FindAdViewHolder.
     */
    class FreeAdViewHolder extends BaseViewHolder implements View.OnClickListener {
        private TextView tvClickCount;
        private ImageView imgCover;
        private TextView tvBookTitle, tvBookTag, tvImgTitle, tvImgAuthor;
        private TextView tvBookDesc, tvBookAuthor;
        private BookInfo bookInfo;

        public FreeAdViewHolder(View view) {
            super(view);
            tvClickCount = (TextView) view.findViewById(R.id.tv_onclick);
            imgCover = (ImageView) view.findViewById(R.id.img_fengmian);
            tvBookTitle = (TextView) view.findViewById(R.id.tv_book_title);
            tvBookTag = (TextView) view.findViewById(R.id.tv_book_tag);
            tvBookAuthor = (TextView) view.findViewById(R.id.tv_book_author);
            tvBookDesc = (TextView) view.findViewById(R.id.tv_book_miaoshu);
            tvImgTitle = (TextView) view.findViewById(R.id.tv_imgtitle);
            tvImgAuthor = (TextView) view.findViewById(R.id.tv_imgauthor);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (ClickUtils.canClick()) {
                BookDetailActivity.start((Activity) context, bookInfo.id);
            } else {
                ToastUtils.show("你点击的速度太快了");

            }
        }

        @Override
        void bindData(Object data) {
            if (data != null) {
                bookInfo = (BookInfo) data;
                tvImgTitle.setText(bookInfo.title);
                tvImgAuthor.setText(bookInfo.author);
                if (StringUtils.isNotEmpty(bookInfo.cover_image)) {
                    Glide.with(context).load(bookInfo.cover_image).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            tvImgTitle.setVisibility(View.VISIBLE);
                            tvImgAuthor.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            tvImgTitle.setVisibility(View.GONE);
                            tvImgAuthor.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imgCover);

                } else {//显示默认封面
                    tvImgTitle.setVisibility(View.VISIBLE);
                    tvImgAuthor.setVisibility(View.VISIBLE);
                    Glide.clear(imgCover);
                    imgCover.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash));
                }
                if (StringUtils.isNotEmpty(bookInfo.title)) {
                    tvBookTitle.setText(bookInfo.title);
                }

                if (StringUtils.isNotEmpty(bookInfo.tag)) {
                    String[] strings = bookInfo.tag.split(";");
                    tvBookTag.setText(strings[0]);
                }
                if (StringUtils.isNotEmpty(bookInfo.author)) {
                    tvBookAuthor.setText(bookInfo.author);
                }

                if (StringUtils.isNotEmpty(bookInfo.latest_chapter_title)) {
                    tvBookDesc.setText("更新至：" + bookInfo.latest_chapter_title);
                }
                // fake_click_number is an Integer and may be null, in which case the count text
                // stays as it was. The decimal digit is truncated, not rounded: 123456789 gives 1
                // and 23456789 / 10000000 = 2, so "1.2" with the first suffix. 56789 gives 5 and
                // 6789 / 1000 = 6, so "5.6" with the second suffix. 19999 gives "1.9", and 9999 is
                // shown whole.
                if (bookInfo.fake_click_number != null) {
                    // 一位小数：取余数的最高位
                    if (bookInfo.fake_click_number / 100000000 > 0) {
                        clickCount = bookInfo.fake_click_number / 100000000;
                        tvClickCount.setText(String.valueOf(clickCount) + "." + String.valueOf(bookInfo.fake_click_number % 100000000 / 10000000) + "亿点击");
                    } else if (bookInfo.fake_click_number / 10000 > 0) {
                        clickCount = bookInfo.fake_click_number / 10000;
                        tvClickCount.setText(String.valueOf(clickCount) + "." + String.valueOf(bookInfo.fake_click_number % 10000 / 1000) + "万点击");
                    } else {
                        tvClickCount.setText(bookInfo.fake_click_number + "点击");
                    }
                }

            }
        }

    }

    /**
     * More row for sections one to three; onClick works out its section from the holder's own view
     * type.
     */
    class MoreViewHolder extends BaseViewHolder implements View.OnClickListener {
        TextView tvMore;
        ImageView ivMore;

        public MoreViewHolder(View view) {
            super(view);
            tvMore = (TextView) view.findViewById(R.id.tv_foot);
            ivMore = (ImageView) view.findViewById(R.id.iv_foot);
            view.setOnClickListener(this);
        }

        @Override
        void bindData(Object data) {
            tvMore.setText("查看更多");
            ivMore.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // The no-argument getItemViewType() is the holder's type from creation, so a more row
            // knows its section without a position lookup. It then reports that section's current
            // FindInfo id and index.
            int viewType = getItemViewType();
            if (viewType == TYPE_FIRST_MORE) {
                if (moreListener != null) {
                    moreListener.onMoreClick(firstFindInfo.id, 1);
                }
            } else if (viewType == TYPE_SECOND_MORE) {
                if (moreListener != null) {
                    moreListener.onMoreClick(secondFindInfo.id, 2);
                }
            } else if (viewType == TYPE_THIRD_MORE) {
                if (moreListener != null) {
                    moreListener.onMoreClick(thirdFindInfo.id, 3);
                }
            }
        }
    }

    /**
     * Load-more footer. ButterKnife binds its three views and bindViewHolder sets them from
     * loadState, so bindData and onClick do nothing.
     */
    public class FooterViewHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;
        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;

        public FooterViewHolder(View view) {
            super(view);
            // Runs the generated GrilAdapter$FooterViewHolder_ViewBinding, which fills pbLoad,
            // tvLoadText and loadLayout.
            ButterKnife.bind(this, view);
        }

        @Override
        void bindData(Object data) {

        }

        /**
         * 点击事件 空
         *
         * @param v
         */
        @Override
        public void onClick(View v) {

        }
    }

}
