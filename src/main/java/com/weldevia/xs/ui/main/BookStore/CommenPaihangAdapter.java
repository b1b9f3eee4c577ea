/*
 * Feeds a RecyclerView with a ranked list of books followed by one load-more footer row. setBooks
 * replaces the list on page 1 and appends on later pages, and setLoadState picks the footer's
 * look; both rebind every row. Book rows show title, author, first genre tag, intro, cover, a
 * formatted heat value and a rank badge for the first three. A tap goes to the click listener, or
 * else opens the book detail screen. The Context must be an Activity whenever a cover loads or the
 * detail screen opens, since both cast it.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Context;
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommenPaihangAdapter extends RecyclerView.Adapter {
    private int ITEM_TYPE = 0;
    public int FOOTER_TYPE = 20;
    private LayoutInflater inflater;

    /**
     * Footer state read by bindViewHolder; it starts at 2, which hides the footer's loading area.
     */
    private int loadState = 2;// 0:上拉加载更多 1:加载中 2:不显示 3:没有更多View

    private List<BookInfo> books = new ArrayList<>();
    private OnBookClickListener listener = null;
    private Context context;

    public interface OnBookClickListener {
        void onBookClick(BookInfo book);
    }

    public CommenPaihangAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Builds a book row for ITEM_TYPE or a footer for FOOTER_TYPE; any other type gets no holder.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int itemType) {
        BaseViewHolder holder = null;
        if (itemType == ITEM_TYPE) {
            holder = new VH(LayoutInflater.from(context).inflate(
                    R.layout.item_commen_paihang, parent, false));
        } else if (itemType == FOOTER_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    /**
     * Dispatches on the position's type. Book rows get books.get(position) as their data, while
     * the footer ignores its own bindData and is styled here from loadState.
     */
    public  void bindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == ITEM_TYPE) {
            holder.bindData(books.get(position), position);
        } else if (type == FOOTER_TYPE) {
            FooterViewHolder f = (FooterViewHolder) holder;
            switch (loadState) {
                // State 0 shows only the text prompt, with no progress bar and no foot view.
                case 0:// 0:上拉加载更多
                    f.loadLayout.setVisibility(View.VISIBLE);
                    f.pbLoad.setVisibility(View.GONE);
                    f.tvLoadText.setVisibility(View.VISIBLE);
                    f.foot.setVisibility(View.GONE);
                    f.tvLoadText.setText("上拉加载更多");
                    break;
                case 1: // 1:加载中
                    f.tvLoadText.setText("正加载更多...");
                    f.tvLoadText.setVisibility(View.VISIBLE);
                    f.foot.setVisibility(View.GONE);
                    f.pbLoad.setVisibility(View.VISIBLE);
                    f.loadLayout.setVisibility(View.VISIBLE);
                    break;
                // State 2 touches only the bar and loadLayout; the text and foot views keep
                // whatever an earlier state set.
                case 2: // 2:不显示
                    f.pbLoad.setVisibility(View.VISIBLE);
                    f.loadLayout.setVisibility(View.GONE);
                    break;
                // State 3 swaps the bar and text for the foot view, marking that no more books
                // follow.
                case 3: // 3:没有更多View
                    f.pbLoad.setVisibility(View.GONE);
                    f.tvLoadText.setVisibility(View.GONE);
                    f.foot.setVisibility(View.VISIBLE);
                    f.loadLayout.setVisibility(View.VISIBLE);
                    break;
                // Unknown states change nothing, so the footer keeps its last look.
                default:
                    break;
            }
        }
    }

    /**
     * Heat display mode handed to DateUtils.formatRedu for every row; each setBooks call updates
     * it.
     */
    private int reduType;
    /**
     * Page 1 clears and refills the list, and any other page appends. For example, page 1 with 20
     * books then page 2 with 20 leaves 40 books, with the footer at position 40. A null list keeps
     * the current books but still stores reduType and rebinds.
     */
    public void setBooks(List<BookInfo> books, int page, int reduType) {
        if (books != null) {
            if (page == 1) {
                this.books.clear();
                this.books.addAll(books);
            } else {
                this.books.addAll(books);
            }
        }
        this.reduType = reduType;
        notifyDataSetChanged();
    }

    public void setOnBookClickListener(OnBookClickListener listener) {
        this.listener = listener;
    }

    /**
     * With getHeaderCount() at 0, book i sits at position i and the footer at books.size(). For 3
     * books, positions 0 to 2 are ITEM_TYPE and position 3 is FOOTER_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // headerCount + 书的数目 == 底部
        if (position >= headerCount && position < headerCount + books.size()) {
            return ITEM_TYPE;
        } else if (position == getFooterPosition()) {
            return FOOTER_TYPE;
        }
        return -1;
    }

    public int getHeaderCount() {
        return 0;
    }

    private int getFooterPosition() {
        return getHeaderCount() + books.size();
    }

    @Override
    public int getItemCount() {
        // One more than the book count, for the footer, which is always present. With no books the
        // count is 1 and position 0 is the footer.
        int size = (books != null ? books.size() : 0) + 1;
        return size;
    }

    /**
     * Stores the footer state and rebinds everything so the footer shows its new look.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bindData(Object o, int position);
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

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(Object o, int position) {
        }

        @Override
        public void onClick(View view) {
        }
    }

    public class VH extends BaseViewHolder implements View.OnClickListener {
        /**
         * Weak reference to the cover view, taken once at construction and used as the target for
         * image loading.
         */
        private WeakReference<ImageView> coverRef;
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
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_redu)
        TextView tvRedu;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.img_paihang)
        ImageView imgPaihang;
        private BookInfo book;

        public VH(View itemView) {
            super(itemView);
            coverRef = new WeakReference<>(imgFengmian);
            itemView.setOnClickListener(this);
        }

        /**
         * Fills each view from the BookInfo and writes empty text where a field is missing, so a
         * recycled row drops the previous book's text. A null item returns early and leaves the
         * row as it was last bound.
         */
        @Override
        void bindData(Object o, int position) {
            if (o == null) {
                return;
            }
            if (o == null) {
                return;
            }
            book = (BookInfo) o;
            if (StringUtils.isNotEmpty(book.author)) {
                bookAuthor.setText(book.author);
            } else {
                bookAuthor.setText("");
            }
            // Positions 0, 1 and 2 get the first, second and third rank badges. Every other row
            // hides the badge, which a recycled row needs after it has shown one.
            if (position == 0) {
                imgPaihang.setVisibility(View.VISIBLE);
                imgPaihang.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_jingxuan_paihang_no1));
            } else if (position == 1) {
                imgPaihang.setVisibility(View.VISIBLE);
                imgPaihang.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_jingxuan_paihang_no2));
            } else if (position == 2) {
                imgPaihang.setVisibility(View.VISIBLE);
                imgPaihang.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_jingxuan_paihang_no3));
            } else {
                imgPaihang.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(book.title)) {
                bookTitle.setText(book.title);
            } else {
                bookTitle.setText("");
            }
            if (StringUtils.isNotEmpty(book.type)) {
                // Only the text before the first ';' is shown, so a type of "a;b" shows "a".
                String[] split = book.type.split(";");
                tvTag.setText(split[0]);
            } else {
                tvTag.setText("");
            }
            if (StringUtils.isNotEmpty(book.coverImage)) {
                if (coverRef.get() != null) {
                    ImageLoader.getInstance().loadImage((Activity) context, book.coverImage, coverRef.get());
                }
            } else {
                // With no cover URL the image is cleared, so the previous book's cover does not
                // linger.
                imgFengmian.setImageDrawable(null);
            }
            if (StringUtils.isNotEmpty(book.intro)) {
                bookMiaoshu.setText(book.intro);
            } else {
                bookMiaoshu.setText("");
            }
            tvRedu.setText(DateUtils.formatRedu(book.redu, reduType));
        }

        /**
         * Before any bind, book is null and a toast reports the missing book. When
         * ClickUtils.canClick() refuses, a too-fast toast is shown instead. A set listener takes
         * priority; without one, the detail screen opens for book.id.
         */
        @Override
        public void onClick(View v) {
            if (null != book) {
                if (ClickUtils.canClick()) {
                    if (listener != null) {
                        listener.onBookClick(book);
                    } else {
                        BookDetailActivity.start((Activity) context, book.id);
                    }
                } else {
                    ToastUtils.show("你点击的速度太快了");
                }
            } else {
                ToastUtils.show("没有获取到书本id");
            }
        }
    }
}
