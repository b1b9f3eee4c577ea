/*
 * Feeds a RecyclerView with dated recommendation rows, followed by one footer row whose look
 * follows a numeric load state. Item positions run from getHeaderCount (zero) to items.size() - 1,
 * and the footer sits right after them, so getItemCount is always the data size plus one. Callers
 * supply pages through addData and switch the footer between states with setLoadState; both redraw
 * the whole list. Tapping a row opens the reader for that row's book, subject to a click-rate
 * check.
 */
package com.weldevia.xs.ui.find;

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

import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.bean.lty.TodayInfo;
import com.weldevia.xs.bookread.BookReadActivity;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TodayTuijianAdapter extends RecyclerView.Adapter {


    // 定义数据类型
    private static final int TYPE_ITEM = 0;              // 内容
    public static final int TYPE_FOOTER = 20;            //尾部,显示加载更多

    // 加载状态，默认为 2
    private int loadState;

    /**
     * Used to inflate rows and start the reader; VH.bind casts it to Activity for image loading,
     * so it has to be an Activity whenever a row has a picture.
     */
    private Context context;
    /**
     * 数据
     */
    private List<TodayInfo> items = new ArrayList<>();

    public TodayTuijianAdapter(Context context) {
        // State 2 hides loadLayout, so a new adapter shows no load text until setLoadState changes
        // it.
        this.loadState = 2;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast to BaseViewHolder holds for the two
        // known types.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    // 创建对应类型的 ViewHolder
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        View view = null;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_todaytuijian_one, parent, false);
            return new VH(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(view);
        }
        return viewHolder;
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        // The type is worked out again from position rather than read from the holder. For
        // example, with 3 items, positions 0 to 2 bind items and position 3 is the footer, which
        // reads loadState.
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            holder.bind(items.get(position), position);
        } else if (type == TYPE_FOOTER) {
            FooterViewHolder vh = (FooterViewHolder) holder;
            // State 0 shows the text alone, 1 shows the text with the spinner, 2 hides loadLayout,
            // and 3 shows only foot. Any other value leaves the footer as it was.
            switch (loadState) {
                case 0:
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    vh.pbLoad.setVisibility(View.GONE);
                    vh.tvLoadText.setVisibility(View.VISIBLE);
                    vh.foot.setVisibility(View.GONE);
                    vh.tvLoadText.setText("上拉加载更多");
                    break;
                case 1:
                    vh.tvLoadText.setText("正加载更多...");
                    vh.tvLoadText.setVisibility(View.VISIBLE);
                    vh.foot.setVisibility(View.GONE);
                    vh.pbLoad.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    vh.pbLoad.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    vh.pbLoad.setVisibility(View.GONE);
                    vh.tvLoadText.setVisibility(View.GONE);
                    vh.foot.setVisibility(View.VISIBLE);
                    vh.loadLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer row is counted even when items is empty, so an empty list still has one
        // footer row at position 0.
        int count = (items != null ? items.size() : 0);
        return count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();

        // With 5 items and no header, positions 0 to 4 give TYPE_ITEM, 5 equals getFooterPosition
        // and gives TYPE_FOOTER, and anything else gives -1.
        if (position >= headerCount && position < (headerCount + items.size())) {
            return TYPE_ITEM;
        } else if (position == getFooterPosition()) {
            return TYPE_FOOTER;
        }
        return -1;
    }

    /**
     * 作用:SETLIST，page 为 1 时先清空
     */
    public void addData(List<TodayInfo> list, int page) {
        // A null list changes nothing but still refreshes. Page 1 replaces the list and any other
        // page appends.
        if (list != null) {
            if (page == 1) {
                items.clear();
                items.addAll(list);
            } else {
                items.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 添加listener
     */
    private OnBookSelectListener bookListener;

    public void setOnBookClickListener(OnBookSelectListener bookListener) {
        this.bookListener = bookListener;
    }


    /**
     * 头部数量，当前没有头部
     */
    public int getHeaderCount() {
        // Returning 0 keeps the item index equal to the adapter position, which bindHolder relies
        // on when it calls items.get(position).
        return 0;
    }

    /**
     * 获取尾部位置
     */
    private int getFooterPosition() {
        return getHeaderCount() + items.size();
    }


    public void setLoadState(int loadState) {
        // Redraws every row, not only the footer, so the new state shows at once.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Holds one data row. The TodayInfo from the last bind is remembered so that onClick opens the
     * book of the row as currently shown.
     */
    public class VH extends BaseViewHolder implements View.OnClickListener {

        private TodayInfo todayInfo;
        @BindView(R.id.img_fengmian)
        ImageView imgFengmian;

        @BindView(R.id.tv_miaoshu)
        TextView tvMiaoshu;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.view)
        View view;

        public VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data, int position) {
            if (null != data) {
                // Only the last data row shows view: with 4 items, position 3 shows it and
                // positions 0 to 2 hide it. Setting it on each bind resets recycled rows.
                int viewPosition = items.size() - 1;
                if (position == viewPosition) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                todayInfo = (TodayInfo) data;
                // Empty fields clear the text or image, so a recycled row shows nothing there.
                if (StringUtils.isNotEmpty(todayInfo.description)) {
                    tvMiaoshu.setText(todayInfo.description);
                } else {
                    tvMiaoshu.setText("");
                }
                if (StringUtils.isNotEmpty(todayInfo.picUrl)) {
                    ImageLoader.getInstance()
                            .loadImage((Activity) context, todayInfo.picUrl, imgFengmian);
                } else {
                    imgFengmian.setImageDrawable(null);
                }

                if (StringUtils.isNotEmpty(todayInfo.title)) {
                    tvTitle.setText(todayInfo.title);
                } else {
                    tvTitle.setText("");
                }

                time.setText(DateUtils.format(todayInfo.date, "yyyy年MM月dd日"));

            }

        }

        @Override
        public void onClick(View v) {
            if (null != todayInfo) {
                // ClickUtils.canClick limits the tap rate, and a refused tap only shows a toast.
                // With no bound TodayInfo a different toast appears and nothing opens.
                if (ClickUtils.canClick()) {
                    BookReadActivity.start(context, todayInfo.bookInfo);
                } else {
                    ToastUtils.show("你点击的速度太快了");
                }
            } else {
                ToastUtils.show("没有获取到书本id");
            }


        }
    }

    /**
     * 尾部，加载更多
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


        public FooterViewHolder(View footerView) {
            super(footerView);
        }

        @Override
        void bind(Object data, int position) {
        }

        @Override
        public void onClick(View v) {

        }
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View v) {
            super(v);
            // Binding here sets each subclass's @BindView fields before its own constructor body
            // runs, for example before VH registers its click listener.
            ButterKnife.bind(this, v);
            com.zhy.autolayout.utils.AutoUtils.auto(v);
        }

        /**
         * createHolder and bindHolder handle both row kinds through this method.
         * FooterViewHolder's version does nothing, because bindHolder draws the footer from
         * loadState.
         */
        abstract void bind(Object data, int position);
    }

    public interface OnBookSelectListener {
        void onBookSelected(NovelBookCollectIntro book);
    }
}
