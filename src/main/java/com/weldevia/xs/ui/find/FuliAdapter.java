/*
 * Supplies the activity list's rows: one row for each AllActivior, plus one trailing footer row.
 * getItemCount adds the footer to the list size, and getItemViewType maps a position to a row or
 * the footer. createHolder inflates the matching layout, and bindViewHolder fills a row or sets
 * the footer's look from loadState. updateItems and setLoadState both redraw the whole list.
 * Tapping a row opens the activity's web page unless the activity's type is 4.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.AllActivior;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.weldevia.xs.webview.ActiviorWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class FuliAdapter extends RecyclerView.Adapter {
    /**
     * Only compared against the value getItemViewType returns, so any value distinct from
     * TYPE_ITEM works.
     */
    public static final int TYPE_FOOTER = 20;
    private static final int TYPE_ITEM = 0;

    private List<AllActivior> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /**
     * Footer mode used in bindViewHolder: 0 pull-up hint, 1 loading, 2 hidden, 3 no more data.
     */
    private int loadState = 2;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only builds BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FuliAdapter(Context context) {
        this.context = context;
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;
        // Any other view type, such as the -1 from getItemViewType, leaves vh null.
        if (viewType == TYPE_ITEM) {
            vh = new  VH(LayoutInflater.from(context).inflate(R.layout.item_fuli, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            View footview = null;
            footview = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            vh = new FooterViewHolder(footview);
        }
        return vh;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ITEM) {
            // Rows are indexed by position directly, which matches getItemViewType only while
            // getHeaderCount returns 0.
            holder.bind(items.get(position), position);
        } else if (viewType == TYPE_FOOTER) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A loadState outside 0 to 3 leaves the footer views as they were last bound.
            switch (loadState) {
                case 0:
                    // pull up to load more
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setText("上拉加载更多");
                    break;

                case 1:
                    // loading more
                    footerViewHolder.tvLoadText.setText("正加载更多...");
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    // footer hidden
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    // no more data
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
        // The +1 is the footer; for example, 3 items give 4 rows, with the footer at position 3.
        int count = (items != null ? items.size() : 0)  + 1;
        //加载更多
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeaderCount();
        // With no headers and 3 items, positions 0 to 2 are rows, 3 is the footer, and any other
        // position gets -1.
        if (position >= numHeaders && position < numHeaders + items.size()) {
            return TYPE_ITEM;
        } else if (position == getFooterPosition()) {
            return TYPE_FOOTER;
        }
        return -1;
    }

    /**
     * Page 1 replaces the list and later pages append; for example, 5 items plus a page 2 of 3
     * give 8. Null data changes nothing but still redraws.
     */
    public void updateItems(List<AllActivior> data, int page) {
        if (data != null) {
            if (page == 1) {
                items.clear();
                items.addAll(data);
            } else {
                items.addAll(data);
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
            // Adjusts the inflated row's view sizes through AutoUtils before any binding.
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bind(Object item, int position);
    }


    public interface OnItemClickListener {
        void onItemClick(NovelBookCollectIntro book);
    }

    //Footer ViewHolder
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

        /**
         * The footer's look is set by bindViewHolder from loadState, so there is nothing to bind
         * here.
         */
        @Override
        void bind(Object item, int position) {

        }
    }

    public class VH extends BaseViewHolder implements View.OnClickListener{
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_miaoshu)
        TextView tvMiaoshu;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.layout_bg)
        RelativeLayout layoutBg;

        /**
         * The last bound activity, read by onClick when the row is tapped.
         */
        private AllActivior item;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object o, int position) {


            // A null object leaves both the views and the item from the previous binding.
            if (o != null) {
                item = (AllActivior)o;
                if (StringUtils.isNotEmpty(item.activityName)){
                    tvName.setText(item.activityName);
                }else{
                    // Text is cleared explicitly because holders are reused, and a recycled row
                    // would otherwise keep the old name.
                    tvName.setText("");
                }

                if (StringUtils.isNotEmpty(item.description)){
                    tvMiaoshu.setText(item.description);
                }else{
                    tvMiaoshu.setText("");
                }

                if (StringUtils.isNotEmpty(item.pic1)){
                    ImageLoader.getInstance().loadImage(context, item.pic1,imgFengmian);
                }else{
                    // Cleared for the same reason, so a reused row shows no stale cover image.
                    imgFengmian.setImageDrawable(null);
                }

                // Types 1 to 3 keep full opacity with their own badge; type 4 and any other value
                // are dimmed to 0.6 and use the ended badge.
                switch (item.type){
                    case 1:
                        //进行中
                        layoutBg.setAlpha(1.0f);
                        imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_faxian_fuli_jinxing));
                        break;
                    case 2:
                        //长期
                        layoutBg.setAlpha(1.0f);
                        imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_faxian_fuli_changqi));
                        break;
                    case 3:
                        //即将
                        layoutBg.setAlpha(1.0f);
                        imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_faxian_fuli_jijiang));
                        break;
                    case 4:
                        //结束
                        layoutBg.setAlpha(0.6f);
                        imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_faxian_fuli_jiesu));
                        break;
                    default:
                        layoutBg.setAlpha(0.6f);
                        imgStatus.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_faxian_fuli_jiesu));
                        break;


                }
            }


        }

        @Override
        public void onClick(View v) {

           // A row with no bound item only toasts, and ClickUtils.canClick rejects taps that come
           // too fast.
           if (item!=null){
               if(ClickUtils.canClick()){
                   if (item.type.intValue() != 4){
                       // The cast requires the adapter to have been built with an Activity
                       // context, as FuLiActivity does.
                       ActiviorWebViewActivity.start((Activity) context,item);
                   }else{
                       ToastUtils.show("活动已结束");
                   }
               }else{
                   ToastUtils.show("你点击的速度太快了");
               }
           }else{
                ToastUtils.show("没有获取到书本id");
           }
        }
    }

    /**
     * Always 0 here; both getItemViewType and getFooterPosition offset by it.
     */
    public int getHeaderCount(){
        return 0;
    }

    private int getFooterPosition() {
        // With no headers the footer sits just after the last item, at position items.size().
        return getHeaderCount() + items.size();
    }

    /**
     * Redraws every row, not just the footer, whenever the mode changes.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

}
