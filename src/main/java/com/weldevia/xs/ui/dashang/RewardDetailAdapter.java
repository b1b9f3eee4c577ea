/*
 * Supplies the rows for a reward-detail list: an optional header view, one row per reward record,
 * and a load-more footer that is always counted. getItemViewType maps a position to a row kind
 * using the offsets from getBaseCount, getContentStart and getFooterPosition. createHolder builds
 * a matching holder, and bindHolder fills it, drawing reward rows from the rewards list and the
 * footer's look from footerState. loadRewards and setFooterState change that shared state and then
 * refresh the whole list.
 */
package com.weldevia.xs.ui.dashang;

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
import com.weldevia.xs.bean.lty.NovelRewardInfoVo;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardDetailAdapter extends RecyclerView.Adapter {
    private View headerView;

    private List<NovelRewardInfoVo> rewards;
    /**
     * Row kind codes; no kind uses 1, and positions matching none of them get -1 from
     * getItemViewType.
     */
    private int typeHeader = 0;

    private int typeContent = 2;
    private int typeFooter = 3;
    // 0 上拉加载更多, 1 正在加载更多, 2 隐藏foot, 3 没有更多了
    private int footerState = 2;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for every holder createHolder builds, since all three holder classes
        // extend BindableViewHolder.
        bindHolder((BindableViewHolder) holder,position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
    private  Context context;
    public RewardDetailAdapter(Context context){
        // Starts with an empty list so counts and positions work before any data arrives.
        this.rewards = new ArrayList<>();
        this.context = context;
    }
    /**
     * Doesn't refresh the list; a header set after rows are shown appears only at the next
     * notifyDataSetChanged, for example from loadRewards.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }


    public BindableViewHolder createHolder(ViewGroup parent, int viewType) {
        BindableViewHolder holder = null;

        if (viewType == typeHeader) {

            // The header row reuses the single view passed to setHeaderView rather than inflating
            // one.
            holder = new HeaderViewHolder(headerView);
        } else if (viewType == typeContent) {

            // Inflated against parent without attaching, so the row gets the parent's layout
            // params and RecyclerView attaches it.
            holder = new ConTextVH(LayoutInflater.from(context).inflate(R.layout.item_dashangmingxi_context, parent, false));
        } else if (viewType == typeFooter) {

            holder = new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false));
        }
        return holder;
    }


    public void bindHolder(BindableViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == typeHeader) {

            holder.bind(null, 0);
        } else if (viewType == typeContent) {
            // Example: with a header and getBaseCount 0, position 1 gives dataIndex 0, the first
            // reward.
            int dataIndex = position - getContentStart();
            if (dataIndex < rewards.size()) {
                holder.bind(rewards.get(dataIndex), dataIndex);
            }
        } else if (viewType == typeFooter) {
            // The footer holder's own bind does nothing; its look is set here from footerState,
            // and any other state value leaves the views as last shown.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (footerState) {

                case 1://正在加载
                    footerViewHolder.tvLoadText.setText("正加载更多...");
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);

                    break;
                case 0://上拉加载更多
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setText("上拉加载更多");

                    break;
                case 2://隐藏
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.GONE);

                    break;
                case 3://没有更多了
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
        // The footer is counted even with no rewards, so an empty list still shows one footer row.
        int footerCount = 1;
        int dataCount = rewards.size() > 0 ? rewards.size() : 0;
        int headCount = headerView != null ? 1 : 0;

        // Example: header set and 3 rewards give 3 + 1 + 1 = 5 rows.
        return dataCount + footerCount + headCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        // With getBaseCount 0 the header is position 0; the 5-row example maps to header 0,
        // rewards 1 to 3, footer 4.
        if (headerView != null && getBaseCount() == position) {

            return typeHeader;
        } else if (rewards.size() > 0) {
            int dataStart = getContentStart();
            if (position >= dataStart && position < dataStart + rewards.size()) {

                return typeContent;
            } else if (position == getFooterPosition()) {
                viewType = typeFooter;
            }
        } else if (position == getFooterPosition()) {
            viewType = typeFooter;
        }
        return viewType;
    }


    /**
     * action 1 replaces the list, as on a fresh load; any other value appends a page. A null list
     * changes nothing, but the list is still refreshed.
     */
    public void loadRewards(List<NovelRewardInfoVo> newrewards, int action) {
        if (newrewards != null) {
            if (action == 1) {
                rewards.clear();
                rewards.addAll(newrewards);
            } else {
                rewards.addAll(newrewards);
            }

        }
        notifyDataSetChanged();
    }


    public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

        abstract void bind(Object data, int position);

        public BindableViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the subclass's @BindView fields through its matching
            // ViewBinding class, so every holder has its views before bind is called.
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }
    }


    /**
     * Number of positions before the header; every other offset is computed from it.
     */
    public int getBaseCount() {
        return 0;
    }

    public class HeaderViewHolder extends BindableViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        void bind(Object data, int position) {
        }
    }


    public int getContentStart() {

        return getBaseCount() + (headerView != null ? 1 : 0);
    }


    public int getFooterPosition() {
        // Example: no header and 4 rewards put the footer at position 4, the last row.
        return getContentStart() + rewards.size();
    }


    public void setFooterState(int state) {
        // Redraws every row, not only the footer, because it calls notifyDataSetChanged.
        footerState = state;
        notifyDataSetChanged();

    }


    public class ConTextVH extends BindableViewHolder {


        @BindView(R.id.bd_dahsnag_name)
        TextView bdDahsnagName;
        @BindView(R.id.tv_number_mag)
        TextView tvNumberMag;
        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.giftname)
        TextView giftname;
        @BindView(R.id.tv_time)
        TextView tvTime;
        /**
         * Last record bound to this row.
         */
        private NovelRewardInfoVo item;


        public ConTextVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object data, int position) {


            // With null data the row keeps whatever it showed before.
            if (data != null) {
                item = (NovelRewardInfoVo) data;

                if (position == 0) {
                    view1.setVisibility(View.VISIBLE);
                } else {
                    view1.setVisibility(View.VISIBLE);

                }
                // An empty name or gift name clears the view's text, so a recycled row does not
                // show the previously bound item's text.
                if (StringUtils.isNotEmpty(item.userName)) {
                    bdDahsnagName.setText(item.userName);
                } else {
                    bdDahsnagName.setText("");
                }
                if (StringUtils.isNotEmpty(item.giftName)) {
                    giftname.setText(item.giftName);
                } else {
                    giftname.setText("");
                }
                // Shows the gift count with a leading x, e.g. num 5 gives x5.
                tvNumberMag.setText("x" + item.num);

                tvTime.setText(DateUtils.formatTime(item.createTime));


            }
        }

    }


    public class FooterViewHolder extends BindableViewHolder implements View.OnClickListener {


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
        public void onClick(View v) {

        }

        @Override
        void bind(Object data, int position) {}
    }


}
