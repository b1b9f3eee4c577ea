/*
 * Shows a 4-column grid with one full-width heading row followed by a book per cell, and opens a
 * book's detail page when its cell is tapped. The constructor installs its own grid layout manager
 * on the given RecyclerView. Positions are mapped to row types by getItemViewType, which drives
 * both holder creation and binding. setBooks replaces the list and refreshes everything. Tapping
 * the heading spins its refresh icon and reports the end through OnRotateEndListener.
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
import com.weldevia.xs.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DetailTongleiAdapter extends RecyclerView.Adapter {

    private static final int TYPE_TITLE = 1;
    /**
     * Equals 2, distinct from TYPE_TITLE so both can be switched on.
     */
    private static final int TYPE_DATA  = 1 <<1;

    /**
     * Owned copy of the caller's list: setBooks copies the entries in, so the caller may keep
     * changing its own list.
     */
    private List<BookInfo> books = new ArrayList<>();

    private RecyclerView recyclerView;

    private Context context;

    private OnRotateEndListener rotateListener;

    private OnActionListener actionListener;

    private LayoutInflater inflater;

    public DetailTongleiAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(this.context);
        // With 4 columns and 3 books, the heading fills the first row and the books share the
        // second row, leaving one cell empty.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context,4);
        // The title row spans the whole grid width, book items take one column each
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (getItemViewType(position)) {
                    case TYPE_TITLE:
                        return 4;
                    default:
                        return 1;
                }
            }
        });
        this.recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only creates BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder)holder, position);
    }


    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new TitleVH(inflater.inflate(R.layout.item_commen_detail_header, parent, false));
                break;
            case TYPE_DATA:
                holder = new DataVH(inflater.inflate(R.layout.item_commen_detail_context4, parent, false));
                break;
        }
        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        int dataIndex;
        int viewType = getItemViewType(position);
        switch (viewType) {

            case TYPE_TITLE:
                holder.bind("热门同类作品");
                break;
            case TYPE_DATA:
                // Data rows start after the heading, so with a heading at position 0 the book at
                // position 3 is books.get(2).
                dataIndex = getDataStartPosition();
                dataIndex = position - dataIndex;
                // Guards against a position past the end of the list, in which case the holder
                // keeps its old content.
                if (dataIndex < books.size())
                    holder.bind(books.get(dataIndex));
                break;
        }
    }



    @Override
    public int getItemCount() {
        // The heading row exists only when there are books, so an empty list gives 0 rows, not a
        // lone heading.
        return books.size() + (books.size()>0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int type = -1;

        // With getHeaderCount returning 0, the heading is always position 0; positions outside the
        // heading and data range get -1.
        if (books.size() > 0 && getHeaderCount() == position) {
            type = TYPE_TITLE;
        } else {
            int dataStart = getDataStartPosition();
            if (position >= dataStart && position < dataStart + books.size()) {
                type = TYPE_DATA;
            }
        }
        return type;
    }



    /**
     * A null argument keeps the current books but still triggers a full refresh.
     */
    public void setBooks(List<BookInfo> books) {
        if (books != null) {
            this.books.clear();
            this.books.addAll(books);
        }
        notifyDataSetChanged();
    }

    public void setRotateListener(OnRotateEndListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private int getHeaderCount() {
        return 0;
    }

    private int getDataStartPosition() {
        // Counts the heading row, so data starts at 1 when there are books.
        return getHeaderCount() + (books.size()>0 ? 1 : 0);
    }

    /**
     * Spins the view one full turn about its own centre in 300 ms, speeding up; fillAfter keeps it
     * at the final angle. The given position is passed unchanged to the rotate listener when the
     * turn ends.
     */
    public void startRotation(final View view, final int position) {
        Animation animation = new RotateAnimation(0.0f, 360.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(rotateListener != null) {
                    rotateListener.onItemAnimationEnd(position);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public class DataVH extends BaseViewHolder implements View.OnClickListener{

        @BindView(R.id.img_fengmian)
        ImageView imgFengmian;
        @BindView(R.id.tv_book_title)
        TextView tvBookTitle;
        @BindView(R.id.tv_bookauto)
        TextView tvBookauto;
        @BindView(R.id.view)
        View view;
        BookInfo book;

        private WeakReference<ImageView> coverRef;

        /**
         * The base constructor has already bound the views, so imgFengmian is set when the weak
         * reference is made; coverRef starts null here, so it is always created.
         */
        public DataVH(View itemView) {
            super(itemView);
            if (coverRef == null) {
                coverRef = new WeakReference<>(imgFengmian);
            }
            view.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
        }

        /**
         * Missing title or author shows empty text instead of stale text from a recycled row, and
         * a missing cover clears the image for the same reason.
         */
        @Override
        void bind(Object data) {
            if  (data != null) {
                book = (BookInfo)data;
                if (StringUtils.isNotEmpty(book.title))
                    tvBookTitle.setText(book.title);
                else
                    tvBookTitle.setText("");
                if (StringUtils.isNotEmpty(book.coverImage) && coverRef.get() != null) {
                    com.weldevia.xs.image.ImageLoader.getInstance().loadImage(context, book.coverImage, coverRef.get(), 6);
                } else if (coverRef.get() != null) {
                    coverRef.get().setImageDrawable(null);
                }

                if(StringUtils.isNotEmpty(book.author)) {
                    tvBookauto.setText(book.author);
                } else {
                    tvBookauto.setText("");
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Needs a context that is an Activity and a holder that has been bound, because book
            // is only set in bind.
            BookDetailActivity.start((Activity) context, book.id);
        }
    }


    class TitleVH extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_right)
        ImageView imgRight;
        @BindView(R.id.img_huan)
        ImageView imgHuan;
        @BindView(R.id.tv_hunayihuan)
        TextView tvHunayihuan;
        @BindView(R.id.layout)
        RelativeLayout layout;

        /**
         * Hides the right arrow and shows the container, so every heading row shows the refresh
         * controls.
         */
        public TitleVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imgRight.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data) {
            if (data != null) {
                tvTitle.setText((String)data);
            }
        }

        @Override
        public void onClick(View v) {
            if(rotateListener != null) {
                // Spins only while a rotate listener is set, and always reports position 1.
                startRotation(imgHuan, 1);
            }
        }
    }

    /**
     * Binds annotated views and applies AutoUtils sizing to the item view before any subclass
     * constructor runs, so subclasses can use their views at once.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * Receives a String for the heading and a BookInfo for a book cell.
         */
        abstract void bind(Object data);
    }

    public interface OnRotateEndListener {
        /**
         * Receives the position given to startRotation.
         */
        void onItemAnimationEnd(int where);
    }

    public interface OnActionListener {
        void onAction();
    }
}
