/*
 * Shows MassageInfo entries as title-only rows followed by one trailing footer, whose look follows
 * loadState. Paging works through updateItems: page 1 replaces the rows and other pages append,
 * each followed by a full refresh. setLoadState changes the footer the same way. Tapping a row
 * opens MsgDetailActivity for the message bound to it, rate-limited by ClickUtils.canClick.
 */
package com.weldevia.xs.ui.main.My;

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
import com.weldevia.xs.bean.lty.BookXiaofeiInfo;
import com.weldevia.xs.bean.lty.MassageInfo;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */

public class XitongAdapter extends RecyclerView.Adapter {

    /**
     * The two type codes must differ so the footer gets its own holder and recycling pool;
     * FOOTER_TYPE is public.
     */
    private static final int ITEM_TYPE = 0;
    public static final int FOOTER_TYPE = 20;

    /**
     * Never null: it is created in the constructor and afterwards only cleared or appended to.
     */
    private List<MassageInfo> items;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Footer state 0 to 3 as handled in bindHolder; it starts at 2, which hides loadLayout.
     */
    private int loadState = 2;

    public XitongAdapter(Context context) {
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
        // Positions inside getItemCount only produce these two codes, so holder is set in
        // practice.
        if (viewType == ITEM_TYPE) {
            holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_commen_xiaoxi, parent, false));
        } else if (viewType == FOOTER_TYPE) {
            View v = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout,
                    parent, false);
            holder = new FooterViewHolder(v);
        }
        return holder;
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        // The type comes from the position, so the footer cast relies on the footer always being
        // the last position.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE) {
            // With no header the position indexes items directly.
            holder.bind(items.get(position), position);
        } else if (viewType == FOOTER_TYPE) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // Any value outside 0 to 3 leaves the footer views as last set.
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
        // One extra slot for the footer: 4 messages give 5 positions, and an empty list still
        // shows the footer.
        return (items != null ? items.size() : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // With 0 headers and 4 items, positions 0 to 3 are rows and 4 is the footer; -1 is
        // returned for anything else.
        return position >= headerCount && position < (headerCount + items.size()) ? ITEM_TYPE :
                position == getFooterPosition() ? FOOTER_TYPE : -1;
    }

    public void updateItems(List<MassageInfo> items, int pageNum) {

        // A null list leaves the rows unchanged but still refreshes, for example to redraw the
        // footer.
        if (items != null) {
            // Page 1 replaces the rows, while any other page appends, so pages must arrive in
            // order and only once.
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
            // Binding in the base constructor fills subclass @BindView fields before the subclass
            // constructor body runs.
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bind(Object object, int position);
    }

    //加载更多
    public class FooterViewHolder extends BaseViewHolder{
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
            ButterKnife.bind(this, itemView);
        }

        @Override
        void bind(Object object, int position) {
        }
    }

    public class VH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.view_bottom)
        View viewBottom;

        /**
         * The last bound message, read by onClick so a tap opens whatever the recycled row
         * currently shows.
         */
        MassageInfo message;

        public VH(View itemView) {
            super(itemView);
            // The whole row takes taps; a tap before the first bind finds message null and does
            // nothing.
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object object, int position) {
            if (object != null) {
                message = (MassageInfo) object;
                // An empty title clears tvTitle.
                if (StringUtils.isNotEmpty(message.title)){
                    tvTitle.setText(message.title);
                } else {
                    tvTitle.setText("");
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (message != null){
                // canClick gates rapid repeated taps from opening several detail screens.
                if (ClickUtils.canClick()) {
                    // The cast requires that the adapter was built with an Activity as its
                    // context.
                    MsgDetailActivity.start((Activity)context, message);
                }
            }
        }
    }

    /**
     * Always 0; getItemViewType and getFooterPosition both add it to their positions.
     */
    public int getHeaderCount() {
        return 0;
    }

    private int getFooterPosition() {
        // The footer follows the last row: 4 items with no header put it at position 4.
        return getHeaderCount() + items.size();
    }

    public void setLoadState(int loadState) {
        // Redraws every row to reflect the new footer state, not just the footer.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

}
