/*
 * Feeds a RecyclerView with collected book entries plus one trailing footer row whose look follows
 * a numeric load state. setBooks replaces the list contents and setLoadState replaces the state,
 * and each refreshes the whole list. The RecyclerView then gets a view type per position,
 * onCreateViewHolder inflates a book or footer holder, and bindViewHolder fills it. Book rows show
 * title, author, avatar, collect count, description and three cover images. They send taps on two
 * regions to the listeners given through setItemClickListener and setCoverClickListener.
 */
package com.weldevia.xs.ui.main.My;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.JsonUtils;
import com.weldevia.xs.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyBookDanAdapter extends RecyclerView.Adapter {

    private static final int DATA_VIEW_TYPE = 0; //book
    public static final int FOOTER_VIEW_TYPE = 20;

    private List<NovelBookCollectIntro> books;

    private Context context;
    private OnItemClickListener itemClickListener;
    private OnCoverClickListener coverClickListener;
    /**
     * Footer mode read by bindViewHolder: values 0 to 3 each arrange the footer differently, and
     * any other value leaves the footer views as they were; it starts at 2, which hides
     * loadLayout.
     */
    private int loadState = 2;

    public interface OnCoverClickListener {
        void onCoverClick(NovelBookCollectIntro book);
    }


    public interface OnItemClickListener {
        void onItemClick(NovelBookCollectIntro book);
    }


    /**
     * The list is created here and never reassigned, so books is never null afterwards; setBooks
     * only changes its contents.
     */
    public MyBookDanAdapter(Context context) {
        this.context = context;
        books = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder produces only BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        // The count is the books plus one footer row, so an empty list yields 1 and shows only the
        // footer; with 3 books the count is 4, positions 0 to 2 being books and 3 the footer.
        int count = 0;
        if (books != null) {
            count += books.size();
        }

        // one extra item for the footer
        count += 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A position that is neither in the book range nor the footer would get -1, but with no
        // header and the count above every position is one or the other.
        int viewType = -1;
        int mHeaderCount = getHeaderCount();
        if (position >= mHeaderCount && position < mHeaderCount + books.size()) {
            viewType = DATA_VIEW_TYPE;
        } else if (position == getFooterPosition()) {
            viewType = FOOTER_VIEW_TYPE;
        }
        return viewType;

    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen; a null argument makes addAll throw after the clear and before
     * notifyDataSetChanged.
     */
    public void setBooks(List<NovelBookCollectIntro> books) {
        this.books.clear();
        this.books.addAll(books);
        notifyDataSetChanged();
    }

    /**
     * Always 0; getItemViewType and getFooterPosition add it as an offset, while bindViewHolder
     * indexes books with the raw position, which lines up only while this stays 0.
     */
    public int getHeaderCount() {
        return 0;
    }

    /**
     * The footer sits right after the last book, for example at index 5 when there are five books.
     */
    private int getFooterPosition() {
        return getHeaderCount() + books.size();
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView adds the row itself; a view type
     * matching neither branch returns null.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder mViewHolder = null;

        if (viewType == DATA_VIEW_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_bookdan_cehua, parent, false);
            mViewHolder = new DataBookDanVH(view);
        } else if (viewType == FOOTER_VIEW_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            mViewHolder = new FooterViewHolder(view);
        }
        return mViewHolder;
    }

    /**
     * Works out the view type again from the position rather than from the holder, then either
     * hands the book to the holder's bind or sets footer visibilities from loadState.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == DATA_VIEW_TYPE) {
            holder.bind(books.get(position), position);
        } else if (viewType == FOOTER_VIEW_TYPE) {
            FooterViewHolder vh = (FooterViewHolder) holder;
            // Each case changes only the views it names: case 2 leaves tvLoadText and foot as an
            // earlier state set them, and no case touches imgNoDate.
            switch (loadState) {
                case 0:
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    vh.pbLoad.setVisibility(View.GONE);
                    vh.tvLoadText.setVisibility(View.VISIBLE);
                    vh.foot.setVisibility(View.GONE);
                    vh.tvLoadText.setText("上拉加载更多");
                    break;

                case 1:
                    vh.tvLoadText.setText("正加载更多...");
                    vh.tvLoadText.setVisibility(View.VISIBLE);
                    vh.foot.setVisibility(View.GONE);
                    vh.pbLoad.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    vh.pbLoad.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.GONE);
                    break;

                case 3:
                    vh.pbLoad.setVisibility(View.GONE);
                    vh.tvLoadText.setVisibility(View.GONE);
                    vh.foot.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.VISIBLE);

                    break;
            }
        }


    }


    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Refreshes every row, not only the footer, so all visible book rows are bound again too.
        notifyDataSetChanged();
    }

    public class FooterViewHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;
        @BindView(R.id.foot)
        LinearLayout foot;
        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;
        @BindView(R.id.imgNoDate)
        ImageView imgNoDate;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        @Override
        void bind(Object o, int position) {

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holds one book row; the four RoundedImageView fields are wrapped in weak references, and
     * bind loads images only into views those references still return.
     */
    class DataBookDanVH extends BaseViewHolder {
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
        @BindView(R.id.img_three)
        RoundedImageView imgThree;
        @BindView(R.id.img_two)
        RoundedImageView imgTwo;
        @BindView(R.id.fengexian)
        View fengexian;
        @BindView(R.id.view_fg16)
        View viewFg16;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.re_cehua)
        RelativeLayout reCehua;
        private WeakReference<RoundedImageView> imgMainRef;
        private WeakReference<RoundedImageView> imgOneRef;
        private WeakReference<RoundedImageView> imgTwoRef;
        private WeakReference<RoundedImageView> imgThreeRef;
        private NovelBookCollectIntro book;

        /**
         * super binds the annotated fields first, so img, imgOne, imgTwo and imgThree are already
         * set when the references are made here.
         */
        public DataBookDanVH(View view) {
            super(view);
            if (imgMainRef == null) {
                imgMainRef = new WeakReference<RoundedImageView>(img);
            }
            if (imgOneRef == null) {
                imgOneRef = new WeakReference<RoundedImageView>(imgOne);
            }
            if (imgTwoRef == null) {
                imgTwoRef = new WeakReference<RoundedImageView>(imgTwo);
            }
            if (imgThreeRef == null) {
                imgThreeRef = new WeakReference<RoundedImageView>(imgThree);
            }

        }

        /**
         * Empties only the three small cover views; the main img view keeps its picture.
         */
        private void clearCovers() {
            if (imgOneRef.get() != null) {
                imgOneRef.get().setImageDrawable(null);
            }
            if (imgTwoRef.get() != null) {
                imgTwoRef.get().setImageDrawable(null);
            }
            if (imgThreeRef.get() != null) {
                imgThreeRef.get().setImageDrawable(null);
            }
        }


        /**
         * The author and icon are written only when the data has a value, so on a recycled row an
         * empty author or icon leaves the previous row's content.
         */
        @Override
        void bind(Object item, int posiont) {

            if (item != null) {
                // The holder keeps the last non-null item in book for the click handlers to read;
                // a null item leaves the previous book in place while the handlers are still set
                // again below.
                book = (NovelBookCollectIntro) item;
                if (StringUtils.isNotEmpty(book.getTitle())) {
                    tvTitle.setText(book.getTitle());
                } else {
                    tvTitle.setText("");
                }

                if (StringUtils.isNotEmpty(book.getAuth())) {
                    tvAuth.setText(book.getAuth());
                }

                if (StringUtils.isNotEmpty(book.getAuthIcon())) {
                    if (imgMainRef.get() != null) {
                        ImageLoader.getInstance().loadAvatar(context, book.getAuthIcon(), imgMainRef.get());
                    }
                }

                tvShoucang.setText(book.getCollect() + "人收藏");
                // Prefers the intro, falls back to the description, and clears the text when both
                // are empty so a recycled row shows nothing stale here.
                if (StringUtils.isNotEmpty(book.getIntro()))//简介
                {
                    tvDes.setText(book.getIntro());
                } else if (StringUtils.isNotEmpty(book.getDescription())) {
                    tvDes.setText(book.getDescription());
                } else {
                    tvDes.setText("");
                }

                if (StringUtils.isNotEmpty(book.getJson())) {
                    // The parsed list is stored back on the book object, replacing its earlier
                    // value each time the row is bound.
                    book.bookInfos = JsonUtils.parseBookInfos(book.getJson());
                    // Needs at least three entries; with fewer, the cover views are cleared.
                    // Entry 0 goes to imgTwo, 1 to imgOne and 2 to imgThree.
                    if (book.bookInfos.size() > 2) {
                        if (imgOneRef.get() != null) {
                            ImageLoader.getInstance().loadImage(context, book.bookInfos.get(1).coverImage, imgOneRef.get());
                        }
                        if (imgThreeRef.get() != null) {
                            ImageLoader.getInstance().loadImage(context, book.bookInfos.get(2).coverImage, imgThreeRef.get());
                        }
                        if (imgTwoRef.get() != null) {
                            ImageLoader.getInstance().loadImage(context, book.bookInfos.get(0).coverImage, imgTwoRef.get());
                        }


                    } else {
                        clearCovers();
                    }
                } else {
                    clearCovers();
                }

            }
            // New handlers are set on every bind; they read book and the listener fields at tap
            // time and act only when ClickUtils.canClick() returns true and both book and the
            // listener are non-null.
            reCehua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.canClick()) {
                        if (book != null) {
                            if (coverClickListener != null) {
                                coverClickListener.onCoverClick(book);
                            }
                        }
                    }
                }
            });
            // Taps on layout go to the item listener, while taps on reCehua above go to the cover
            // listener.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.canClick()) {
                        if (book != null) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(book);
                            }
                        }

                    }

                }
            });
        }
    }


    /**
     * Base for both row kinds: before the subclass constructor body runs, it binds the subclass's
     * annotated fields and passes the root view to AutoUtils.auto, and it declares the bind method
     * that bindViewHolder calls with a book.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
        }

        abstract void bind(Object book, int position);
    }

    public void setCoverClickListener(OnCoverClickListener coverClickListener) {
        this.coverClickListener = coverClickListener;
    }
}
