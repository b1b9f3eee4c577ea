/*
 * Shows recharge options in a RecyclerView, one row per PayInfo, and lets the user pick one.
 * RecyclerView's onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindViewHolder, and each VH fills its row from one PayInfo. Selection state lives in the
 * isSelect flag of the PayInfo objects themselves. addPayInfos adds the caller's objects by
 * reference, so the caller sees those flags change. A tap clears the flag on every item, sets it
 * on the tapped one, reports it to the listener, and redraws the list so only one row looks
 * selected.
 */
package com.weldevia.xs.ui.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.PayInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is only ever appended to by addPayInfos; rows index into it directly.
     */
    private List<PayInfo> payInfos = new ArrayList<>();
    private Context context;
    private boolean enabled;
    private OnSelectListener listener;

    public PayAdapter(Context context) {
        this.context = context;
    }

    public VH createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_ad, parent, false);
        return new VH(view);
    }

    public void bindViewHolder(VH holder, int position) {
        // Position maps straight to the list index because this adapter has no header or footer
        // rows.
        holder.bind(payInfos.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a VH.
        bindViewHolder((VH) holder, position);
    }

    @Override
    public int getItemCount() {
        return payInfos != null ? payInfos.size() : 0;
    }

    /**
     * Appends and never replaces. A null list leaves the data as is but still triggers a redraw.
     */
    public void addPayInfos(List<PayInfo> infos) {
        if (infos != null) {
            payInfos.addAll(infos);
        }
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_prize)
        TextView tvPrize;
        @BindView(R.id.tv_raword)
        TextView tvRaword;
        @BindView(R.id.tv_zengsong)
        TextView tvZengsong;
        @BindView(R.id.img_tuijian)
        ImageView imgTuijian;
        @BindView(R.id.pay_bg_layout)
        RelativeLayout payBgLayout;

        /**
         * Set by bind on each rebind; onClick reads payInfo to know which option was tapped.
         */
        public int position;
        public PayInfo payInfo;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);

            AutoUtils.auto(view);
            view.setOnClickListener(this);
        }

        void bind(Object object, int position) {
            if (object != null) {
                payInfo = (PayInfo) object;
                this.position = position;

                // The badge can show only on the row at position 1, and only while that row is not
                // selected. Row 1 unselected shows it, row 1 selected hides it, and every other
                // row always hides it.
                if (this.position == 1) {
                    if (payInfo.isSelect) {
                        imgTuijian.setVisibility(View.GONE);
                    } else {
                        imgTuijian.setVisibility(View.VISIBLE);
                    }
                } else {
                    imgTuijian.setVisibility(View.GONE);
                }

                // price is divided by 100 before display with the 元 suffix, so the stored value is
                // in hundredths of the shown unit.
                tvPrize.setText(String.valueOf(payInfo.price / 100) + "元");
                tvRaword.setText(String.valueOf(payInfo.bookCoin) + "糖豆");

                // A bonus of 0 hides the bonus label entirely rather than showing a zero amount.
                if (payInfo.additionalBookCoin == 0) {
                    tvZengsong.setVisibility(View.GONE);
                } else {
                    tvZengsong.setVisibility(View.VISIBLE);
                    tvZengsong.setText("+送" + String.valueOf(payInfo.additionalBookCoin) + "书券");
                }

                // The selected state of payBgLayout is what the row's background reacts to, so it
                // must be reset on every bind of a recycled row.
                if (payInfo.isSelect) {
                    payBgLayout.setSelected(true);
                } else {
                    payBgLayout.setSelected(false);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Selection changes only when a listener is set. Without one, a tap still redraws but
            // no flag changes.
            if (listener != null) {
                for (int i = 0; i < payInfos.size(); i++) {
                    payInfos.get(i).isSelect = false;
                }
                payInfo.isSelect = true;
                listener.onSelect(payInfo);
            }
            // A full redraw is needed because the previously selected row, possibly off screen,
            // must lose its selected state too.
            notifyDataSetChanged();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(PayInfo info);
    }
}
