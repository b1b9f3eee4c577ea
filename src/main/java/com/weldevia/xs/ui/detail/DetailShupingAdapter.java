/*
 * Lists a book's comments in a RecyclerView as full-width rows, followed by a single footer row
 * that shows the book's comment count. The header count is zero, so with n comments the rows sit
 * at positions 0..n-1 and the footer at n. getItemViewType, getItemCount and bindItemViewHolder
 * all derive this from the same comments list, which setData clears and refills before a full
 * refresh. Each DataVH renders one CommentInfo: long text is cut short behind an expand span that
 * sets the comment's isDesLength flag and redraws, and taps open ReplyCommentActivity. Footer taps
 * go to the optional OnFooterClickListener.
 */
package com.weldevia.xs.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.DateUtils;
import com.weldevia.xs.DrawableSpan;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.comment.ReplyCommentActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailShupingAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Created once and only cleared and refilled, so the holders' checks against comments.size()
     * always see the current list.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    /**
     * Book whose comment count the footer shows; replaced on every setData call.
     */
    private BookInfo bookInfo;
    private Context context;

    private RecyclerView recyclerView;
    private OnFooterClickListener footerClickListener;
    private OnDataChangedListener dataChangedListener;

    /**
     * View type for comment rows; getItemViewType returns -1 for positions that are neither a
     * comment row nor the footer.
     */
    private static final int TYPE_DATA = 2;

    private static final int TYPE_FOOTER = 3;


    /**
     * Installs the layout manager on the given RecyclerView straight away, so building the adapter
     * also configures the list.
     */
    public DetailShupingAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(this.context);
        // A 3-span grid in which every item takes all 3 spans, so it lays out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this.context, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                switch (type) {
                    default:
                        return 3;
                }
            }

        });
        this.recyclerView.setLayoutManager(manager);
    }


    /**
     * Only the two known view types produce a holder; the footer uses its own layout file.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;
        switch (viewType) {

            case TYPE_DATA:
                View view = inflater.inflate(R.layout.item_commen_shuping, parent, false);
                vh = new DataVH(view);
                break;
            case TYPE_FOOTER:

                View footerView = LayoutInflater.from(context).inflate(R.layout.item_commen_footer_shuping, parent, false);
                vh = new FooterVH(footerView);
                break;
        }
        return vh;
    }

    /**
     * The footer is bound to bookInfo rather than a comment. Comment rows get their index in the
     * list, which is the position minus the header count (zero), and the index is checked against
     * the list size.
     */
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            holder.bind(bookInfo, position);
        }
        else if (type == TYPE_DATA) {
            int index = position - getHeaderCount();
            if (index < comments.size())
                holder.bind(comments.get(index), index);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Five comments give 5 + 1 + 0 = 6 items; an empty list gives 0, because the footer is
        // dropped too.
        return comments.size() + getFooterSize() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // With 5 comments, positions 0 to 4 fall in this range, and position 5 then matches the
        // footer position below.
        if ((position >= headerCount) && (position < (headerCount + comments.size())))
            return TYPE_DATA;

        int footerPosition = getFooterPosition();
        if (position == footerPosition) return TYPE_FOOTER;

        return -1;
    }

    /**
     * A null list leaves the adapter empty. notifyDataSetChanged redraws every row, because the
     * footer text depends on bookInfo as well.
     */
    public void setData(List<CommentInfo> commentInfos, BookInfo bookInfo) {
        this.bookInfo = bookInfo;
        comments.clear();
        if (commentInfos != null) {
            comments.addAll(commentInfos);
        }

        notifyDataSetChanged();
    }

    public void setFooterClickListener(OnFooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setDataChangedListener(OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }


    /**
     * 数据变化监听接口
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

    /**
     * 底部点击监听接口
     */
    public interface OnFooterClickListener {
        /**
         * FooterVH passes the TYPE_FOOTER constant (3) here, not the footer's adapter position.
         */
        void onItemAnimationEnd(int position);
    }


    /**
     * Always zero, so all position arithmetic treats comments as starting at position 0.
     */
    private int getHeaderCount() {
        return 0;
    }

    // the footer is only shown when there are comments
    private int getFooterSize() {
        return comments.size() > 0 ? 1 : 0;
    }

    private int getFooterPosition() {
        // Equals the comment count, so the footer follows the last comment directly.
        return getHeaderCount() + comments.size();
    }

    public class DataVH extends BaseViewHolder implements View.OnClickListener {
        /**
         * Comment last bound to this holder. The click listeners read this field when the tap
         * happens, so they act on whatever comment the recycled holder is currently showing.
         */
        CommentInfo comment;

        /**
         * Index of the comment in the list, which is also its adapter position, since the header
         * count is zero.
         */
        private int position;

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

        @BindView(R.id.img_huifu)
        ImageView imgHuifu;

        @BindView(R.id.tv_huifu)
        TextView tvHuifu;

        @BindView(R.id.ll_huifu)
        LinearLayout llHuifu;

        @BindView(R.id.img_zan)
        ImageView imgZan;

        @BindView(R.id.tv_zan)
        TextView tvZan;

        @BindView(R.id.ll_zan)
        LinearLayout llZan;

        @BindView(R.id.view)
        View view;

        public DataVH(View itemView) {
            super(itemView);
            // Must follow super(itemView): the base constructor binds the views, and ratingBar is
            // still null before that.
            adjustRatingBarHeight(context, ratingBar, R.drawable.ic_shuxiang_huangxing_shi);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data, int position) {
            if (data == null) return;
            this.position = position;

            // Hides the divider under the last comment only, so no line sits directly above the
            // footer.
            if (this.position == (comments.size() - 1)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

            this.comment = (CommentInfo) data;
            if (StringUtils.isNotEmpty(comment.userName)) {
                name.setText(comment.userName);
            } else {
                name.setText("");
            }
            if (StringUtils.isNotEmpty(comment.userIcon)) {
                ImageLoader.getInstance().loadImage(context, comment.userIcon, roundedImg1);
            } else {
                roundedImg1.setImageDrawable(null);
            }

            if (comment.status != 0) {
                imgJing.setVisibility(View.VISIBLE);
            } else {
                imgJing.setVisibility(View.GONE);
            }


            // Compares the yyyyMMdd strings. A comment from today shows only HH:mm, one from
            // earlier this year shows month, day and time, and an older one shows the full date.
            String today = DateUtils.format(System.currentTimeMillis(), "yyyyMMdd");
            String commentDate = DateUtils.format(comment.createTime, "yyyyMMdd");
            if (today.substring(0, 4).equals(commentDate.substring(0, 4)) && today.substring(4, 8).equals(commentDate.substring(4, 8))) {
                time.setText(DateUtils.format(comment.createTime, "HH:mm"));
            } else if (today.substring(0, 4).equals(commentDate.substring(0, 4))) {
                time.setText(DateUtils.format(comment.createTime, "MM-dd  HH:mm"));
            } else {
                //显示年月日
                time.setText(DateUtils.format(comment.createTime, "yyyy-MM-dd  HH:mm"));
            }

            // Status 2 comments get an image span over the two-character prefix. The cut-off is 78
            // rather than 80 because the prefix plus two spaces adds four characters.
            if (comment.status == 2) {
                if (StringUtils.isNotEmpty(comment.content)) {
                    // Short text is shown whole, and isDesLength is reset so the flag only stays
                    // set for comments that needed expanding.
                    if (comment.content.length() <= 78) {
                        DrawableSpan imageSpan = new DrawableSpan(context, R.drawable.img_shuxiang_jinhua);

                        String content = "图片" + "  " + comment.content;
                        SpannableStringBuilder spBuilder = new SpannableStringBuilder(content);
                        spBuilder.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContext.setText(spBuilder);
                        comment.isDesLength = false;
                    } else {

                        // Already expanded: the full text, prefix included, is a single span that
                        // opens the reply screen.
                        if (comment.isDesLength) {
                            DrawableSpan imageSpan = new DrawableSpan(context, R.drawable.img_shuxiang_jinhua);

                            String content = "图片" + "  " + comment.content;
                            SpannableStringBuilder spBuilder = new SpannableStringBuilder(content);
                            spBuilder.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            addReplySpan(content, spBuilder);
                            tvContext.setText(spBuilder);
                        } else {

                            DrawableSpan imageSpan = new DrawableSpan(context, R.drawable.img_shuxiang_jinhua);
                            DrawableSpan drawableSpan = new DrawableSpan(context, R.drawable.ic_pl_zhankai);

                            // For 100 characters of content this builds 4 + 78 + 5 = 87
                            // characters. The image covers 0–2, the reply span 0–85, and the
                            // expand icon and its span cover the last two dots at 85–87.
                            String content = "图片" + "  " + comment.content.substring(0, 78) + ".....";
                            SpannableStringBuilder spBuilder = new SpannableStringBuilder(content);
                            spBuilder.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            addTrimmedReplySpan(content, spBuilder);
                            spBuilder.setSpan(drawableSpan, content.length() - 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            addExpandSpan(content, spBuilder);
                            tvContext.setText(spBuilder);
                        }
                        // LinkMovementMethod is what lets the ClickableSpans receive taps; it is
                        // set only in the branches that add such spans.
                        tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    tvContext.setText("");
                }
            } else {

                if (StringUtils.isNotEmpty(comment.content)) {
                    // Plain comments are cut at 80 characters.
                    if (comment.content.length() <= 80) {
                        tvContext.setText(comment.content);
                        comment.isDesLength = false;
                    } else {
                        if (comment.isDesLength) {
                            String content = comment.content;
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                            addReplySpan(content, spannableString);

                            tvContext.setText(spannableString);
                        } else {
                            DrawableSpan drawableSpan = new DrawableSpan(context,
                                    R.drawable.ic_pl_zhankai);

                            // For 100 characters this yields 85. The expand icon and its span
                            // cover 83–85, and the reply span covers 0–83.
                            String content = comment.content.substring(0, 80) + ".....";
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                            spannableString.setSpan(drawableSpan, content.length() - 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            addExpandSpan(content, spannableString);
                            addTrimmedReplySpan(content, spannableString);
                            tvContext.setText(spannableString);
                        }
                        tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    tvContext.setText("");
                }
            }


            // Halves the stored rating, so a value of 7 shows as 3.5 stars.
            ratingBar.setRating(comment.rating / 2f);


            // Icon and colour of the count depend on isZan, which the click handler below sets.
            if (comment.isZan) {
                imgZan.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_pl_dianzan_selected));
                tvZan.setTextColor(context.getResources().getColor(R.color.commen_4184f4));
            } else {
                imgZan.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_pl_dianzan_nor));
                tvZan.setTextColor(context.getResources().getColor(R.color.commen_b0b0b0));
            }
            tvZan.setText(comment.praise + "");
            tvHuifu.setText(comment.comment + "");

            // Only when ClickUtils.canClick() allows the tap and isZan is still false: the comment
            // is marked, praise is incremented and the list is redrawn straight away, without
            // waiting for the praiseComment request to finish. The response does not change the
            // local state.
            llZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.canClick()) {
                        if (comment.isZan) {

                        } else {
                            comment.isZan = true;
                            comment.praise++;
                            ApiClient.getInstance().praiseComment(comment.id).subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                                @Override
                                public void onSuccess(ApiResponse<Integer> integerApiResponse) {
                                    super.onSuccess(integerApiResponse);
                                    if (integerApiResponse.isSuccess()) {
                                    }
                                }
                            });
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        /**
         * Makes the whole text open ReplyCommentActivity. The cast requires the adapter's context
         * to be an Activity.
         */
        private void addReplySpan(String content, SpannableStringBuilder spannableStringBuilder) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.canClick()) {
                        ReplyCommentActivity.start((Activity) context, comment);

                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                    ds.setUnderlineText(false);
                }
            }, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        /**
         * Stops two characters before the end, so the last two characters are left to the expand
         * span alone and a tap there does not also open the reply screen.
         */
        private void addTrimmedReplySpan(String content, SpannableStringBuilder spannableStringBuilder) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.canClick()) {
                        ReplyCommentActivity.start((Activity) context, comment);

                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                    ds.setUnderlineText(false);
                }
            }, 0, content.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Covers only the last two characters, where the expand icon is drawn.
         */
        private void addExpandSpan(String content, SpannableStringBuilder spannableStringBuilder) {

            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Sets the flag on the CommentInfo itself, so the next bind of this comment,
                    // including after recycling, takes the full-text branch.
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
            }, content.length() - 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        /**
         * A tap anywhere on the row outside a span also opens the reply screen for the bound
         * comment.
         */
        @Override
        public void onClick(View view) {
            if (ClickUtils.canClick()) {
                ReplyCommentActivity.start((Activity) context, comment);
            }
        }
    }


    class FooterVH extends BaseViewHolder implements View.OnClickListener {
        private BookInfo bookInfo;

        @BindView(R.id.tv_foot)
        TextView tvFoot;

        @BindView(R.id.view)
        View view;

        @BindView(R.id.layout)
        LinearLayout layout;

        public FooterVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data, int position) {
            // A null bookInfo leaves the footer's previous text in place.
            if (data == null) return;
            this.bookInfo = (BookInfo) data;
            // Shows the book's commentNumber in parentheses, not the number of rows loaded.
            tvFoot.setText("查看全部（" + bookInfo.commentNumber + "）");

        }

        @Override
        public void onClick(View view) {
            // The listener is optional; without one, footer taps do nothing.
            if (footerClickListener != null)
                footerClickListener.onItemAnimationEnd(TYPE_FOOTER);

        }
    }


    /**
     * Decodes the given drawable and sets the rating bar's layout height to the bitmap's pixel
     * height. The rating bar must already have layout params, which inflating with a parent
     * provides.
     */
    public void adjustRatingBarHeight(Context context, RatingBar ratingBar, int id) {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), id);
        int height = bmp.getHeight();
        ViewGroup.LayoutParams layoutParams = ratingBar.getLayoutParams();
        layoutParams.height = height;
        ratingBar.setLayoutParams(layoutParams);
    }

    /**
     * Binds the annotated fields in its constructor, so subclass constructors can use their views
     * right after super().
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Runs after binding, on the same root view.
            com.zhy.autolayout.utils.AutoUtils.auto(view);
        }

        /**
         * Called with a CommentInfo for comment rows and a BookInfo for the footer; each subclass
         * casts to the type it expects.
         */
        abstract void bind(Object data, int position);
    }
}
