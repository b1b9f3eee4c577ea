/*
 * Lays out a book list as an optional header row, one row per BookInfo, and a single footer row
 * that is always present. getItemViewType maps each position to a type by these ranges, and
 * createHolder inflates the matching holder. bindViewHolder fills it: book rows come from the
 * books list offset by the header count, and the footer follows loadState. setBooks and
 * setLoadState both redraw the whole list through notifyDataSetChanged. Tapping a book row opens
 * that book's detail screen.
 */
package com.weldevia.xs.ui.find;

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

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BookDanDetailAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes; getItemViewType returns -1 for a position outside all three ranges.
     */
    private int headerType = 0;
    private int itemType = 1;
    public int footerType = 20;


    private View headerView;
    private Context context;
    //书籍集合
    private List<BookInfo> books = new ArrayList();
    private OnBookDanClickListener onBookDanClickListener;
    private int pageMode;

    public BookDanDetailAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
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
     * The header holder wraps the single headerView instance instead of inflating one. Book rows
     * and the footer are inflated against parent for their layout params, but are not attached to
     * it.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        if (viewType == headerType) {
            viewHolder = new EmptyViewHolder(headerView);
        } else if (viewType == itemType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_commen_one,
                    parent, false);
            viewHolder = new VH(v);
        } else if (viewType == footerType) {
            View footerView = LayoutInflater.from(context).inflate(R.layout
                            .load_more_footview_layout,
                    parent, false);
            viewHolder = new FooterViewHolder(footerView);
        }
        return viewHolder;
    }

    /**
     * The type is worked out again from the position. For example, with a header and three books,
     * position 2 is a book row, realPosition is 2 - 1 = 1, and books.get(1) is bound; the size
     * check skips rows past the end of the list.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == headerType) {
            holder.bind(null, position);
        } else if (type == itemType) {
            int realPosition = position - getHeaderCount();
            if (realPosition < books.size()) {
                BookInfo book = books.get(realPosition);
                holder.bind(book, position);
            }
        } else if (type == footerType) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Pull shows only the prompt text, Loading_More shows the text plus the progress bar,
            // and NoDate shows the foot layout with no text or bar. Loading shows the bar and
            // hides loadLayout, and leaves tvLoadText and foot as they were last set.
            switch (loadState) {
                case LoadState_Pull:
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setText("上拉加载更多");
                    break;

                case LoadState_Loading_More:
                    footerViewHolder.tvLoadText.setText("正加载更多...");
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;

                case LoadState_Loading:
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE); //显示该进度条
                    footerViewHolder.loadLayout.setVisibility(View.GONE);
                    break;

                case LoadState_NoDate:
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.GONE);
                    footerViewHolder.foot.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is 1 for a header if one is set, plus the books, plus 1 for the footer, which
        // is there even with no books. No header and an empty list give 1 row; a header and three
        // books give 5.
        return (headerView == null ? 0 : 1) + (books == null ? 0 : books.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int pos = position;
        int type = -1;
        if (headerView != null && pos == getHeaderPosition()) {
            type = headerType;
        } else {
            int headerCount = getHeaderCount();
            if (pos >= headerCount && pos < (headerCount + books.size())) {
                type = itemType;
            } else if (pos == getFooterPosition()) {
                type = footerType;
            }
        }
        return type;
    }

    /**
     * Holds one book row and keeps the BookInfo bound to it, so a tap on the row knows which book
     * to open.
     */
    public class VH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.view_top1)
        View viewTop1;
        @BindView(R.id.img_fengmian)
        ImageView imgFengmian;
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
        private BookInfo currentBook;

        public VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data, int pos) {
            if (data == null) {
                return;
            }

            if (data == null) {
                return;
            }
            currentBook = (BookInfo) data;

            if (currentBook.getId() == (books.get(0)).getId()) {
                viewTop.setVisibility(View.VISIBLE);
            } else {
                viewTop.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(currentBook.title)) {
                bookTitle.setText(currentBook.title);
            }
            if (StringUtils.isNotEmpty(currentBook.type)) {
                //根据;来切割type字符串
                String[] tags = currentBook.type.split(";");
                bookTag.setText(tags[0]);
            }
            if (StringUtils.isNotEmpty(currentBook.coverImage)) {
                // The context is cast to Activity here and in onClick, so the adapter must be
                // built with an Activity.
                ImageLoader.getInstance().loadImage((Activity) context, currentBook.coverImage,
                        imgFengmian);
            }
            //设置作者
            if (StringUtils.isNotEmpty(currentBook.author)) {
                bookAuthor.setText(currentBook.author);
            }
            // Status 2 shows the finished label in one color, and every other value shows the
            // ongoing label in another.
            if (currentBook.status == 2) {
                tvStatus.setTextColor(context.getResources().getColor(R.color.commen_34A9EC));
                tvStatus.setText("已完结");
            } else {
                tvStatus.setTextColor(context.getResources().getColor(R.color.commen_F2728D));
                tvStatus.setText("连载");
            }
            if (StringUtils.isNotEmpty(currentBook.intro)) {
                bookMiaoshu.setText(currentBook.intro);
            }

        }

        @Override
        public void onClick(View view) {
            if (currentBook != null) {
                if (ClickUtils.canClick()) {
                    BookDetailActivity.start((Activity) context, currentBook.id);
                } else {
                    ToastUtils.show("你点击的速度太快了");
                }
            } else {
                ToastUtils.show("没有获取到书本id");
            }
        }
    }

    /**
     * Wraps the header view. Its bind does nothing, because the activity fills the header itself.
     */
    public class EmptyViewHolder extends BaseViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        void bind(Object data, int pos) {

        }
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bind(Object data, int pos);
    }


    /**
     * Page 1 replaces the current books, and any other page appends to them. Null input changes
     * nothing but still triggers a redraw. For example, 10 books followed by a page-2 call with 10
     * more gives 20 book rows plus the header and footer.
     */
    public void setBooks(List<BookInfo> books, int pageIndex) {

        if (books != null) {
            if (pageIndex == 1) {
                this.books.clear();
                this.books.addAll(books);
            } else {
                this.books.addAll(books);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnBookDanClickListener(OnBookDanClickListener onBookDanInfoListener) {
        this.onBookDanClickListener = onBookDanInfoListener;
    }

    /**
     * The header, when present, is always the first row.
     */
    public int getHeaderPosition() {
        return 0;
    }

    public int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    /**
     * The footer sits right after the last book: with a header and three books it is at 1 + 3 = 4.
     */
    private int getFooterPosition() {
        return getHeaderCount() + books.size();
    }

    public interface OnBookDanClickListener {
        void onItemClick(NovelBookCollectIntro bookDanInfo);
    }

    /**
     * Its bind is empty, because bindViewHolder sets the footer views directly from loadState.
     */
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
        void bind(Object data, int pos) {

        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * 加载状态
     */

    public static final int LoadState_Pull = 0;  // 静止（"上拉加载更多"）
    public static final int LoadState_Loading_More = 1;  // 加载更多
    public static final int LoadState_Loading = 2;       // 进入加載中 ,显示progressBar
    public static final int LoadState_NoDate = 3; //没有更多

    /**
     * Only the footer branch of bindViewHolder reads this. It starts as Loading, so a new adapter
     * shows the progress-bar footer.
     */
    private int loadState = LoadState_Loading;

    /**
     * Every state change redraws every row, not only the footer.
     */
    public void setLoadState(int state) {
        loadState = state;
        notifyDataSetChanged();
    }
}
