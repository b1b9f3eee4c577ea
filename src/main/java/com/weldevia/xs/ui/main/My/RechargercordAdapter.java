/*
 * Shows a list of recharge records followed by one footer row whose text and spinner reflect a
 * load state. Callers feed records through updateItems, which replaces or appends them, and set
 * the footer's look through setLoadState; both redraw every row. getItemViewType maps positions to
 * record rows or the footer, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * then either hands the record to the holder's bind or drives the footer from loadState.
 */
package com.weldevia.xs.ui.main.My;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.PayRecords;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RechargercordAdapter extends RecyclerView.Adapter<RechargercordAdapter.BaseViewHolder> {

    /**
     * The two view type ids must differ; getItemViewType returns them and onCreateViewHolder
     * switches on them.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 20;

    /**
     * MODE_REFRESH serves as an updateItems mode and also, like MODE_DEFAULT and the STATE_
     * values, as a loadState value read by the footer switch.
     */
    public static final int MODE_REFRESH = 1;

    private static final int MODE_DEFAULT = 0;

    public static final int STATE_HIDDEN = 2; // 隐藏
    public static final int STATE_NO_MORE = 3; // 没有更多数据
    /**
     * Starts hidden, so the footer row exists but its load layout is gone until setLoadState
     * changes it.
     */
    private int loadState = STATE_HIDDEN;

    private Context context;

    private OnLoadMoreListener listener;


    /**
     * Adapter-owned list: updateItems copies the caller's elements in, so later edits to the
     * caller's list do not show until the next update.
     */
    private List<PayRecords> items = new ArrayList<>();

    public RechargercordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        if (viewType == TYPE_ITEM) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // only for its layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_frag_ad_chongzhi, parent, false);
            holder = new RechargeRecordViewHolder(view);

        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            holder = new FooterViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // The type is recomputed from position; with no header, position is also the index into
        // items.
        int viewType = getItemViewType(position);

        if (viewType == TYPE_ITEM) {
            holder.bind(items.get(position));

        } else if (viewType == TYPE_FOOTER) {
            FooterViewHolder vh = (FooterViewHolder) holder;
            switch (loadState) {
                // Idle: layout shown, spinner hidden, with the pull-up prompt.
                case MODE_DEFAULT:
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    vh.pbLoad.setVisibility(View.GONE);
                    vh.tvLoadText.setText("上拉加载更多");
                    break;
                case MODE_REFRESH:
                    vh.tvLoadText.setText("正加载更多...");
                    vh.pbLoad.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    break;
                // The whole load layout is gone, so the spinner's visibility set here has no
                // visible effect.
                case STATE_HIDDEN:
                    vh.pbLoad.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.GONE);
                    break;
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
        // One extra row is always added for the footer: 10 records give 11 rows, and an empty list
        // gives 1.
        int count = items != null ? items.size() : 0;
        //footer
        count += 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records, positions 0 to 2 are records, 3 is the footer, and any other position
        // yields -1.
        int headerCount = getHeaderCount();
        if (position >= headerCount
                && position < (headerCount + items.size())) {
            return TYPE_ITEM;
        } else if (position == getFooterPosition()) {
            return TYPE_FOOTER;
        }
        return -1;
    }

    public void updateItems(List<PayRecords> items, int mode) {
        if (items != null) {
            // MODE_REFRESH replaces the list; any other mode appends to it.
            if (mode == MODE_REFRESH) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items.addAll(items);
            }
        }

        // Runs even when items is null, so the footer still redraws.
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;

    }

    public int getHeaderCount() {
        return 0;
    }

    private int getFooterPosition() {
        return getHeaderCount() + items.size();
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // A full refresh rebinds the footer, which is the only row that reads loadState.
        notifyDataSetChanged();
    }

    /**
     * Common base so onBindViewHolder can call bind on any holder; every holder's root view is
     * passed to AutoUtils.auto once when it is created.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);

        }

        abstract void bind(Object item);
    }

    /**
     * The footer draws nothing from an item; its three views are set by the adapter in
     * onBindViewHolder, and bind and onClick do nothing.
     */
    public class FooterViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;
        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;


        public FooterViewHolder(View itemView) {
            super(itemView);
            // Binding here fills pbLoad, tvLoadText and loadLayout before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);


        }

        @Override
        void bind(Object item) {

        }

        @Override
        public void onClick(View view) {

        }
    }

    public class RechargeRecordViewHolder extends BaseViewHolder {

        private TextView orderNoText;
        private TextView statusText;
        private TextView timeText;
        private TextView payWayText;
        private TextView amountText;
        private PayRecords payRecord;

        public RechargeRecordViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused each time the row is rebound.
            orderNoText = (TextView) itemView.findViewById(R.id.tv_order);
            statusText = (TextView) itemView.findViewById(R.id.pay_stutas);
            timeText = (TextView) itemView.findViewById(R.id.time);
            payWayText = (TextView) itemView.findViewById(R.id.pay_way);
            amountText = (TextView) itemView.findViewById(R.id.pay_jine);

        }

        /**
         * Order number, status and pay method are cleared first. Other fields are written only when
         * their value is present and otherwise keep the text they last held.
         */
        @Override
        void bind(Object item) {

            if (item != null) {

                // A null item keeps the record from the previous bind.
                payRecord = (PayRecords) item;

            }

            // Clearing first keeps a recycled row from showing the previous record's order, status
            // or pay method.
            orderNoText.setText("");
            statusText.setText("");
            payWayText.setText("");
            if (StringUtils.isNotEmpty(payRecord.outTradeNo)) {
                orderNoText.setText(payRecord.outTradeNo);
            }

            // Status codes 0-3 map to pending, success, failure and cancelled. Other codes leave
            // the label empty.
            if (payRecord.status != null) {
                switch (payRecord.status) {
                    case 0:
                        statusText.setText("未完成");
                        break;
                    case 1:
                        statusText.setText("成功");
                        break;
                    case 2:
                        statusText.setText("失败");
                        break;
                    case 3:
                        statusText.setText("取消");
                        break;
                }
            }

            // A time of zero or less is skipped.
            if (payRecord.createTime > 0) {
                timeText.setText(DateUtils.format(payRecord.createTime, "yyyy-MM-dd HH:mm:ss"));
            }

            // Types 1 and 5 both show the WeChat label and 2 shows Alipay. Other types leave the
            // label empty.
            if (payRecord.type != null) {
                switch (payRecord.type) {
                    case 1:
                        payWayText.setText("微信支付");
                        break;
                    case 2:
                        payWayText.setText("支付宝支付");
                        break;
                    case 5:
                        payWayText.setText("微信支付");
                        break;
                }
            }

            // The stored price is divided by 100 and shown with two decimal places.
            if (payRecord.price != null) {
                // Dividing by 100.0 keeps the fraction: 1999 gives 19.99, where integer division
                // would give 19. Locale.US makes the separator a dot on every device.
                amountText.setText(String.format(Locale.US, "%.2f", payRecord.price / 100.0));
            }


        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
