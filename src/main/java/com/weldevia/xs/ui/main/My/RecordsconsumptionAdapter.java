/*
 * Lists consumption records, each row showing book name, chapter, coin amount and time, with a
 * footer row after the last record that reflects a load state. Records enter through updateItems
 * and the footer state through setLoadState, and each is followed by a full redraw. Positions
 * below items.size() bind a ConsumptionViewHolder, and the position equal to items.size() binds
 * the footer.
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
import com.weldevia.xs.bean.lty.ConsumptionInfo;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordsconsumptionAdapter extends RecyclerView.Adapter<RecordsconsumptionAdapter.BaseViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 20;

    public static final int MODE_REFRESH = 1;
    private static final int MODE_DEFAULT = 0;
    public static final int STATE_HIDDEN = 2; // 隐藏
    public static final int STATE_NO_MORE = 3; // 没有更多数据
    /**
     * Any of the four mode and state values may be stored; the footer switch in onBindViewHolder
     * handles each, and the initial value hides the load layout.
     */
    private int loadState = STATE_HIDDEN;

    private Context context;

    private OnLoadMoreListener listener;


    private List<ConsumptionInfo> items = new ArrayList<>();

    public RecordsconsumptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        if (viewType == TYPE_ITEM) {
            // Record rows use their own layout; the footer layout is shared with the recharge
            // adapter.
            View view = LayoutInflater.from(context).inflate(R.layout.item_xiaofei_ad, parent, false);
            holder = new ConsumptionViewHolder(view);

        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            holder = new FooterViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        if (viewType == TYPE_ITEM) {
            // The footer position equals items.size(), so items.get is only reached for valid
            // record indices.
            holder.bind(items.get(position));

        } else if (viewType == TYPE_FOOTER) {
            FooterViewHolder vh = (FooterViewHolder) holder;
            switch (loadState) {
                case MODE_DEFAULT:
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    vh.pbLoad.setVisibility(View.GONE);
                    vh.tvLoadText.setText("上拉加载更多");
                    break;
                // Loading: spinner shown beside the loading text.
                case MODE_REFRESH:
                    vh.tvLoadText.setText("正加载更多...");
                    vh.pbLoad.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case STATE_HIDDEN:
                    vh.pbLoad.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.GONE);
                    break;
                // End of data: spinner hidden and the no-more text shown.
                case STATE_NO_MORE:
                    vh.pbLoad.setVisibility(View.GONE);
                    vh.tvLoadText.setText("暂无更多数据");
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    break;

            }

        }

    }

    @Override
    public int getItemCount() {
        // items is never reassigned, so the null check always takes the size; the +1 is the
        // footer.
        int count = items != null ? items.size() : 0;
        //footer
        count += 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // With 5 records, positions 0 to 4 are TYPE_ITEM, 5 is TYPE_FOOTER, and 6 or higher gives
        // -1.
        if (position >= headerCount
                && position < (headerCount + items.size())) {
            return TYPE_ITEM;
        } else if (position == getFooterPosition()) {
            return TYPE_FOOTER;
        }
        return -1;
    }

    /**
     * A null list changes nothing but still redraws. A non-null list replaces the data under
     * MODE_REFRESH and is appended under any other mode.
     */
    public void updateItems(List<ConsumptionInfo> items, int mode) {
        if (items != null) {
            if (mode == MODE_REFRESH) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items.addAll(items);
            }
        }

        notifyDataSetChanged();
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;

    }

    public int getHeaderCount() {
        return 0;
    }

    private int getFooterPosition() {
        // The footer follows the last record because the header count is 0.
        return getHeaderCount() + items.size();
    }

    public void setLoadState(int loadState) {
        // Redraws all rows so the footer picks up the new state.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Runs for every holder, footer and record alike, before the subclass constructor
            // finds its views.
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);

        }

        abstract void bind(Object item);
    }

    public class FooterViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;
        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;


        public FooterViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);


        }

        @Override
        void bind(Object item) {

        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holds four text views found once by id; bind fills them from one ConsumptionInfo.
     */
    public class ConsumptionViewHolder extends BaseViewHolder {

        private TextView bookNameText;
        private TextView coinText;
        private TextView timeText;
        private TextView descText;
        private ImageView coverImage;
        private ConsumptionInfo consumption;

        public ConsumptionViewHolder(View itemView) {
            super(itemView);
            bookNameText = (TextView) itemView.findViewById(R.id.tv_book_name);
            coinText = (TextView) itemView.findViewById(R.id.tv_rawed);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            descText = (TextView) itemView.findViewById(R.id.tv_bookdes);

            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * The book name and description are cleared when absent. The coin and time are written
         * only when present and otherwise keep the recycled view's earlier text.
         */
        @Override
        void bind(Object item) {

            // The item must be a ConsumptionInfo; any other type fails on this cast.
            consumption = (ConsumptionInfo) item;

            if (StringUtils.isNotEmpty(consumption.bookName)) {
                bookNameText.setText(consumption.bookName);
            } else {
                bookNameText.setText("");
            }

            // descText first takes the book name, and the chapter check below replaces it when a
            // chapter name exists. With book A and chapter B the row shows B; with no chapter it
            // shows A.
            if(StringUtils.isNotEmpty(consumption.bookName)) {
                descText.setText(consumption.bookName);
            } else {
                descText.setText("");
            }


            // -1 marks a missing coin amount. For 30 the text becomes [30]: the bracket is joined
            // before String.valueOf, which then just returns the string.
            if (consumption.bookCoin!=-1){
                coinText.setText("["+String.valueOf(consumption.bookCoin+"]"));
            }
            // Formatted as the date, then 24-hour time to the second.
            if (consumption.createTime > 0) {
            timeText.setText(DateUtils.format(consumption.createTime, "yyyy-MM-dd HH:mm:ss"));
            }

            if(StringUtils.isNotEmpty(consumption.chapterName)) {
                descText.setText(consumption.chapterName);
            }
        }

    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
