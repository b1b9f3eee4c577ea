/*
 * Lists reward records in a RecyclerView followed by exactly one footer row showing the load-more
 * state. getItemCount is the record count plus one. getItemViewType maps positions 0 to size-1 to
 * TYPE_ITEM and position size to TYPE_FOOTER. createHolder inflates a layout by type, and
 * bindViewHolder either fills a record row or sets the footer's view visibilities from loadState.
 * Callers feed data through addDashangList and move the footer through setLoadState. Both redraw
 * the whole list, so the footer is rebound with the current state.
 */
package com.weldevia.xs.ui.reward;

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
import com.weldevia.xs.bean.lty.DashangInfolist;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DashangDetailsAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ITEM = 0;

    /**
     * Must differ from TYPE_ITEM, since getItemViewType and createHolder tell rows apart only by
     * comparing these values.
     */
    public static final int TYPE_FOOTER = 20;

    private List<DashangInfolist> dashangList = new ArrayList<>();
    private Context context;

    private OnLoadMoreListener loadMoreListener;

    /**
     * Starts at 2, so the footer is hidden until setLoadState picks another state. Valid values
     * are those listed on setLoadState.
     */
    private int loadState = 2;

    public DashangDetailsAdapter(Context context) {
        this.context = context;
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than the two handled; see getItemViewType for why only
        // those two reach here.
        BaseViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_dashanglist_ad, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ITEM) {
            // The list index is the position minus getHeaderCount, which is the position itself
            // while that count is 0.
            holder.bind(dashangList.get(position), position);
        } else if (viewType == TYPE_FOOTER) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A loadState outside 0 to 3 matches no case and leaves the recycled footer's views as
            // they were.
            switch (loadState) {
                case 1:// 正在加载
                    footerViewHolder.tvLoadText.setText("正加载更多...");
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    // Loading state: spinner and "loading" text are shown, and the no-more view is
                    // hidden.
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 0:// 正在等待加载
                    // Waiting state: text prompts the user to pull up, with no spinner.
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setText("上拉加载更多");
                    break;
                case 2:// 隐藏加载更多
                    (footerViewHolder).pbLoad.setVisibility(View.VISIBLE);
                    // Hiding loadLayout takes the load area off screen. The line before only
                    // touches pbLoad, and tvLoadText and foot keep whatever visibility they had.
                    footerViewHolder.loadLayout.setVisibility(View.GONE);
                    break;
                case 3:// 显示没有更多啦
                    (footerViewHolder).pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.GONE);
                    // No-more state: foot is shown while the spinner and status text are hidden.
                    footerViewHolder.foot.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds only BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        int size = dashangList != null ? dashangList.size() : 0;
        // The extra slot is the footer, so an empty list still yields one row: position 0, typed
        // as footer.
        return size + 1;
    }

    // 获取item的类型
    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();

        // With 3 records, positions 0 to 2 are items and position 3 equals getFooterPosition, so
        // it is the footer.
        if (position >= headerCount && position < headerCount + dashangList.size()) {// item
            return TYPE_ITEM;
        } else if (position == getFooterPosition()) {// footer
            return TYPE_FOOTER;
        }
        // Reached only for positions past the footer, which getItemCount keeps RecyclerView from
        // requesting. In practice every holder is a VH or a FooterViewHolder.
        return -1;
    }

    public class VH extends BaseViewHolder {

        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_giftname)
        TextView tvGiftname;
        @BindView(R.id.tv_bookcion)
        TextView tvBookcion;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_book_name)
        TextView tvBookName;

        private DashangInfolist dashangInfo;

        /**
         * View binding and scaling already happen in the BaseViewHolder constructor.
         */
        public VH(View v) {
            super(v);
        }

        @Override
        void bind(Object object, int position) {
            if (object != null) {
                dashangInfo = (DashangInfolist) object;

                // Missing names set empty text so a recycled row does not keep the previous
                // record's values.
                if (StringUtils.isNotEmpty(dashangInfo.bookName)) {
                    tvBookName.setText(dashangInfo.bookName);
                } else {
                    tvBookName.setText("");
                }

                tvNumber.setText("x" + dashangInfo.num);
                // createTime is rendered with DateUtils using a minute-precision pattern.
                tvTime.setText(DateUtils.format(dashangInfo.createTime, "yyyy-MM-dd HH:mm"));

                if (StringUtils.isNotEmpty(dashangInfo.giftName)) {
                    tvGiftname.setText(dashangInfo.giftName);
                } else {
                    tvGiftname.setText("");
                }

                // A reward of -1 leaves the cost blank; otherwise cost is reward times num. For
                // example, reward 10 and num 3 shows "- 30糖豆".
                if (dashangInfo.reward != -1) {
                    int reward = dashangInfo.reward * dashangInfo.num;
                    tvBookcion.setText("- " + reward + "糖豆");
                } else {
                    tvBookcion.setText("");
                }
            }
        }
    }

    /**
     * page 1 replaces the data (pull to refresh); any other value appends it (load more). A
     * null list keeps the data but still redraws.
     */
    public void addDashangList(List<DashangInfolist> list, int page) {

        if (list != null) {
            if (page == 1) {// 下拉刷新
                // Clearing before addAll keeps a refresh of page 1 from duplicating the rows
                // already shown.
                dashangList.clear();
                dashangList.addAll(list);
            } else {// 上拉加载更多
                dashangList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    // 获取header的数量
    public int getHeaderCount() {
        // Fixed at 0; both the item range in getItemViewType and getFooterPosition are offset by
        // it.
        return 0;
    }

    private int getFooterPosition() {
        // The footer sits right after the last record, e.g. position 5 with 5 records.
        return getHeaderCount() + dashangList.size();
    }

    /**
     * 设置上拉加载状态
     *
     * @param loadState 0.正在等待加载....1.正在加载.... 2.隐藏加载更多 3.显示没有更多啦
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // A full redraw makes RecyclerView rebind the footer so the new state shows at once.
        notifyDataSetChanged();
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            // Binding in the shared constructor ensures every subclass's @BindView fields are set
            // before bind is first called.
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
        }

        abstract void bind(Object object, int position);
    }

    public class FooterViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;
        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.foot)
        LinearLayout foot;
        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;
        @BindView(R.id.imgNoDate)
        ImageView imgNoDate;

        public FooterViewHolder(View view) {
            super(view);
        }

        /**
         * The footer ignores the bound object; its content comes from loadState in bindViewHolder.
         */
        @Override
        void bind(Object object, int position) {

        }

        @Override
        public void onClick(View v) {

        }
    }
}
