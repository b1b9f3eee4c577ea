/*
 * Feeds a RecyclerView with one flat list built from an optional header view, up to four book
 * sections and a load-more footer that is always present. Each non-empty section adds a title row
 * and its books, and each of the first three also adds a "view more" row; an empty section adds no
 * rows. The position getters derive every row index from the current list sizes, and getItemCount
 * sums the same rows. getItemViewType maps a position back to a row type, which
 * createItemViewHolder and bindItem use to pick the holder class and its data. The set methods
 * replace or append a page and call notifyDataSetChanged, so positions are recomputed on the next
 * layout.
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
 * Raw adapter: createItemViewHolder returns BaseViewHolder for every type it handles, which is
 * what the cast in onBindViewHolder relies on.
 */
public class BoyAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, for Glide requests and for decoding the fallback bitmap. Book
     * clicks also cast it to Activity to open the detail screen, so it has to be an Activity.
     */
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((BaseViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BoyAdapter(Context context) {
        this.context = context;
    }

    /**
     * The four title types share one layout. The first three book sections share item_find_ad1,
     * while the fourth uses FreeAdViewHolder with its click count. The three more types share the
     * footer-style layout. The header wraps the View object given to setHeaderView instead of
     * inflating one.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        if (viewType == TYPE_HEADER) {
            holder = new EmptyViewHolder(headerView);
        } else if (viewType == TYPE_FIRST_TITLE || viewType == TYPE_SECOND_TITLE || viewType == TYPE_THIRD_TITLE || viewType == TYPE_FOURTH_TITLE) {
            holder = new BoyAdapter.TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bookdetail_ad_title1, parent, false));
        } else if (viewType == TYPE_FIRST_BOOK ||
                viewType == TYPE_SECOND_BOOK || viewType == TYPE_THIRD_BOOK) {
            holder = new BoyAdapter.BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_find_ad1, parent, false));
        } else if (viewType == TYPE_FOURTH_BOOK) {
            holder = new FreeAdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_free_ad_data, parent, false));
        } else if (viewType == TYPE_FIRST_MORE || viewType == TYPE_SECOND_MORE || viewType == TYPE_THIRD_MORE) {
            holder = new BoyAdapter.ViewMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_sc_footer, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            holder = new BoyAdapter.FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false));
        }
        return holder;
    }

    /**
     * Recomputes the row type and hands each holder its data. Title rows get the stored FindInfo
     * title, header and more rows get null, and book rows get the list entry at position minus the
     * section's start. For example, with a header and three first-section books, position 3 minus
     * start 2 gives index 1, the second book.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        int itemType = getItemViewType(position);

        if (itemType == TYPE_HEADER) {
            holder.bindData(null);
        } else if (itemType == TYPE_FIRST_TITLE) {
            holder.bindData(firstInfo.title);
        } else if (itemType == TYPE_SECOND_TITLE) {
            holder.bindData(secondInfo.title);
        } else if (itemType == TYPE_THIRD_TITLE) {
            holder.bindData(thirdInfo.title);
        } else if (itemType == TYPE_FOURTH_TITLE) {
            holder.bindData(fourthInfo.title);
        } else if (itemType == TYPE_FIRST_MORE) {
            holder.bindData(null);
        } else if (itemType == TYPE_SECOND_MORE) {
            holder.bindData(null);
        } else if (itemType == TYPE_THIRD_MORE) {
            holder.bindData(null);
        } else if (itemType == TYPE_FIRST_BOOK) {
            int realPosition = position - getFirstBooksStart();
            // An index outside the list skips binding, and the recycled holder keeps whatever it
            // showed before.
            if (realPosition < firstBookList.size()) {
                BookInfo book = firstBookList.get(realPosition);
                holder.bindData(book);
            }
        } else if (itemType == TYPE_SECOND_BOOK) {
            int realPosition = position - getSecondBooksStart();
            if (realPosition < secondBookList.size()) {
                BookInfo book = secondBookList.get(realPosition);
                holder.bindData(book);
            }
        } else if (itemType == TYPE_THIRD_BOOK) {
            int realPosition = position - getThirdBooksStart();
            if (realPosition < thirdBookList.size()) {
                BookInfo book = thirdBookList.get(realPosition);
                holder.bindData(book);
            }
        } else if (itemType == TYPE_FOURTH_BOOK) {
            int realPosition = position - getFourthBooksStart();
            if (realPosition < fourthBookList.size()) {
                BookInfo book = fourthBookList.get(realPosition);
                holder.bindData(book);
            }
        } else if (itemType == TYPE_FOOTER) {
            // The footer is drawn here from footerState, not through its empty bindData. A state
            // value other than the four cases changes nothing, so the views keep their previous
            // look.
            FooterViewHolder holderFooter = (FooterViewHolder) holder;
            switch (footerState) {
                case FOOTER_PULL_UP:
                    holderFooter.loadLayout.setVisibility(View.VISIBLE);
                    holderFooter.pbLoad.setVisibility(View.GONE);
                    holderFooter.tvLoadText.setText("上拉加载更多");
                    break;
                case FOOTER_LOADING:
                    holderFooter.tvLoadText.setText("正加载更多...");
                    holderFooter.pbLoad.setVisibility(View.VISIBLE);
                    holderFooter.loadLayout.setVisibility(View.VISIBLE);
                    break;
                // The initial state hides the text container and leaves the text as it was.
                case FOOTER_WAIT:
                    holderFooter.pbLoad.setVisibility(View.VISIBLE);
                    holderFooter.loadLayout.setVisibility(View.GONE);
                    break;
                case FOOTER_NO_DATA:
                    holderFooter.pbLoad.setVisibility(View.GONE);
                    holderFooter.tvLoadText.setText("暂无更多数据");
                    holderFooter.loadLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Must add up exactly the rows the position getters lay out. That is 1 for a header; books
        // plus a title and a more row for each non-empty section among the first three; the fourth
        // section's books plus a title only; and one footer. For example, a header with 3, 2, 0
        // and 4 books gives 1+5+4+0+5+1 = 16 rows, with the footer at 15.
        int count = headerView != null ? 1 : 0;
        count += firstBookList.size();
        count += (firstBookList.size() > 0 ? 2 : 0);
        count += secondBookList.size();
        count += (secondBookList.size() > 0 ? 2 : 0);
        count += thirdBookList.size();
        count += (thirdBookList.size() > 0 ? 2 : 0);
        count += fourthBookList.size();
        count += (fourthBookList.size() > 0 ? 1 : 0);
        count += 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Tests run from header to footer, and each section test requires a non-empty list. An
        // empty section's title, start and more positions collapse onto the next section's title,
        // so without that check they would claim the next row. For example, a header with 3, 2, 0
        // and 4 books gives: 0 header, 1 title, 2–4 books, 5 more, 6 title, 7–8 books, 9 more, 10
        // fourth title (the third section is empty), 11–14 books, 15 footer.
        if (headerView != null && getHeaderPosition() ==  position) {
            return TYPE_HEADER;
        } else if (firstBookList.size() > 0 && getFirstTitlePosition() == position) {
            return TYPE_FIRST_TITLE;
        } else if (secondBookList.size() > 0 && getSecondTitlePosition() == position) {
            return TYPE_SECOND_TITLE;
        } else if (thirdBookList.size() > 0 && getThirdTitlePosition() == position) {
            return TYPE_THIRD_TITLE;
        } else if (fourthBookList.size() > 0 && getFourthTitlePosition() == position) {
            return TYPE_FOURTH_TITLE;
        } else if (firstBookList.size() > 0 && getFirstMorePosition() == position) {
            return TYPE_FIRST_MORE;
        } else if (secondBookList.size() > 0 && getSecondMorePosition() == position) {
            return TYPE_SECOND_MORE;
        } else if (thirdBookList.size() > 0 && getThirdMorePosition() == position) {
            return TYPE_THIRD_MORE;
        } else if (firstBookList.size() > 0 &&
                position >= getFirstBooksStart() &&
                position < getFirstBooksStart() + firstBookList.size()) {
            return TYPE_FIRST_BOOK;
        } else if (secondBookList.size() > 0 &&
                position >= getSecondBooksStart() &&
                position < getSecondBooksStart() + secondBookList.size()) {
            return TYPE_SECOND_BOOK;
        } else if (thirdBookList.size() > 0 &&
                position >= getThirdBooksStart() &&
                position < getThirdBooksStart() + thirdBookList.size()) {
            return TYPE_THIRD_BOOK;
        } else if (fourthBookList.size() > 0 &&
                position >= getFourthBooksStart() &&
                position < getFourthBooksStart() + fourthBookList.size()) {
            return TYPE_FOURTH_BOOK;
        } else if (position == getFooterPosition()) {
            return TYPE_FOOTER;
        } else {
            // No branch of createItemViewHolder or bindItem matches -1.
            return -1;
        }
    }

    /**
     * Page 1 replaces the list and stores info, whose title and id feed the title row and the more
     * click. Later pages only append, so the page-1 info is kept. A null info empties the section,
     * which also removes its title and more rows. A non-null info must carry a non-null bookList,
     * because ArrayList.addAll throws on null.
     */
    public void setFirstBooks(FindInfo info, int page) {
        if (info != null) {
            if (page == 1) {
                firstBookList.clear();
                firstInfo = info;
                firstBookList.addAll(info.bookList);
            } else {
                firstBookList.addAll(info.bookList);
            }
        } else {
            firstBookList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Same page rules as setFirstBooks, for the second section.
     */
    public void setSecondBooks(FindInfo info, int page) {
        if (info != null) {
            if (page == 1) {
                secondBookList.clear();
                secondInfo = info;
                secondBookList.addAll(info.bookList);
            } else {
                secondBookList.addAll(info.bookList);
            }
        } else {
            secondBookList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Same page rules as setFirstBooks, for the third section.
     */
    public void setThirdBooks(FindInfo info, int page) {
        if (info != null) {
            if (page == 1) {
                thirdBookList.clear();
                thirdInfo = info;
                thirdBookList.addAll(info.bookList);
            } else {
                thirdBookList.addAll(info.bookList);
            }
        } else {
            thirdBookList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Same page rules as setFirstBooks, for the fourth section, which has no more row.
     */
    public void setFourthBooks(FindInfo info, int page) {
        if (info != null) {
            if (page == 1) {
                fourthBookList.clear();
                fourthInfo = info;
                fourthBookList.addAll(info.bookList);
            } else {
                fourthBookList.addAll(info.bookList);
            }
        } else {
            fourthBookList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setFourthBooks, this stores info on every page, so the fourth title row shows the
     * newest page's title.
     */
    public void updateFourthBooks(FindInfo info, int page) {
        if (info != null) {
            if (page == 1) {
                fourthBookList.clear();
                fourthBookList.addAll(info.bookList);
            } else {
                fourthBookList.addAll(info.bookList);
            }
            fourthInfo = info;
        } else {
            fourthBookList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The section index, 1 to 3, matches the one OnMoreClickListener reports, and info is stored
     * on every page. Unlike the set methods, a null info leaves the lists unchanged. Any other
     * section value changes nothing, but the adapter is still notified.
     */
    public void setBooksInSection(FindInfo info, int page, int section) {
        if (info != null) {
            if (section == 1) {
                if (page == 1) {
                    firstBookList.clear();
                    firstBookList.addAll(info.bookList);
                } else {
                    firstBookList.addAll(info.bookList);
                }
                firstInfo = info;
            } else if (section == 2) {
                if (page == 1) {
                    secondBookList.clear();
                    secondBookList.addAll(info.bookList);
                } else {
                    secondBookList.addAll(info.bookList);
                }
                secondInfo = info;
            } else if (section == 3) {
                if (page == 1) {
                    thirdBookList.clear();
                    thirdBookList.addAll(info.bookList);
                } else {
                    thirdBookList.addAll(info.bookList);
                }
                thirdInfo = info;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null view is ignored, so once set, the header cannot be removed here. The header takes
     * position 0 and shifts every other row down by one.
     */
    public void setHeaderView(View view) {
        if (view != null) {
            headerView = view;
            notifyDataSetChanged();
        }
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        moreClickListener = listener;
    }

    // headerView
    public int getHeaderPosition() {
        // Only used when headerView is set, which getItemViewType checks first.
        return 0;
    }

    // first bookList
    public int getFirstTitlePosition() {
        // The first title comes after the header if there is one, otherwise at 0. This position is
        // computed even when the first list is empty.
        int position = 0;
        if (headerView != null) {
            position++;
        }
        return position;
    }

    /**
     * Books start one row after the title only when the section has rows. For an empty section,
     * the start, title and more positions are all equal.
     */
    public int getFirstBooksStart() {
        return getFirstTitlePosition() + (firstBookList.size() > 0 ? 1 : 0);
    }

    public int getFirstMorePosition() {
        return getFirstBooksStart() + firstBookList.size();
    }

    // second bookList
    public int getSecondTitlePosition() {
        // The first more row is skipped only if it exists. With an empty first section, the second
        // title lands on the first title's position.
        return getFirstMorePosition() + (firstBookList.size() > 0 ? 1 : 0);
    }

    public int getSecondBooksStart() {
        return getSecondTitlePosition() + (secondBookList.size() > 0 ? 1 : 0);
    }

    public int getSecondMorePosition() {
        return getSecondBooksStart() + secondBookList.size();
    }

    // third bookList
    public int getThirdTitlePosition() {
        // Same rule as getSecondTitlePosition: the second more row counts only when the second
        // list has books.
        return getSecondMorePosition() + (secondBookList.size() > 0 ? 1 : 0);
    }

    public int getThirdBooksStart() {
        return getThirdTitlePosition() + (thirdBookList.size() > 0 ? 1 : 0);
    }

    public int getThirdMorePosition() {
        return getThirdBooksStart() + thirdBookList.size();
    }

    // fourth bookList
    public int getFourthTitlePosition() {
        // Adds the third more row only when the third list is non-empty.
        return getThirdMorePosition() + (thirdBookList.size() > 0 ? 1 : 0);
    }

    public int getFourthBooksStart() {
        // The fourth section has no more row, so its books follow the title directly and the
        // footer follows the last book.
        return getFourthTitlePosition() + (fourthBookList.size() > 0 ? 1 : 0);
    }

    private int getFooterPosition() {
        // With every list empty and no header, this is 0, which matches getItemCount returning 1.
        return getFourthBooksStart() + fourthBookList.size();
    }

    /**
     * Row type ids. They must stay distinct, because getItemViewType, createItemViewHolder,
     * bindItem and ViewMoreViewHolder compare them directly, and RecyclerView reuses holders only
     * within the same type.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FIRST_TITLE = 1;
    public static final int TYPE_FIRST_BOOK = 2;
    public static final int TYPE_FIRST_MORE = 3;
    public static final int TYPE_SECOND_TITLE = 4;
    public static final int TYPE_SECOND_BOOK = 5;
    public static final int TYPE_SECOND_MORE = 6;
    public static final int TYPE_THIRD_TITLE = 7;
    public static final int TYPE_THIRD_BOOK = 8;
    public static final int TYPE_THIRD_MORE = 9;
    public static final int TYPE_FOURTH_TITLE = 10;
    public static final int TYPE_FOURTH_BOOK = 11;
    public static final int TYPE_FOOTER = 20;

    /**
     * The section info stored by the set methods, read for the title row text and for the id sent
     * by more clicks. Each starts as an empty FindInfo, so these reads never hit a null reference.
     */
    private FindInfo secondInfo = new FindInfo();
    private FindInfo firstInfo = new FindInfo();
    private FindInfo thirdInfo = new FindInfo();
    private FindInfo fourthInfo = new FindInfo();
    /**
     * Book rows of each section. Later pages append to these lists in place, and their sizes drive
     * every position getter.
     */
    private List<BookInfo> secondBookList = new ArrayList<BookInfo>();
    private List<BookInfo> firstBookList = new ArrayList<BookInfo>();
    private List<BookInfo> thirdBookList = new ArrayList<BookInfo>();
    private List<BookInfo> fourthBookList = new ArrayList<BookInfo>();
    private View headerView;
    /**
     * Holds the whole-number part of the click count last formatted by FreeAdViewHolder.
     */
    private int displayedClicks;

    /**
     * Null until setOnMoreClickListener is called; more clicks are dropped while it stays null.
     */
    private OnMoreClickListener moreClickListener = null;

    // 查看更多的按钮
    class ViewMoreViewHolder extends BaseViewHolder implements View.OnClickListener {
        /**
         * The label and icon of the shared "view more" row layout.
         */
        TextView footText;
        ImageView footIcon;

        public ViewMoreViewHolder(View view) {
            super(view);
            footText = (TextView) view.findViewById(R.id.tv_foot);
            footIcon = (ImageView) view.findViewById(R.id.iv_foot);
            view.setOnClickListener(this);
        }

        @Override
        void bindData(Object data) {
            // Every more row shows the same text with the icon hidden; the section is decided when
            // the row is clicked.
            footText.setText("查看更多");
            footIcon.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // This is the type the holder was created for, so one holder class serves three
            // sections. The index sent (1, 2 or 3) matches the section argument of
            // setBooksInSection.
            int type = getItemViewType();
            if (type == TYPE_FIRST_MORE) {
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick(firstInfo.id, 1);
                }
            } else if (type == TYPE_SECOND_MORE) {
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick(secondInfo.id, 2);
                }
            } else if (type == TYPE_THIRD_MORE) {
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick(thirdInfo.id, 3);
                }
            }
        }
    }

    // 图书
    public class BookViewHolder extends BaseViewHolder implements View.OnClickListener {
        // 封面图片
        public ImageView coverImage;
        // 标题
        public TextView titleText;
        // 标签
        public TextView tagText;
        // 作者
        public TextView authorText;
        // 简介
        public TextView introText;

        public TextView imgTitleText;
        public TextView imgAuthorText;

        /**
         * The last book bound, whose id onClick opens. It is set only when bindData receives
         * non-null data.
         */
        private BookInfo book;

        public BookViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.img_fengmian);
            titleText = (TextView) view.findViewById(R.id.tv_book_title);
            tagText = (TextView) view.findViewById(R.id.tv_book_tag);
            introText = (TextView) view.findViewById(R.id.tv_book_miaoshu);
            authorText = (TextView) view.findViewById(R.id.tv_book_author);
            imgTitleText = (TextView) view.findViewById(R.id.tv_imgtitle);
            imgAuthorText = (TextView) view.findViewById(R.id.tv_imgauthor);
            view.setOnClickListener(this);
        }

        @Override
        void bindData(Object data) {
            // Each text is cleared before it is set. Otherwise a recycled holder would keep the
            // previous book's title, tag, author or intro whenever the new book leaves that field
            // empty.
            if (data != null) {
                book = (BookInfo) data;

                titleText.setText("");
                if (StringUtils.isNotEmpty(book.title)) {
                    titleText.setText(book.title);
                }

                tagText.setText("");
                if (StringUtils.isNotEmpty(book.tag)) {
                    // Only the first ';'-separated tag is shown, so "a;b;c" shows "a".
                    String[] tagString = book.tag.split(";");
                    tagText.setText(tagString[0]);
                }

                // These labels repeat the title and author over the cover, and are visible
                // whenever no cover image is displayed.
                imgTitleText.setText(book.title);
                imgAuthorText.setText(book.author);
                // 加载图片
                if (StringUtils.isNotEmpty(book.cover_image)) {
                    // The listener switches the overlay labels: on a failed load they stay
                    // visible, and on success they are hidden. Returning false lets Glide continue
                    // its normal handling of the error or the image.
                    Glide.with(context).load(book.cover_image)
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
                    // Cancels any request this recycled view still has pending, so an older cover
                    // cannot replace the fallback bitmap set next.
                    Glide.clear(coverImage);
                    coverImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash));
                }

                authorText.setText("");
                if (StringUtils.isNotEmpty(book.author)) {
                    authorText.setText(book.author);
                }

                introText.setText("");
                if (StringUtils.isNotEmpty(book.intro)) {
                    introText.setText(book.intro);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // ClickUtils.canClick throttles repeated taps; a tap that comes too fast shows a toast
            // instead of opening the book.
            if (ClickUtils.canClick()) {
                BookDetailActivity.start((Activity) context, book.id);
            } else {
                ToastUtils.show("你点击的速度太快了");
            }
        }
    }

    /**
     * Row holder for the fourth section. It shows the same cover and overlay logic as
     * BookViewHolder, but with the latest chapter instead of the intro, plus a formatted click
     * count.
     */
    class FreeAdViewHolder extends BaseViewHolder implements View.OnClickListener {
        // 封面图片
        private ImageView coverImage;

        // 标题
        private TextView titleText;

        // 标签
        private TextView tagText;

        // 作者
        private TextView authorText;

        // 点击量
        private TextView clickCountText;

        // 最新章节
        private TextView introText;

        private TextView imgTitleText;
        private TextView imgAuthorText;

        private BookInfo book;

        public FreeAdViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.img_fengmian);
            titleText = (TextView) view.findViewById(R.id.tv_book_title);
            tagText = (TextView) view.findViewById(R.id.tv_book_tag);
            authorText = (TextView) view.findViewById(R.id.tv_book_author);
            clickCountText = (TextView) view.findViewById(R.id.tv_onclick);
            introText = (TextView) view.findViewById(R.id.tv_book_miaoshu);
            imgTitleText = (TextView) view.findViewById(R.id.tv_imgtitle);
            imgAuthorText = (TextView) view.findViewById(R.id.tv_imgauthor);
            view.setOnClickListener(this);
        }
        @Override
        void bindData(Object data) {
            if (data != null) {

                book = (BookInfo) data;
                imgTitleText.setText(book.title);
                imgAuthorText.setText(book.author);
                // 加载图片
                if (StringUtils.isNotEmpty(book.cover_image)) {
                    Glide.with(context).load(book.cover_image)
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
                    Glide.clear(coverImage);
                    coverImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash));
                }

                titleText.setText("");
                if (StringUtils.isNotEmpty(book.title)) {
                    titleText.setText(book.title);
                }

                tagText.setText("");
                if (StringUtils.isNotEmpty(book.tag)) {
                    String[] tagString = book.tag.split(";");
                    tagText.setText(tagString[0]);
                }

                authorText.setText("");
                if (StringUtils.isNotEmpty(book.author)) {
                    authorText.setText(book.author);
                }
                introText.setText("");
                // Adds an update prefix to the latest chapter title; an empty title leaves the
                // line blank.
                if (StringUtils.isNotEmpty(book.latest_chapter_title)) {
                    introText.setText("更新至：" + book.latest_chapter_title);
                }
                clickCountText.setText("");
                // A null count leaves the text blank. Counts are truncated, not rounded, to one
                // decimal in units of 亿 (100,000,000) or 万 (10,000). For example, 123,456,789
                // gives 1 and 23,456,789/10,000,000 = 2, so "1.2亿"; 45,678 gives "4.5万"; 999 stays
                // "999". Zero or negative values show the raw number. The decimal quotient is
                // always a single digit, so substring keeps it whole.
                if (book.fake_click_number != null) {
                    if( book.fake_click_number/100000000 > 0) {
                        displayedClicks = book.fake_click_number / 100000000;
                        // one decimal digit of the remainder
                        clickCountText.setText(displayedClicks+
                                "." +String.valueOf(book.fake_click_number%100000000/10000000).substring(0,1) +"亿点击");
                    }else if (book.fake_click_number/10000 > 0) {
                        displayedClicks = book.fake_click_number/10000;
                        clickCountText.setText(displayedClicks+
                                "." +String.valueOf(book.fake_click_number%10000/1000).substring(0,1) +"万点击");
                    }else
                    clickCountText.setText(book.fake_click_number + "点击");
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (ClickUtils.canClick()) {
                BookDetailActivity.start((Activity) context, book.id);
            } else {
                ToastUtils.show("你点击的速度太快了");
            }
        }
    }

    /**
     * A shared base lets bindItem pass any row's data through one bindData(Object) call. Each
     * subclass casts data to the type it expects: a String for titles, a BookInfo for books.
     * Header and more rows receive null.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bindData(Object data);
    }

    class TitleViewHolder extends BaseViewHolder {

        private TextView titleText;

        public TitleViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_title_tuijian);
        }

        @Override
        void bindData(Object data) {
            // A null title leaves the view's earlier text in place.
            if (data != null) {
                String title = (String) data;
                titleText.setText(title);
            }
        }
    }

    /**
     * Wraps the header view as it is; there is nothing to bind.
     */
    class EmptyViewHolder extends BaseViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
        @Override
        void bindData(Object data) {

        }
    }

    /**
     * Footer states read by bindItem. setFooterState accepts any int, but only these four values
     * change the footer views.
     */
    public static final int FOOTER_PULL_UP = 0; // 状态空闲时
    public static final int FOOTER_LOADING = 1; // 加载数据中
    public static final int FOOTER_WAIT = 2; // 等待加载
    public static final int FOOTER_NO_DATA = 3; // 没有更多数据
    /**
     * Starts in FOOTER_WAIT, so the footer's text container stays hidden until another state is
     * set.
     */
    private int footerState = FOOTER_WAIT;

    /**
     * notifyDataSetChanged rebinds every row, not only the footer.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    // 加载更多
    public class FooterViewHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;

        @BindView(R.id.tvLoadText)
        TextView tvLoadText;

        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;


        public FooterViewHolder(View itemView) {
            super(itemView);

            // Fills the three @BindView fields through the matching ViewBinding class, which is
            // why those fields cannot be private.
            ButterKnife.bind(this, itemView);
        }

        @Override
        void bindData(Object data) {

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * id is the section FindInfo's id, and sectionIndex is 1, 2 or 3 for the first three sections.
     */
    public interface OnMoreClickListener {
        public void onMoreClick(int id, int sectionIndex);
    }
}
