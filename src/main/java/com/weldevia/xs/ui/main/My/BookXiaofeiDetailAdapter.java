/*
 * Drives a RecyclerView that lists one book's spending records under a summary header and above a
 * load-more footer. setData stores the latest BookXiaofeiDetailInfo and either replaces the
 * records (page 1) or appends them. getItemViewType maps positions to header, item and footer
 * types, createItemViewHolder inflates the matching layout, and bindViewHolder fills it. The
 * header reads the shared info field instead of its bind argument, and setLoadState switches what
 * the footer shows. Every change redraws the whole list through notifyDataSetChanged.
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

import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookXiaofeiDetailInfo;
import com.weldevia.xs.bean.lty.ConsumptionInfo;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BookXiaofeiDetailAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched in createItemViewHolder and
     * bindViewHolder; -1 means a position matched none of them.
     */
    private int headerType = 0;
    private int itemType = 1;


    /**
     * The footer's view type code, so it must stay different from headerType and itemType.
     */
    public int footerType = 20;

    private Context context;

    private LoadMoreListener loadMoreListener;
    /**
     * Footer mode read in bindViewHolder: 0 shows the load layout with a text prompt, 1 adds the
     * progress bar, 2 hides the load layout, and 3 shows the foot layout instead. It starts at 2,
     * so the load layout stays hidden until setLoadState changes it.
     */
    private int loadState = 2;

    private List<ConsumptionInfo> records = new ArrayList<>();
    private BookXiaofeiDetailInfo info;


    public BookXiaofeiDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Inflates the layout for one of the three type codes with attachToRoot false, because
     * RecyclerView attaches rows itself. Any other viewType, such as -1, leaves holder null.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == headerType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_frag_bookxiaohuidetail_header, parent, false);
            holder = new HeaderVH(view);
        } else if (viewType == itemType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_frag_bookxiaohuidetail_context, parent, false);
            holder = new VH(view);
        } else if (viewType == footerType) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    /**
     * Recomputes the type from position rather than reading the holder's own type, so the branch
     * taken follows getItemViewType for the current data.
     */
    public void bindViewHolder(final BaseViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == headerType) {
            holder.bind(null, position);
        } else if (type == itemType) {
            // Rows are offset by the header: with info set, position 2 maps to records index 1.
            // The bounds check skips binding when the index falls past the list.
            int index = position - getHeaderItemCount();
            if (index < records.size()) {
                holder.bind(records.get(index), position);
            }
        } else if (type == footerType) {
            // Each case sets only the views it names, so views a case leaves out keep the
            // visibility set by an earlier mode.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (loadState) {
                case 0:
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setText("上拉加载更多");
                    break;
                case 1:
                    footerViewHolder.tvLoadText.setText("正加载更多...");
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.GONE);

                    break;
                case 3:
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
        // One slot is always reserved for the footer, and one more for the header once info
        // exists: with info and 3 records the count is 5.
        int count = 1 + records.size();
        if (info != null) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // Worked example with info set and 3 records: position 0 is the header, 1 to 3 are items
        // because headerEndIndex is 1, and 4 equals getFooterPosition, so it is the footer.
        int viewType = -1;
        if (position == getBaseHeaderCount()) {
            viewType = headerType;
        } else {
            int headerEndIndex = getHeaderItemCount();
            if (position >= headerEndIndex && position < headerEndIndex + records.size()) {
                viewType = itemType;
            } else if (position == getFooterPosition()) {
                viewType = footerType;
            }
        }
        return viewType;
    }

    /**
     * Drops a zero fraction. For 12.0, rounding gives 12, the difference is 0 and "12" is
     * returned. For 12.5 the difference is 0.5, so "12.5" is kept.
     */
    public String formatNumber(double number) {
        long temp = Math.round(number);
        double n = temp - number;
        if (n == 0) {
            return String.valueOf((long) number);
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * Null data changes nothing but still redraws. Page 1 clears the old rows before adding, so a
     * refresh replaces the list; later pages append. In both cases info is overwritten with that
     * page's response.
     */
    public void setData(BookXiaofeiDetailInfo data, int pageNumber) {

        if (data != null) {
            info = data;
            if (pageNumber == 1) {
                records.clear();
                records.addAll(data.payRecords);
            } else {
                records.addAll(data.payRecords);
            }
        }
        notifyDataSetChanged();
    }


    public void setLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }


    /**
     * Positions before the summary header. It is fixed at 0, so the header sits at position 0 and
     * getHeaderItemCount adds one for it when info is set.
     */
    public int getBaseHeaderCount() {
        return 0;
    }


    public int getHeaderItemCount() {
        int count = getBaseHeaderCount();
        if (info != null) {
            count += 1;
        }
        return count;
    }

    /**
     * 获取footerView的位置
     */
    private int getFooterPosition() {
        return getHeaderItemCount() + records.size();
    }

    /**
     * Takes one of the footer modes 0 to 3 handled in bindViewHolder; other values leave the
     * footer's views as they were. It redraws every row, not only the footer.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Shared holder. Its annotated fields are bound on construction, so subclasses can use them in
     * bind at once; AutoUtils.auto is then applied to the whole row view.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bind(Object data, int position);
    }

    public class HeaderVH extends BaseViewHolder {
        @BindView(R.id.tv_chapter)
        TextView tvChapter;
        @BindView(R.id.tv_prize)
        TextView tvPrize;
        @BindView(R.id.tangdou)
        TextView tangdou;
        @BindView(R.id.jiahao)
        TextView jiahao;
        @BindView(R.id.tv_shuquan)
        TextView tvShuquan;
        @BindView(R.id.shuquan)
        TextView shuquan;

        public HeaderVH(View itemView) {
            super(itemView);
        }

        /**
         * Ignores data and reads the adapter's info. When both totals are positive, both amounts
         * and the jiahao view between them are shown; when only one is positive, that amount is
         * shown alone. If neither is positive, no branch runs and the views keep their earlier
         * text and visibility.
         */
        @Override
        void bind(Object data, int position) {
            if (info != null) {
                tvChapter.setText("" + info.count);

                if (info.sumBookCoin > 0 && info.sumTicket > 0) {
                    tvPrize.setText(formatNumber(info.sumBookCoin));
                    tvShuquan.setText(formatNumber(info.sumTicket));
                    tvShuquan.setVisibility(View.VISIBLE);
                    shuquan.setVisibility(View.VISIBLE);
                    tangdou.setVisibility(View.VISIBLE);
                    tvPrize.setVisibility(View.VISIBLE);
                    jiahao.setVisibility(View.VISIBLE);
                } else if (info.sumBookCoin > 0) {
                    tvPrize.setText(formatNumber(info.sumBookCoin));
                    tvShuquan.setVisibility(View.GONE);
                    shuquan.setVisibility(View.GONE);
                    tangdou.setVisibility(View.VISIBLE);
                    tvPrize.setVisibility(View.VISIBLE);
                    jiahao.setVisibility(View.GONE);
                } else if (info.sumTicket > 0) {
                    tvShuquan.setText(formatNumber(info.sumTicket));
                    tvShuquan.setVisibility(View.VISIBLE);
                    shuquan.setVisibility(View.VISIBLE);
                    tangdou.setVisibility(View.GONE);
                    tvPrize.setVisibility(View.GONE);
                    jiahao.setVisibility(View.GONE);
                }
            }
        }
    }

    public class VH extends BaseViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_bookcoin)
        TextView tvBookcoin;

        private ConsumptionInfo item;


        public VH(View itemView) {
            super(itemView);
        }

        /**
         * Each text is set only when its value is present: an empty chapterName, a non-positive
         * createTime or zero amounts leave that view as it was. When both amounts are positive,
         * the combined form lists ticket first and then bookCoin.
         */
        @Override
        void bind(Object data, int position) {
            if (data != null) {
                item = (ConsumptionInfo) data;
                if (StringUtils.isNotEmpty(item.chapterName)) {
                    tvName.setText(item.chapterName);
                }
                if (item.createTime > 0) {
                    tvTime.setText(DateUtils.format(item.createTime, "yyyy-MM-dd HH:mm"));
                }
                if (item.bookCoin > 0 && item.ticket > 0) {
                    tvBookcoin.setText("- (" + item.ticket + "书券+" + item.bookCoin + "糖豆)");
                } else if (item.bookCoin > 0) {
                    tvBookcoin.setText("- " + item.bookCoin + "糖豆");
                } else if (item.ticket > 0) {
                    tvBookcoin.setText("- " + item.ticket + "书券");
                }
            }

        }


    }

    /**
     * footerView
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

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object item, int position) {

        }

        @Override
        public void onClick(View v) {

        }
    }

}
