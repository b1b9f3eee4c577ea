/*
 * Adapts the hot-photo list to a RecyclerView. Each photo is a VH row, followed by one footer
 * whose look follows loadState. The activity supplies pages through addPhotos, where page 1
 * replaces and later pages append, and footer state through setLoadState. Both of these refresh
 * the whole list. VH rows format the counts, load the cover, and handle taps: the cover opens
 * details, the like area reports a praise, and the share area calls ShareListener. updateShare
 * later bumps the share count after a successful share.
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
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.HotPhotoInfo;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RetuAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    /**
     * View type for the single position after the last photo.
     */
    public static final int TYPE_FOOTER = 20;

    private List<HotPhotoInfo> photos = new ArrayList<>();
    private Context context;
    /**
     * Replaced by each like request started from a row, so it only holds the most recent one.
     */
    private Subscription subscription;
    private ShareListener shareListener;//分享的回调

    //底部加载状态：0 上拉加载更多，1 正在加载，2 隐藏，3 显示底部视图
    private int loadState = 2;

    public RetuAdapter(Context context, Subscription subscription) {
        this.context = context;
        this.subscription = subscription;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Any view type other than item or footer yields a null holder.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        if (viewType == TYPE_ITEM) {
            baseViewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_retu_one, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            baseViewHolder = new FooterViewHolder(view);
        }
        return baseViewHolder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            holder.bind(photos.get(position), position);
        } else if (type == TYPE_FOOTER) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            // State 0 shows only the "load more" text. State 1 shows the spinner and the "loading"
            // text. State 2 hides loadLayout. State 3 shows only foot. Any other value leaves the
            // footer as it was last bound.
            switch (loadState) {
                case 0:
                    viewHolder.loadLayout.setVisibility(View.VISIBLE);
                    viewHolder.pbLoad.setVisibility(View.GONE);
                    viewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    viewHolder.foot.setVisibility(View.GONE);
                    viewHolder.tvLoadText.setText("上拉加载更多");
                    break;
                case 1:
                    viewHolder.tvLoadText.setText("正加载更多...");
                    viewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    viewHolder.foot.setVisibility(View.GONE);
                    viewHolder.pbLoad.setVisibility(View.VISIBLE);
                    viewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.pbLoad.setVisibility(View.VISIBLE);
                    viewHolder.loadLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    viewHolder.pbLoad.setVisibility(View.GONE);
                    viewHolder.tvLoadText.setVisibility(View.GONE);
                    viewHolder.foot.setVisibility(View.VISIBLE);
                    viewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // With no header and n photos, positions 0 to n-1 are rows and n is the footer. For
        // example, 20 photos give rows 0 to 19 and the footer at 20. Any other position gets -1.
        return position >= headerCount && position < headerCount + photos.size() ? TYPE_ITEM
                : position == getFooterPosition() ? TYPE_FOOTER : -1;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, which is present even when there are no photos; the footer
        // then sits at position 0.
        return (this.photos != null ? this.photos.size() : 0) + 1;
    }

    public void setShareListener(final ShareListener listener) {
        this.shareListener = listener;
    }

    public void addPhotos(List<HotPhotoInfo> photos, int pageIndex) {
        // A null list leaves the data unchanged but still refreshes the views.
        if (photos != null) {
            if (pageIndex == 1) {
                this.photos.clear();
                this.photos.addAll(photos);
            } else
                this.photos.addAll(photos);
        }
        notifyDataSetChanged();
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        abstract void bind(Object data, int pos);

        public BaseViewHolder(View convertView) {
            super(convertView);
            com.zhy.autolayout.utils.AutoUtils.auto(convertView);
        }
    }

    public class FooterViewHolder extends BaseViewHolder
            implements View.OnClickListener {

        @BindView(R.id.imgNoDate)
        ImageView imgNoDate;
        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;
        @BindView(R.id.foot)
        LinearLayout foot;
        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;

        /**
         * Nothing to bind per item; bindViewHolder applies the footer's look from loadState.
         */
        void bind(Object data, int pos) {
        }

        public FooterViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public interface ShareListener {
        public void onShare(HotPhotoInfo photo, String imgUrl);
    }

    public class VH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.img_dianzan)
        ImageView imgDianzan;
        @BindView(R.id.tv_dianzanshu)
        TextView tvDianzanshu;
        @BindView(R.id.dianzan_layout)
        LinearLayout dianzanLayout;
        @BindView(R.id.layout_dianzan)
        RelativeLayout layoutDianzan;
        @BindView(R.id.img_share)
        ImageView imgShare;
        @BindView(R.id.tv_shareshu)
        TextView tvShareshu;
        @BindView(R.id.layout_share)
        RelativeLayout layoutShare;
        @BindView(R.id.view_bottom)
        View viewBottom;


        private HotPhotoInfo photo;


        public VH(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            // Each clickable area goes to onClick, which branches on the view ID.
            layoutShare.setOnClickListener(this);
            layoutDianzan.setOnClickListener(this);
            layoutShare.setOnClickListener(this);
            imgFengmian.setOnClickListener(this);
        }

        void bind(Object data, int pos) {
            if (data != null) {
                photo = (HotPhotoInfo) data;
                // The figure is truncated to one decimal place, not rounded. For example, 123456
                // gives 12 and 3456 / 1000 = 3, shown as "12.3万"; 19999 shows "1.9万"; 250000000
                // shows "2.5亿". Values below 10000 are shown as they are.
                if (photo.praise / 100000000 > 0) {//亿
                    tvDianzanshu.setText((photo.praise / 100000000) + "." + (photo.praise % 100000000 / 10000000) + "亿");
                } else if (photo.praise / 10000 > 0) {//万
                    tvDianzanshu.setText((photo.praise / 10000) + "." + (photo.praise % 10000 / 1000) + "万");
                } else {
                    tvDianzanshu.setText((photo.praise) + "");
                }
                // Same scaling rule as the praise count.
                if (photo.share / 100000000 > 0) {//亿
                    tvShareshu.setText((photo.share / 100000000) + "." + (photo.share % 100000000 / 10000000) + "亿");
                } else if (photo.share / 10000 > 0) {//万
                    tvShareshu.setText((photo.share / 10000) + "." + (photo.share % 10000 / 1000) + "万");
                } else {
                    tvShareshu.setText((photo.share) + "");
                }

                if (StringUtils.isNotEmpty(photo.coverImage)) {
                    ImageLoader.getInstance().loadImage(context, photo.coverImage, imgFengmian);
                } else {
                    // Clears the drawable so a recycled row does not keep the previous photo's
                    // cover.
                    imgFengmian.setImageDrawable(null);
                }
                //赞选择
                if (photo.IsZan) {
                    imgDianzan.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_retu_dianzan_selected));
                } else {
                    imgDianzan.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_retu_dianzan_nor));
                }

                //仅最后一项显示底部视图
                if (photo.id == photos.get(photos.size() - 1).id) {
                    viewBottom.setVisibility(View.VISIBLE);
                } else {
                    viewBottom.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_fengmian:
                    if (photo != null) {
                        // Opening details is throttled by ClickUtils.canClick; a rejected
                        // tap only shows a toast.
                        if (ClickUtils.canClick()) {
                            // The cast requires that the adapter was built with an Activity as its
                            // context, which RetuActivity provides.
                            RetuDetailActivity.start((Activity) context, photo);
                        } else {
                            ToastUtils.show("你点击的速度太快了");
                        }
                    } else {
                        ToastUtils.show("没有获取到书本id");
                    }
                    break;
                // The share count is not changed here; updateShare raises it only after the
                // success event arrives.
                case R.id.layout_share:
                    if (shareListener != null)
                        shareListener.onShare(photo, photo.coverImage);

                    notifyDataSetChanged();
                    break;
                case R.id.layout_dianzan:
                    //发送点赞
                    if (!photo.IsZan) {
                        if (ClickUtils.canClick()) {
                            photo.praise += 1;
                            photo.IsZan = true;
                            subscription = ApiClient.getInstance().addCount(photo.id, "praise").subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                                @Override
                                public void onSuccess(ApiResponse<Integer> response) {
                                    super.onSuccess(response);
                                }
                            });
                        } else {
                            ToastUtils.show("你点击的速度太快了");
                        }
                    } else {
                        ToastUtils.show("你已经点赞过了");
                    }
                    // Rebinds every row so the new count and icon appear.
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 更新分享量
     */
    public void updateShare(HotPhotoInfo shareInfo) {
        // Matching is by ID, so every photo with that ID is incremented, with one refresh per
        // match.
        if (photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                if (shareInfo.id == photos.get(i).id) {
                    photos.get(i).share++;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * No header rows, so photos start at position 0.
     */
    public int getHeaderCount() {
        return 0;
    }

    private int getFooterPosition() {
        return getHeaderCount() + photos.size();
    }

    /**
     * Rebinds the whole list so that the footer picks up the new state.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }
}
