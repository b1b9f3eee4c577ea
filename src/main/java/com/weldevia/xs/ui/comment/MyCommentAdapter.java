/*
 * Shows the user's comments in a RecyclerView. updateComments replaces the backing list and
 * triggers a full redraw. RecyclerView then asks onCreateViewHolder for holders, which inflates a
 * DataVH row for view type 0, and onBindViewHolder hands each CommentInfo to the holder's bind.
 * The per-comment display state lives on the CommentInfo itself: the expanded text, the liked flag
 * and the like count. Clicks change that state and call notifyDataSetChanged so every row rebinds.
 * The context must be an Activity, since image loading and screen launches cast it.
 */
package com.weldevia.xs.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.DateUtils;
import com.weldevia.xs.DrawableSpan;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的评论 Adapter
 **/
public class MyCommentAdapter extends RecyclerView.Adapter {

    private OnListChangedListener listener;
    private Context context;
    /**
     * This is the type that createCommentViewHolder handles. It equals the default 0 that
     * RecyclerView reports because getItemViewType is not overridden here, so every row gets a
     * DataVH.
     */
    private int viewType = 0;
    private int footerViewType = 0X02;
    /**
     * Backing list that starts empty; updateComments refills it in place.
     */
    private List<CommentInfo> comments = new ArrayList<>();

