/*
 * Feeds a RecyclerView with an optional header row, one row per TangdouInfo and a footer row that
 * is always present. Positions run header first (once setHeaderView was called), then items, then
 * the footer, and getItemCount, getItemViewType and bindViewHolder all derive from that order.
 * setItems replaces the list on page 1 and appends on later pages; setFooterState picks how the
 * footer looks. Every holder binds its views and runs AutoUtils scaling in the shared base
 * constructor.
 */
package com.weldevia.xs.ui.tangdou;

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
import com.weldevia.xs.bean.lty.BookcouponsInfo;
import com.weldevia.xs.bean.lty.TangdouInfo;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TangDouDetailAdapter extends RecyclerView.Adapter {
    /**
     * setItems copies elements into this list with addAll, so the caller's list object is not
     * kept.
     */
    private List<TangdouInfo> items=new ArrayList<>();
    private Context context;
    private View headerView;//头布局

    // 0: 上拉加载更多, 1: 正在加载, 2: 隐藏, 3: 全部加载完
    private int footerState = 2;
    private static final int TYPE_HEADER = 0;  // Header 类型
    private static final int TYPE_ITEM = 1;  //Item 类型
    public static final int TYPE_FOOTER = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder builds only BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder) viewHolder, position);

    }
    /**
     * 优惠券点击监听
     */
    private OnCouponClickListener onCouponClickListener;

    /**
     * 构造方法
     */
    public TangDouDetailAdapter(Context context) {
        this.context = context;

    }

    /**
     * 设置header
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * The header holder wraps the single headerView given by the activity; item and footer rows
     * are inflated fresh for each holder.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;

        if (viewType == TYPE_HEADER) {
            viewHolder = new HeaderViewHolder(headerView);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tangdou, parent, false);
            viewHolder = new ConTextVH(view);
        } else if (viewType == TYPE_FOOTER) {
            View foot = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            viewHolder = new FooterViewHolder(foot);
        }

        return viewHolder;
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {

        int viewType = getItemViewType(position);

        if (viewType == TYPE_HEADER) {
            viewHolder.bind(null);
        } else if (viewType == TYPE_ITEM) {
            // Example: with a header, position 3 maps to items.get(2); the bounds check skips
            // binding if the index runs past the list end.
            int realPosition = position - getHeaderItemCount();
            if (realPosition < items.size()) {
                viewHolder.bind(items.get(realPosition));

            }
        } else if (viewType == TYPE_FOOTER) {   // 脚布局
            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
            // State 0 shows text without the spinner, 1 shows text with it, and 3 shows the foot
            // layout instead of the text. State 2 only hides loadLayout, leaving the other views
            // as the last state set them.
            switch (footerState) {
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
                default:
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Always counts the footer: 5 items with a header give 7 rows, and an empty list with a
        // header gives 2.
        return items.size() + (headerView == null ? 0 : 1) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // getHeaderCount is 0, so the header can sit only at position 0.
        if (headerView != null && getHeaderCount() == position) {
            return TYPE_HEADER;
        }
        // Item rows fill the half-open range from getHeaderItemCount up to that plus items.size().
        if(items.size() > 0){
            int first = getHeaderItemCount();
            int end = first + items.size();
            if (position >= first && position < end) {
                return TYPE_ITEM;
            }
        }

        if(getFooterPosition() == position){
            return TYPE_FOOTER;
        }

        return -1;
    }

    public void setItems(List<TangdouInfo> items,int pageIndex) {
        // notifyDataSetChanged redraws every row, the footer included, after the replace or
        // append.
        if (pageIndex == 1) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置优惠券点击监听
     */
    public void setOnCouponClickListener(OnCouponClickListener onCouponClickListener) {
        this.onCouponClickListener = onCouponClickListener;
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getHeaderItemCount() {
        // 1 when a header is set, else 0; it serves as the position of the first item.
        return getHeaderCount() + (headerView == null ? 0 : 1);
    }

    /**
     * 获取脚部view的位置
     */
    private int getFooterPosition() {
        // Example: a header plus 5 items puts the footer at position 6, the last index of
        // getItemCount's 7.
        return getHeaderItemCount() + this.items.size();
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // Rebinding all rows is what makes the footer show the new state, since its views are set
        // only in bindViewHolder.
        notifyDataSetChanged();
    }


    /**
     * 优惠券点击监听接口
     */
    public interface OnCouponClickListener {
        void onCouponClick(BookcouponsInfo bookcouponsInfo);
    }

    public  abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
            // Binding here fills the @BindView fields of every subclass, and AutoUtils.auto then
            // scales the inflated view.
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
        }

         /**
          * Receives the row's TangdouInfo, or null for the header.
          */
         abstract void bind(Object object);
    }

    /**
     * 普通ViewHolder
     */
    public class ConTextVH extends BaseViewHolder {
        private TangdouInfo info;

        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.fuhao)
        TextView fuhao;
        @BindView(R.id.view1)
        View view1;

        public ConTextVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object object) {

            // A null object leaves the holder's views as they were.
            if (object != null) {
                info = (TangdouInfo) object;
                // An empty type clears the name view.
                if(StringUtils.isNotEmpty(info.type)){
                    name.setText(info.type);
                }else {
                    name.setText("");
                }
                // Positive amounts get a plus sign; zero and negatives print as they are. The
                // (int) cast drops any fraction toward zero, so 12.7 would print as +12 followed
                // by 糖豆.
                if(info.bookCoin > 0){
                    number.setText("+" + (int)info.bookCoin + "糖豆");
                }else {
                    number.setText((int)info.bookCoin + "糖豆");
                }

                // createTime is formatted by DateUtils with a pattern running from year to second.
                time.setText(DateUtils.format(info.createTime,"yyyy.MM.dd HH:mm:ss"));
            }

        }
    }

    /**
     * bind does nothing here; the activity fills the header's views directly.
     */
    public class HeaderViewHolder extends BaseViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void  bind(Object object){}
    }

    public class FooterViewHolder extends BaseViewHolder {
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
        void bind(Object object) {
        }


    }

}
