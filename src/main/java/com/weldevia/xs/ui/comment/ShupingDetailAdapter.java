/*
 * Shows a paged list of CommentInfo items in a RecyclerView, with one load-more footer row after
 * the comments. setComments replaces the list on page 1 and appends on other pages, and
 * setLoadState picks which footer views show; both redraw the whole list. getItemViewType maps a
 * position to data or footer, createHolder inflates the matching row, and bindHolder fills it.
 * DataVH writes the user, time, rating, like count and text, and trims text longer than 80
 * characters behind an expand icon. The like and expand states are stored on the CommentInfo
 * objects themselves, so they survive row recycling and full redraws.
 */
package com.weldevia.xs.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.DrawableSpan;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShupingDetailAdapter extends RecyclerView.Adapter {
    private LoadMoreListener listener;
    private Context context;
    private static final int TYPE_DATA = 0;
    /**
     * Any value distinct from TYPE_DATA works, since createHolder and bindHolder only compare
     * against these two constants.
     */
    public static final int TYPE_FOOTER = 20;
    /**
     * Footer state read by bindHolder: 0 shows the pull-up text, 1 adds the progress bar, 2 hides
     * the load layout, and 3 shows the foot view. It starts at 2, so the load layout begins
     * hidden.
     */
    private int loadState = 2;
    /**
     * Created once here and afterwards only cleared or appended to, so data rows index it directly
     * by adapter position.
     */
    private List<CommentInfo> comments = new ArrayList<>();

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public ShupingDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    /**
     * Returns null for any type other than the two constants. getItemViewType gives -1 only for
     * positions past the footer, which getItemCount does not expose.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        if (viewType == TYPE_DATA) {
            holder = new DataVH(LayoutInflater.from(context).inflate(
                    R.layout.item_commen_shuping, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.load_more_footview_layout, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }


    /**
     * Derives the type from the position rather than from the holder. Data rows then index
     * comments by position directly, which holds because getHeaderCount is 0.
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == TYPE_DATA) {
            holder.bind(comments.get(position));
        } else if (type == TYPE_FOOTER) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            // Values outside 0–3 leave the footer views as the previous bind set them.
            switch (loadState) {
                case 0:// 默认上拉加载更多
                    viewHolder.loadLayout.setVisibility(View.VISIBLE);
                    viewHolder.pbLoad.setVisibility(View.GONE);
                    viewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    viewHolder.foot.setVisibility(View.GONE);
                    viewHolder.tvLoadText.setText("上拉加载更多");
                    break;
                case 1:// 加载更多中
                    viewHolder.tvLoadText.setText("正加载更多...");
                    viewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    viewHolder.foot.setVisibility(View.GONE);
                    viewHolder.pbLoad.setVisibility(View.VISIBLE);
                    viewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:// 隐藏组件
                    viewHolder.pbLoad.setVisibility(View.VISIBLE);
                    viewHolder.loadLayout.setVisibility(View.GONE);
                    break;
                case 3:// 没有更多数据了
                    viewHolder.pbLoad.setVisibility(View.GONE);
                    viewHolder.tvLoadText.setVisibility(View.GONE);
                    viewHolder.foot.setVisibility(View.VISIBLE);
                    viewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, so an empty list still has a count of 1 and shows only the
        // footer.
        return (comments != null ? comments.size() : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with no headers and 3 comments, positions 0–2 fall in the data range and
        // position 3 equals getFooterPosition, which gives TYPE_FOOTER.
        int headerCount = getHeaderCount();

        if (position >= headerCount && position < headerCount + comments.size()) {
            return TYPE_DATA;
        } else if (position == getFooterPosition()) {
            return TYPE_FOOTER;
        }

        return -1;
    }

    /**
     * Page 1 replaces the list and any other page appends, so a refresh must pass page 1. A null
     * list leaves the data as it was but still triggers a redraw.
     */
    public void setComments(List<CommentInfo> comments, int page) {
        if (comments != null) {
            if (page == 1) {
                this.comments.clear();
                this.comments.addAll(comments);
            } else {
                this.comments.addAll(comments);
            }
        }
        notifyDataSetChanged();
    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * Receives the item as Object: DataVH casts it to CommentInfo, while FooterViewHolder
         * ignores it.
         */
        abstract void bind(Object data);
    }

    public class DataVH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.roundedImg1)
        ImageView roundedImg1;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.img_jing)
        ImageView imgJing;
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
        /**
         * Holds the comment from the last bind. The click handlers read it at click time, so after
         * recycling they act on the row's current comment.
         */
        CommentInfo comment;


        public DataVH(View view) {
            super(view);
            // Taps on the row itself go to onClick below, which opens the reply screen.
            view.setOnClickListener(this);
        }

        @Override
        void bind(Object data) {
            // A null item leaves the row showing whatever the previous bind set.
            if (data == null) return;
            comment = (CommentInfo) data;
            if (StringUtils.isNotEmpty(comment.userName)) {
                name.setText(comment.userName);
            } else {
                name.setText("");
            }
            if (StringUtils.isNotEmpty(comment.userIcon)) {
                // Casting context to Activity here, and in the reply handlers, requires the
                // adapter to be built with an Activity.
                ImageLoader.getInstance().loadAvatar((Activity) context, comment.userIcon, roundedImg1);
            } else {
                // Clearing the image keeps a recycled row from showing the previous user's avatar.
                roundedImg1.setImageDrawable(null);
            }

            // Any nonzero status shows the imgJing badge.
            if (comment.status != 0) {
                imgJing.setVisibility(View.VISIBLE);
            } else {
                imgJing.setVisibility(View.GONE);
            }

            time.setText(DateUtils.formatTime(comment.createTime));

            if (StringUtils.isNotEmpty(comment.content)) {
                // Texts of up to 80 characters show in full and reset isDesLength, so the flag
                // matters only for longer texts.
                if (comment.content.length() <= 80) {
                    tvContext.setText(comment.content);
                    comment.isDesLength = false;
                } else {
                    // isDesLength true means the text was expanded: the full content shows, with
                    // one reply span covering all of it.
                    if (comment.isDesLength) {
                        String s = comment.content;
                        SpannableStringBuilder builder = new SpannableStringBuilder(s);
                        setReplySpan(s, builder);
                        tvContext.setText(builder);
                    } else {
                        DrawableSpan expandIcon = new DrawableSpan(context, R.drawable.ic_pl_zhankai);
                        // Example: for 100-character content, s is the first 80 characters plus
                        // five dots, 85 characters long. The icon and the expand span both cover
                        // indices 83–85, the last two dots, and the reply span covers 0–83.
                        String s = comment.content.substring(0, 80) + ".....";
                        SpannableStringBuilder builder = new SpannableStringBuilder(s);
                        builder.setSpan(expandIcon, s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setExpandSpan(s, builder);
                        setReplySpanTrimmed(s, builder);
                        tvContext.setText(builder);
                    }

                    // LinkMovementMethod lets the ClickableSpans receive taps. Short texts skip
                    // it.
                    tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                tvContext.setText("");
            }

            // Decodes the star drawable on every bind to set the bar height.
            adjustRatingBarHeight(context, ratingBar, R.drawable.ic_shuxiang_huangxing_shi);
            // The stored rating is halved, so a stored 7 is drawn as 3.5.
            ratingBar.setRating(comment.rating / 2f);
            if (comment.isZan) {
                imgZan.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_pl_dianzan_selected));
                tvZan.setTextColor(context.getResources().getColor(R.color.commen_4184f4));
            } else {
                imgZan.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_pl_dianzan_nor));
                tvZan.setTextColor(context.getResources().getColor(R.color.commen_b0b0b0));
            }

            tvZan.setText(comment.praise + "");
            tvHuifu.setText(comment.comment + "");

            // The handler is recreated on each bind and reads comment only when clicked.
            llZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.canClick()) {
                        // While isZan stays true, further taps return here, so praise rises by at
                        // most one from this row.
                        if (comment.isZan) {
                            return;
                        }
                        // The flag and the count change locally before the request is sent, and
                        // notifyDataSetChanged redraws with the new values. The response never
                        // changes them.
                        comment.isZan = true;
                        comment.praise++;
                        ApiClient.getInstance().praiseComment(comment.id).subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                            @Override
                            public void onSuccess(ApiResponse<Integer> response) {
                                super.onSuccess(response);
                                if (response.isSuccess()) {

                                }
                            }
                        });
                        notifyDataSetChanged();
                    }

                }
            });

        }

        /**
         * Makes the whole expanded text, from 0 to s.length(), a single link that opens the reply
         * screen when ClickUtils.canClick() allows it.
         */
        private void setReplySpan(String s, SpannableStringBuilder builder) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.canClick()) {
                        ReplyCommentActivity.start((Activity) context, comment);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                    ds.setUnderlineText(false);    //去掉下划线
                }
            }, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Stops two characters short of the end, so the last two dots belong only to the expand
         * span. A tap there expands the text instead of opening replies.
         */
        private void setReplySpanTrimmed(String s, SpannableStringBuilder builder) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.canClick()) {
                        ReplyCommentActivity.start((Activity) context, comment);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                    ds.setUnderlineText(false);    //去掉下划线
                }
            }, 0, s.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Covers the icon's two characters. The first tap sets isDesLength and redraws, so the
         * next bind shows the full text; later taps do nothing.
         */
        private void setExpandSpan(String s, SpannableStringBuilder builder) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (!comment.isDesLength) {
                        comment.isDesLength = true;
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                    ds.setUnderlineText(false);    //去掉下划线
                }
            }, s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Opens the reply screen for the bound comment when ClickUtils.canClick() allows it.
         */
        @Override
        public void onClick(View v) {
            if (ClickUtils.canClick()) {
                ReplyCommentActivity.start((Activity) context, comment);
            }
        }


    }


    /**
     * Its bind does nothing; bindHolder sets these views from loadState instead.
     */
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
        void bind(Object data) {

        }
    }

    // Sizes the rating bar to the height of the star drawable
    public void adjustRatingBarHeight(Context context, RatingBar ratingBar, int drawableId) {
        Bitmap mBitmapStar = BitmapFactory.decodeResource(context.getResources(),
                drawableId);
        // The star bitmap's pixel height becomes the bar's layout height, making the bar exactly
        // one star tall.
        int mHeightStar = mBitmapStar.getHeight();

        ViewGroup.LayoutParams lp = ratingBar.getLayoutParams();
        lp.height = mHeightStar;
        ratingBar.setLayoutParams(lp);
    }


    /**
     * Always 0. getItemViewType and getFooterPosition add it, so data starts at position 0.
     */
    public int getHeaderCount() {
        return 0;
    }

    private int getFooterPosition() {
        // The footer sits right after the last comment: with 3 comments it is at position 3.
        return getHeaderCount() + comments.size();
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Redraws the whole list, not only the footer, after storing the new state.
        notifyDataSetChanged();
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }


}