    public MyCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCommentViewHolder only produces CommentViewHolder
        // subclasses.
        bindViewHolder((CommentViewHolder) holder, position);
    }

    /**
     * Common base for the row holders. Every item view goes through AutoUtils.auto on creation,
     * and bind receives the list element as a plain Object, so each subclass casts it itself.
     */
    abstract class CommentViewHolder extends RecyclerView.ViewHolder {
        public CommentViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bind(Object o);
    }

    /**
     * Inflates item_commen_myshuping without attaching it to parent, since RecyclerView attaches
     * rows itself, and wraps it in a DataVH when type matches viewType. For any other type no view
     * is made and null is returned.
     */
    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int type) {
        CommentViewHolder holder = null;
        if (type == viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_commen_myshuping, parent, false);
            holder = new DataVH(itemView);
        }
        return holder;
    }

    /**
     * Passes the CommentInfo at position. Position must lie within 0 to getItemCount()-1, or
     * List.get throws.
     */
    public void bindViewHolder(CommentViewHolder holder, int position) {
        holder.bind(comments.get(position));
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    /**
     * 数据
     */
    public class DataVH extends CommentViewHolder implements View.OnClickListener {

        @BindView(R.id.roundedImg1)
        ImageView roundedImg1;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.tv_context)
        TextView tvContext;
        @BindView(R.id.tv_form_title)
        TextView tvFormTitle;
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
        @BindView(R.id.view_bottom)
        View viewBottom;
        /**
         * The item most recently passed to bind. Every listener reads this field at click time, so
         * it acts on whichever comment the recycled holder currently shows.
         */
        CommentInfo comment;

        public DataVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object o) {
            // A null item leaves every view as it was after the previous binding.
            if (o != null) {
                comment = (CommentInfo) o;
                if (StringUtils.isNotEmpty(comment.userName)) {
                    name.setText(comment.userName);
                } else {
                    name.setText("");
                }
                if (StringUtils.isNotEmpty(comment.bookName)) {
                    // The colour span starts at index 2, the 《 mark, so only the 来自 prefix keeps
                    // the default colour. For book name AB, the text 来自《AB》 has length 7 and the
                    // span covers 2 to 7.
                    String bookTitle = "来自《" + comment.bookName + "》";

                    SpannableString styledText = new SpannableString(bookTitle);
                    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#4184f4")), 2, bookTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvFormTitle.setText(styledText);
                } else {
                    tvFormTitle.setText("");
                }
                if (StringUtils.isNotEmpty(comment.userIcon)) {
                    // Casts context to Activity for the loader. An empty icon clears the image so
                    // a recycled row does not keep the previous user's avatar.
                    ImageLoader.getInstance().loadImage((Activity) context, comment.userIcon, roundedImg1);
                } else {
                    roundedImg1.setImageDrawable(null);
                }

                // Both timestamps are formatted as yyyyMMdd, so characters 0 to 4 hold the year
                // and 4 to 8 hold the month and day. A matching year and day shows only HH:mm, a
                // matching year alone shows MM-dd  HH:mm, and a different year shows the full
                // date.
                String currentDate = DateUtils.format(System.currentTimeMillis(), "yyyyMMdd");
                String commentDate = DateUtils.format(comment.createTime, "yyyyMMdd");
                if (currentDate.substring(0, 4).equals(commentDate.substring(0, 4))) {
                    if (currentDate.substring(4, 8).equals(commentDate.substring(4, 8))) {//同一天内
                        time.setText(DateUtils.format(comment.createTime, "HH:mm"));
                    } else {//不同一天内
                        time.setText(DateUtils.format(comment.createTime, "MM-dd  HH:mm"));
                    }
                } else {//不同一年
                    time.setText(DateUtils.format(comment.createTime, "yyyy-MM-dd  HH:mm"));
                }
                if (StringUtils.isNotEmpty(comment.content)) {
                    // Texts of 80 characters or fewer are shown whole and reset isDesLength, so
                    // the expanded flag only matters for longer texts.
                    if (comment.content.length() <= 80) {
                        tvContext.setText(comment.content);
                        comment.isDesLength = false;
                    } else {
                        // An expanded comment shows its full text with one clickable span over all
                        // of it, which opens the reply screen.
                        if (comment.isDesLength) {
                            String dec = comment.content;

                            SpannableStringBuilder ssb = new SpannableStringBuilder(dec);

                            setReplyClickSpan(dec, ssb);
                            tvContext.setText(ssb);

                        } else {
                            DrawableSpan expandIcon = new DrawableSpan(context, R.drawable.ic_pl_zhankai);

                            // Keeps 80 characters plus five dots, 85 in all. The last two dots,
                            // indices 83 to 85, are drawn as the expand icon and take the expand
                            // click, while indices 0 to 83 open the reply screen, so the two spans
                            // never overlap.
                            String dec = comment.content.substring(0, 80) + ".....";
                            SpannableStringBuilder ssb = new SpannableStringBuilder(dec);
                            ssb.setSpan(expandIcon, dec.length() - 2, dec.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            setExpandSpan(dec, ssb);
                            setReplySpan(dec, ssb);

                            tvContext.setText(ssb);
                        }
                        // Without LinkMovementMethod the TextView would not deliver taps to its
                        // ClickableSpans.
                        tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    tvContext.setText("");
                }

                if (comment.isZan) {
                    imgZan.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_pl_dianzan_selected));
                    tvZan.setTextColor(context.getResources().getColor(R.color.commen_4184f4));
                } else {
                    imgZan.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_pl_dianzan_nor));
                    tvZan.setTextColor(context.getResources().getColor(R.color.commen_b0b0b0));
                }
                // Counts are turned into strings by concatenation. Passing the int directly to
                // setText would make it be read as a string resource id.
                tvZan.setText("" + comment.praise);
                tvHuifu.setText("" + comment.comment);

                // A new listener is set on each bind. It only moves a comment from not liked to
                // liked, updating the flag and count on the CommentInfo before the request is
                // sent, and it redraws the list without waiting for the server reply.
                llZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when ClickUtils.canClick() returns true.
                        if (ClickUtils.canClick()) {
                            if (!comment.isZan) {
                                comment.isZan = true;
                                comment.praise = comment.praise + 1;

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
                    }
                });
            }
        }

        //处理点击事件
        private void setReplyClickSpan(String dec, SpannableStringBuilder ssb) {
            // Covers the whole expanded text, from 0 to its length, and opens the reply screen for
            // the current comment.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.canClick()) {
                        ReplyCommentActivity.start((Activity) context, comment);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Replaces the default link look with the commen_threethree colour and no
                    // underline.
                    ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                    ds.setUnderlineText(false);
                }
            };

            ssb.setSpan(clickableSpan, 0, dec.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //处理点击事件
        private void setReplySpan(String dec, SpannableStringBuilder ssb) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.canClick()) {
                        ReplyCommentActivity.start((Activity) context, comment);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                    ds.setUnderlineText(false);
                }
            };

            // Ends two characters short of the text, so it stops where the expand span begins.
            ssb.setSpan(clickableSpan, 0, dec.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        private void setExpandSpan(String dec, SpannableStringBuilder ssb) {
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // The check makes expansion one-way. After notifyDataSetChanged, the rebind
                    // takes the isDesLength branch and shows the full text.
                    if (!comment.isDesLength) {
                        comment.isDesLength = true;
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                    ds.setUnderlineText(false);
                }
            };
            ssb.setSpan(span, dec.length() - 2, dec.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        @OnClick({R.id.tv_form_title})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_form_title:
                    if (ClickUtils.canClick()) {
                        // Opens the detail screen of the commented book using comment.bookId.
                        BookDetailActivity.start((Activity) context, comment.bookId);
                    }
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Tapping anywhere else on the row opens the reply screen for the bound comment.
            if (ClickUtils.canClick()) {
                ReplyCommentActivity.start((Activity) context, comment);
            }
        }
    }

    /**
     * 底部状态
     */
    public class FooterViewHolder extends CommentViewHolder {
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
         * Footer rows carry no item data, so bind leaves their views unchanged.
         */
        @Override
        void bind(Object o) {

        }
    }

    /**
     * Click target for the adapter-level binding in MyCommentAdapter_ViewBinding; it takes no
     * action.
     */
    @OnClick({R.id.tv_form_title})
    public void onViewClicked() {
    }

    /**
     * 调整数據源
     */
    public void updateComments(List<CommentInfo> commentInfos, int curPage) {
        // A null list keeps the current contents but still redraws, while a non-null list replaces
        // them. curPage is not read.
        if (commentInfos != null) {
            comments.clear();
            comments.addAll(commentInfos);
        }
        notifyDataSetChanged();
    }

    public interface OnListChangedListener {
        void onListChanged();
    }

    public void setListener(OnListChangedListener listener) {
        this.listener = listener;
    }
}
