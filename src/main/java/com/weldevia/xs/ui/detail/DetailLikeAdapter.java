/*
 * Feeds a four-column grid RecyclerView with a list of books shown under a single full-width title
 * row. The constructor installs its own GridLayoutManager on the passed RecyclerView. Positions
 * map to rows through getHeaderOffset and getDataOffset: the title sits at position 0 and books
 * follow from position 1, and both vanish while the list is empty. Tapping the title notifies the
 * header listener and spins its icon, whose end is reported to the animation listener. Tapping a
 * book opens BookDetailActivity for that book's id.
 */
package com.weldevia.xs.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DetailLikeAdapter extends RecyclerView.Adapter<DetailLikeAdapter.BaseViewHolder> {
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder, onBindViewHolder and the span
     * lookup; -1 marks a position outside both ranges.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_DATA = 2;
    private Context context;
    /**
     * The adapter's own list; setBooks refills it in place, so the list a caller passes in is
     * never stored.
     */
    private List<BookInfo> books = new ArrayList<>();
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    /**
     * Both listeners are optional and checked for null at each use; animListener also decides
     * whether a title tap spins the icon at all.
     */
    private OnItemAnimationListener animListener;
    private OnHeaderClickListener headerClickListener;

    public DetailLikeAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        // Created once from the adapter's context and reused for every row inflated in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(this.context);
        //创建自定义管理器
        final GridLayoutManager manager = new GridLayoutManager(this.context, 4);
        //setSpanSizeLookup 是设置网格的划分规则
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span sizes against the 4-column grid: the title fills a row and each book takes
                // one cell, so 6 books lay out as a title row, a row of 4 and a row of 2.
                int type = getItemViewType(position);
                switch (type) {
                    case TYPE_TITLE:
                        return 4; // 标题占满列
                    case TYPE_DATA:
                        return 1; // 数据默认占一列
                    // A -1 from getItemViewType for an out-of-range position ends up here as one
                    // cell.
                    default:
                        return 1; // 默认占是一列
                }
            }
        });
        //使用自定义管理器
        this.recyclerView.setLayoutManager(manager);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                // Both layouts are inflated with attachToRoot false, so RecyclerView adds the item
                // view to the list itself.
                holder = new TitleVH(inflater.inflate(R.layout.item_commen_detail_header, parent, false));
                break;
            case TYPE_DATA:
                holder = new DataVH(inflater.inflate(R.layout.item_commen_detail_context4, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The type is recomputed from the position, so it follows the current books list rather
        // than the holder's class.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TITLE:
                holder.bind("本书读者也喜欢");
                break;
            case TYPE_DATA:
                // Subtracting the data offset turns an adapter position into a list index: with
                // books present, position 1 is books[0] and position 3 is books[2].
                final int dataPos = position - getDataOffset();
                // For a position past the list, nothing is bound and the holder keeps what it
                // showed before.
                if (dataPos < books.size()) {
                    holder.bind(books.get(dataPos));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = books.size();
        // The title row is counted only when there is at least one book, so 0 books give 0 items
        // and 3 books give 4.
        if (books.size() > 0) {
            count++; // 标题
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The title exists only alongside books: with 3 books, position 0 is TYPE_TITLE, 1 to 3
        // are TYPE_DATA and 4 gets -1.
        if (books.size() > 0 && getHeaderOffset() == position) {
            return TYPE_TITLE;
        }
        int dataCount = getDataOffset();
        if (position >= dataCount && position < dataCount + books.size()) {
            return TYPE_DATA;
        }
        return -1;
    }

    /**
     * A null argument keeps the current books but still triggers a full refresh. An empty list
     * removes every row, title included, because the count and types depend on books.size().
     */
    public void setBooks(List<BookInfo> books) {
        if (books != null) {
            this.books.clear();
            this.books.addAll(books);
        }
        notifyDataSetChanged();
    }

    public void setAnimListener(OnItemAnimationListener animListener) {
        this.animListener = animListener;
    }

    public void setHeaderClickListener(OnHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    /**
     * 获取头部摆放的位置
     */
    private int getHeaderOffset() {
        // Fixed at 0, so the title, when shown, is the first row.
        return 0;
    }

    /**
     * 获取所有数据存放的位置
     */
    private int getDataOffset() {
        // Books start right after the title, at 1, when there is at least one book; with none the
        // offset stays 0 and the data range is empty.
        int offset = getHeaderOffset();
        if (books.size() > 0) {
            offset++;
        }
        return offset;
    }

    /**
     * Common holder type so onBindViewHolder can pass either the title text or a BookInfo through
     * one bind(Object) call, and each subclass casts to what it expects.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bind(Object data);
    }

    class TitleVH extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.img_huan)
        ImageView imgHuan;
        @BindView(R.id.tv_hunayihuan)
        TextView tvHunayihuan;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_right)
        ImageView imgRight;
        @BindView(R.id.layout)
        RelativeLayout layout;

        public TitleVH(View itemView) {
            super(itemView);
            // Fills the @BindView fields, so it must run before imgRight and layout are touched
            // below.
            ButterKnife.bind(this, itemView);
            // Every title row this adapter creates hides the right-hand icon and shows the layout
            // block.
            imgRight.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            // The whole row takes the click, not just the icon.
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data) {
            if (data != null) {
                // onBindViewHolder passes only the fixed title text here, so the String cast
                // holds.
                tvTitle.setText((String) data);
            }
        }

        @Override
        public void onClick(View v) {
            // The header listener fires whether or not animListener is set, but imgHuan spins only
            // when it is, and the 2 passed along comes back unchanged in onItemAnimationEnd.
            if (headerClickListener != null) {
                headerClickListener.onHeaderClick();
            }
            if (animListener != null) {
                // 启动旋转动画
                startRotateAnimation(imgHuan, 2);
            }

        }
    }

    public class DataVH extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.img_fengmian)
        ImageView imgFengmian;
        @BindView(R.id.tv_book_title)
        TextView tvBookTitle;
        @BindView(R.id.tv_bookauto)
        TextView tvBookauto;
        @BindView(R.id.view)
        View view;
        /**
         * Weak reference to the cover view, read on each bind; once it is cleared, bind skips the
         * cover but still sets title and author.
         */
        private WeakReference<ImageView> coverRef;

        /**
         * The book from the latest bind, whose id onClick uses.
         */
        BookInfo book;

        public DataVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (coverRef == null) {
                coverRef = new WeakReference<ImageView>(imgFengmian);
            }

            view.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data) {
            // An empty title, author or cover clears that field, so nothing this holder showed
            // for its previous book remains.
            if (data != null) {
                book = (BookInfo) data;
                if (StringUtils.isNotEmpty(book.title)) {
                    tvBookTitle.setText(book.title);
                } else {
                    tvBookTitle.setText("");
                }
                // A non-empty cover URL goes to ImageLoader with the adapter's context and the
                // referenced cover view; the last argument is passed as is.
                if (StringUtils.isNotEmpty(book.coverImage)) {
                    if (coverRef.get() != null) {
                        ImageLoader.getInstance().loadImage(context, book.coverImage, coverRef.get(), 6);
                    }
                } else if (coverRef.get() != null) {
                    coverRef.get().setImageDrawable(null);
                }
                if (StringUtils.isNotEmpty(book.author)) {
                    tvBookauto.setText(book.author);
                } else {
                    tvBookauto.setText("");
                }

            }
        }

        @Override
        public void onClick(View v) {
            // context is cast to Activity, so the adapter must be built with an Activity for book
            // taps to open the detail screen.
            BookDetailActivity.start((Activity) context, book.id);
        }
    }

    /**
     * 启动图标旋转的动画
     */
    public void startRotateAnimation(View view, final int position) {
        // 设置旋转动画效果
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 保持状态
        animation.setFillAfter(true);
        // 播放时间
        animation.setDuration(300);
        // 播放差值器
        animation.setInterpolator(new AccelerateInterpolator());
        // 开始播放
        view.startAnimation(animation);

        // The listener is attached after startAnimation is called. onAnimationEnd hands the
        // position argument straight to animListener, checked for null again since setAnimListener
        // may have replaced it during the 300 ms turn.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animListener != null) {
                    animListener.onItemAnimationEnd(position);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Called when the title icon's spin ends, with the position value given to
     * startRotateAnimation.
     */
    public interface OnItemAnimationListener {
        void onItemAnimationEnd(int position);
    }

    /**
     * Called on every tap of the title row, before any spin starts.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick();
    }
}
