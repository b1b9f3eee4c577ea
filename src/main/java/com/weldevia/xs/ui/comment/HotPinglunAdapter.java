/*
 * Feeds a RecyclerView with hot-comment rows followed by one footer row, and sets up a
 * three-column grid in which every row spans all three columns. Position maps to type in
 * getItemViewType: data positions come first, then the footer at the index equal to the comment
 * count, with the header count fixed at 0. onCreateViewHolder and onBindViewHolder delegate to
 * createHolder and bindViewHolder, which pick a DataVH or FooterViewHolder and call its bind. A
 * data row opens the reply screen for its comment; the footer notifies whichever footer and item
 * listeners have been set.
 */
package com.weldevia.xs.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门评论适配器
 */
public class HotPinglunAdapter extends RecyclerView.Adapter {
    /**
     * Type codes returned by getItemViewType and matched in createHolder.
     */
    private static final int TYPE_DATA = 2;
    private static final int TYPE_FOOTER = 3;
    private FooterClickListener footerClickListener;
    /**
     * Adapter-owned list; setComments refills it instead of keeping the caller's list.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private ItemClickListener itemClickListener;

    /**
     * Installs a layout manager on the given RecyclerView, replacing any it had, so the adapter
     * and its list are tied together from construction.
     */
    public HotPinglunAdapter(final Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(this.context);
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                switch (type) {
                    // Every type, footer included, spans all 3 columns, so the grid shows one item
                    // per row.
                    default:
                        return 3;
                }
            }
        });
        this.recyclerView.setLayoutManager(layoutManager);

    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_DATA:
                viewHolder = new DataVH(inflater.inflate(R.layout.item_hotpinglun, parent, false));
                break;
            case TYPE_FOOTER:
                View footerView = LayoutInflater.from(context).inflate(R.layout.item_commen_footer_shuping, parent, false);
                viewHolder = new FooterViewHolder(footerView);
                break;
        }
        return viewHolder;
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            // The footer has no data; its bind ignores the null.
            viewHolder.bind(null);
        } else if (type == TYPE_DATA) {
            // With 0 headers the index equals the position, so position 4 reads comments.get(4);
            // the size check leaves the holder unbound when the index is out of range.
            int index = position - getHeaderCount();
            if (index < comments.size()) {
                viewHolder.bind(comments.get(index));
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = comments.size();
        // For example 5 comments give 6 items with the footer at position 5, while an empty list
        // gives 0 items and no footer.
        count = comments.size() > 0 ? count + 1 : count;//有数据时多加一项底部footer
        return count;
    }

    @Override
    public int getItemViewType(int i) {
        int headerCount = getHeaderCount();
        // Data occupies the half-open range from headerCount to headerCount + size; with 5
        // comments positions 0 to 4 are data and 5 is the footer.
        if (i >= headerCount && i < headerCount + comments.size()) {
            return TYPE_DATA;
        } else if (i == getFooterPosition()) {
            return TYPE_FOOTER;
        }
        return -1;
    }

    /**
     * 更新数据
     */
    public void setComments(List<CommentInfo> data) {
        // A null argument keeps the current rows but still triggers a full refresh.
        if (data != null) {
            comments.clear();
            comments.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFooterClickListener(FooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    private int getHeaderCount() {
        return 0;
    }

    private int getFooterPosition() {
        return getHeaderCount() + comments.size();
    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Lets the AutoLayout library adapt the item view's dimensions before subclasses bind
            // their fields.
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bind(Object object);
    }

    public class DataVH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.roundedImg1)
        ImageView roundedImg1;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.tv_context)
        TextView tvContext;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.img_zan)
        ImageView imgZan;
        @BindView(R.id.tv_zan)
        TextView tvZan;
        @BindView(R.id.ll_zan)
        LinearLayout llZan;
        @BindView(R.id.img_huifu)
        ImageView imgHuifu;
        @BindView(R.id.tv_huifu)
        TextView tvHuifu;
        @BindView(R.id.ll_huifu)
        LinearLayout llHuifu;
        @BindView(R.id.img_fengmian)
        ImageView imgFengmian;
        @BindView(R.id.tv_booktitle)
        TextView tvBooktitle;
        @BindView(R.id.tv_bookauto)
        TextView tvBookauto;
        CommentInfo comment;

        public DataVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind, since ratingBar is null until then.
            adjustRatingBarHeight(context, ratingBar, R.drawable.ic_shuxiang_huangxing_shi);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object object) {
            // A null object leaves the row showing whatever it held before.
            if (null == object) return;
            comment = (CommentInfo) object;
            if (StringUtils.isNotEmpty(comment.userName)) {
                name.setText(comment.userName);
            } else {
                name.setText("");
            }
            tvBooktitle.setText(comment.bookName);

            if (StringUtils.isNotEmpty(comment.userIcon)) {
                ImageLoader.getInstance().loadAvatar((Activity) context, comment.userIcon,
                        roundedImg1);
            } else {
                roundedImg1.setImageDrawable(null);
            }
            // Both times are formatted as yyyyMMdd, so characters 0 to 4 are the year and 4 to 8
            // the month and day. Equal year and month-day shows only HH:mm, equal year only shows
            // MM-dd HH:mm, and any other case shows the full date.
            String nowTime = DateUtils.format(System.currentTimeMillis(), "yyyyMMdd");
            String pinlunTime = DateUtils.format(comment.createTime, "yyyyMMdd");
            if (nowTime.substring(0, 4).equals(pinlunTime.substring(0, 4)) && nowTime.substring(4, 8).equals(pinlunTime.substring(4, 8))) {
                time.setText(DateUtils.format(comment.createTime, "HH:mm"));
            } else if (nowTime.substring(0, 4).equals(pinlunTime.substring(0, 4))) {
                time.setText(DateUtils.format(comment.createTime, "MM-dd  HH:mm"));
            } else {
                time.setText(DateUtils.format(comment.createTime, "yyyy-MM-dd  HH:mm"));

            }

            if (StringUtils.isNotEmpty(comment.content)) {
                tvContext.setText(comment.content);
            } else {
                tvContext.setText("");
            }
            ratingBar.setRating(comment.rating);

            // A liked comment gets the zan2 icon and the 1296db text colour; otherwise the plain
            // icon and 949faa.
            if (comment.isZan) {
                imgZan.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_shuxiang_pl_zan2));
                tvZan.setTextColor(context.getResources().getColor(R.color.commen_1296db));
            } else {
                imgZan.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_shuxiang_pl_zan));
                tvZan.setTextColor(context.getResources().getColor(R.color.commen_949faa));
            }

            // Appending an empty string turns the counts into text before setText.
            tvZan.setText(comment.praise + "");
            tvHuifu.setText(comment.comment + "");
        }

        @Override
        public void onClick(View v) {
            // Uses the comment stored by the last bind; context is cast to Activity, so the
            // adapter must be built with an Activity.
            ReplyCommentActivity.start((Activity) context, comment);
        }
    }


    class FooterViewHolder extends BaseViewHolder implements View.OnClickListener {
        public FooterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object object) {
        }

        @Override
        public void onClick(View v) {
            // Both listeners are optional and each is called if set; the item listener receives
            // TYPE_FOOTER, that is 3.
            if (footerClickListener != null) {
                footerClickListener.onFooterClick();
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(TYPE_FOOTER);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void adjustRatingBarHeight(Context context, RatingBar mRatingBar, int source)
    {
        // Decodes the drawable only to read its pixel height; the RatingBar must already have
        // layout params, which it gets when inflated against a parent.
        Bitmap mStarBitmap = BitmapFactory.decodeResource(context.getResources(), source);
        int height = mStarBitmap.getHeight();
        ViewGroup.LayoutParams layoutParams = mRatingBar.getLayoutParams();
        layoutParams.height = height;
        mRatingBar.setLayoutParams(layoutParams);
    }

    public interface FooterClickListener{
        void onFooterClick();
    }

    public interface ItemClickListener{
        void onItemClick(int type);
    }
}
