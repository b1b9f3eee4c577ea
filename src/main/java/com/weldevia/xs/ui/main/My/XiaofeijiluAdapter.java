/*
 * Fills a RecyclerView with BookXiaofeiInfo rows followed by exactly one footer row, whose look is
 * set by loadState. Data arrives in pages: updateItems replaces the rows for page 1 and appends
 * them for later pages, and setLoadState switches the footer state; both refresh the whole list.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder, which branch on
 * the type from getItemViewType. Row taps pass the tapped BookXiaofeiInfo to the registered
 * OnItemClickListener.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookXiaofeiInfo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */

public class XiaofeijiluAdapter extends RecyclerView.Adapter {
    /**
     * Never null: it is set once in the constructor and afterwards only cleared or appended to.
     */
    private List<BookXiaofeiInfo> items;
    /**
     * The two type codes must differ, so that rows and the footer get separate holders and
     * recycling pools.
     */
    private int itemType = 0;
    public int footerType = 20;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Footer state, one of 0 to 3 as handled in bindHolder. The start value 2 keeps loadLayout
     * hidden until a load state is set.
     */
    private int loadState = 2;

    public XiaofeijiluAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(BookXiaofeiInfo book);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // getItemViewType gives -1 only for positions beyond the footer, and getItemCount never
        // exposes those, so in practice one of the two branches runs.
        if (viewType == itemType) {
            holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_commen_xiaofei, parent, false));
        } else if (viewType == footerType) {
            View v = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout,
                    parent, false);
            holder = new FooterViewHolder(v);
        }
        return holder;
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        // The type is recomputed from the position rather than taken from the holder, so the
        // footer cast below relies on the footer always being the last position.
        int viewType = getItemViewType(position);
        if (viewType == itemType) {
            // With zero headers the adapter position is also the index into items.
            holder.bind(items.get(position), position);
        } else if (viewType == footerType) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // Any other value leaves the recycled footer's views exactly as they were last set.
            switch (loadState) {
                case 1://正在加载
                    footerHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerHolder.foot.setVisibility(View.GONE);
                    footerHolder.tvLoadText.setText("正加载更多...");
                    footerHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 0://加载更多
                    footerHolder.pbLoad.setVisibility(View.GONE);
                    footerHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerHolder.foot.setVisibility(View.GONE);
                    footerHolder.tvLoadText.setText("上拉加载更多");
                    footerHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 2://正常状态
                    // Only loadLayout is hidden; the settings of its children do not show while it
                    // is gone.
                    footerHolder.loadLayout.setVisibility(View.GONE);
                    footerHolder.pbLoad.setVisibility(View.VISIBLE);
                    break;
                case 3://没有更多了
                    footerHolder.pbLoad.setVisibility(View.GONE);
                    footerHolder.tvLoadText.setVisibility(View.GONE);
                    footerHolder.foot.setVisibility(View.VISIBLE);
                    footerHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, so an empty list still yields one row. For example, 10
        // items give 11 positions, with the footer at 10.
        return (items != null ? items.size() : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 0 headers and 10 items, positions 0 to 9 are rows and 10 is the footer; -1 is
        // returned for anything else.
        int headerCount = getHeaderCount();
        return position >= headerCount && position < (headerCount + items.size()) ? itemType :
                position == getFooterPosition() ? footerType : -1;
    }

    public void updateItems(List<BookXiaofeiInfo> items, int pageNum) {

        // A null list leaves the rows unchanged but still triggers a full refresh.
        if (items != null) {
            // Page 1 resets the list; any other page number appends. A page delivered twice
            // therefore shows its rows twice.
            if (pageNum == 1) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items.addAll(items);
            }
        }

        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binding happens in the base constructor, so the @BindView fields of the subclass are
            // filled before the subclass constructor body runs.
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }


        abstract void bind(Object object, int position);
    }

    //加载更多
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
        void bind(Object object, int position) {

        }

        @Override
        public void onClick(View v) {
        }
    }

    public class VH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.tv_book_title)
        TextView tvBookTitle;
        @BindView(R.id.tv_book_chapter)
        TextView tvBookChapter;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.mview)
        View mview;

        private BookXiaofeiInfo book;

        public VH(View itemView) {
            super(itemView);
            // The whole row is the click target. A tap before the first bind finds book null and
            // is ignored in onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object object, int position) {
            if (object != null) {
                book = (BookXiaofeiInfo) object;
                // An empty or missing bookName writes an empty title, so a recycled row does not
                // keep the previous book's name.
                if (StringUtils.isNotEmpty(book.bookName)) {
                    tvBookTitle.setText(book.bookName);
                } else {
                    tvBookTitle.setText("");
                }
                // createTime is rendered by DateUtils with the pattern year-month-day hour:minute.
                tvTime.setText(DateUtils.format(book.createTime, "yyyy-MM-dd HH:mm"));
            }
            // An empty coverImage clears the drawable, so a recycled row does not show the
            // previous image.
            if (StringUtils.isNotEmpty(book.coverImage)) {
                ImageLoader.getInstance().loadImage(context, book.coverImage, imgFengmian);
            } else {
                imgFengmian.setImageDrawable(null);
            }
            // A minSeq of -1 selects the fixed 整本购买 label. Any other value builds 购入 + count + 章,
            // so a count of 5 gives 购入5章.
            if (book.minSeq == -1) {
                tvBookChapter.setText("整本购买");
            } else {
                tvBookChapter.setText("购入" + book.count + "章");
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (book != null) {
                    listener.onItemClick(book);
                }
            }
        }
    }

    /**
     * Always 0; getItemViewType and getFooterPosition both offset positions by it.
     */
    public int getHeaderCount() {
        return 0;
    }


    /**
     * The footer comes right after the rows: 0 headers and 10 items put it at position 10.
     */
    private int getFooterPosition() {
        return getHeaderCount() + items.size();
    }

    /**
     * Refreshes every row rather than only the footer position.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

}
