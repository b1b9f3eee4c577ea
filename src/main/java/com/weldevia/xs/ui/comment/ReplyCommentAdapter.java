/*
 * Shows a comment thread in a RecyclerView: each CommentInfo's type picks a top row, a reply row
 * or an empty placeholder, and the matching holder fills in the avatar, name, relative time and
 * text. Text longer than 80 characters is cut and ends with an expand icon. Tapping the icon sets
 * isDesLength on the CommentInfo and calls notifyDataSetChanged, so the expanded state lives in
 * the data and survives view recycling. Taps on a reply row or its text pass the
 * ClickUtils.canClick check and then go to the registered CommentClickListener, if one is set.
 */
package com.weldevia.xs.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.DateUtils;
import com.weldevia.xs.DrawableSpan;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list: setComments and setComment copy into it rather than keeping the
     * caller's list, so later changes to the caller's list are not shown until another set call.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    private static final int TYPE_TOP = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_EMPTY = 2;
    private Context context;
    private CommentClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns a BaseVH subclass for every view type.
        bindHolder((BaseVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ReplyCommentAdapter(Context context) {
        this.context = context;
    }

    public BaseVH createHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_TOP and TYPE_EMPTY falls through to a reply row VH.
        return viewType == TYPE_TOP ? new TopVH(LayoutInflater.from(context).inflate(R.layout.item_commen_reply_top, parent, false)) :
                viewType == TYPE_EMPTY ? new EmptyVH(LayoutInflater.from(context).inflate(R.layout.item_commen_nodata, parent, false)) :
                        new VH(LayoutInflater.from(context).inflate(R.layout.item_commen_reply, parent, false));
    }

    public void bindHolder(BaseVH holder, int position) {
        holder.bind(comments.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // A type of 0 gives a reply row, -1 gives the empty placeholder, and every other value,
        // for example 1, gives a top row.
        return comments.get(position).type == 0 ? TYPE_COMMENT : comments.get(position).type == -1 ? TYPE_EMPTY : TYPE_TOP;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setComments(List<CommentInfo> comments) {
        // A null list keeps the current rows but still triggers a full refresh.
        if (comments != null) {
            this.comments.clear();
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    public void setComment(CommentInfo item) {
        if (item != null) {
            // Replaces all rows with the single item; a null item leaves the list as it was.
            comments.clear();
            comments.add(item);
        }
        notifyDataSetChanged();
    }

    public void setOnCommentClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    public abstract class BaseVH extends RecyclerView.ViewHolder {
        public BaseVH(View view) {
            super(view);
            // Binding here covers every subclass, so the @BindView fields are set before any
            // subclass constructor body runs; AutoUtils.auto then applies AutoLayout's screen-size
            // scaling to the inflated view.
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
        }

        /**
         * bindHolder calls this with the CommentInfo at the position; the item is typed as Object,
         * so each holder casts it itself.
         */
        abstract void bind(Object item, int position);
    }

    public class TopVH extends BaseVH {
        @BindView(R.id.roundedImg1)
        ImageView roundedImg1;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.tv_context)
        TextView tvContext;
        @BindView(R.id.tv_allreply)
        TextView tvAllreply;

        /**
         * Kept from the last bind so that the expand span's click handler flags the comment that
         * is currently shown.
         */
        private CommentInfo comment;

        public TopVH(View view) {
            super(view);
        }

        @Override
        void bind(Object item, int position) {
            if (item != null) {
                comment = (CommentInfo) item;
                if (StringUtils.isNotEmpty(comment.userName)) {
                    name.setText(comment.userName);
                }
                if (StringUtils.isNotEmpty(comment.userIcon)) {
                    ImageLoader.getInstance().loadAvatar(context, comment.userIcon, roundedImg1);
                }
                // Both times are formatted as yyyyMMdd, so the first four characters are the year
                // and the next four the month and day. A comment from today shows only HH:mm, one
                // from another day this year shows MM-dd  HH:mm, and anything from another year
                // shows the full date.
                String currentDate = DateUtils.format(System.currentTimeMillis(), "yyyyMMdd");
                String commentDate = DateUtils.format(comment.createTime, "yyyyMMdd");

                if (currentDate.substring(0, 4).equals(commentDate.substring(0, 4)) && currentDate.substring(4, 8).equals(commentDate.substring(4, 8))) {
                    time.setText(DateUtils.format(comment.createTime, "HH:mm"));
                } else if (currentDate.substring(0, 4).equals(commentDate.substring(0, 4))) {
                    time.setText(DateUtils.format(comment.createTime, "MM-dd  HH:mm"));
                } else {
                    time.setText(DateUtils.format(comment.createTime, "yyyy-MM-dd  HH:mm"));
                }

                if (StringUtils.isNotEmpty(comment.content)) {
                    // Text of up to 80 characters is shown whole; longer text stays truncated
                    // until the expand tap sets isDesLength.
                    if (comment.content.length() > 80) {
                        if (comment.isDesLength) {
                            tvContext.setText(comment.content);
                        } else {
                            DrawableSpan drawable = new DrawableSpan(context, R.drawable.ic_pl_zhankai);
                            // 80 characters plus five dots gives 85 characters. The icon span
                            // covers the last two (indices 83 to 85), so the row reads as the
                            // text, three dots and the icon.
                            String text = comment.content.substring(0, 80) + ".....";
                            SpannableStringBuilder builder = new SpannableStringBuilder(text);
                            builder.setSpan(drawable, text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            addExpandSpan(text, builder);
                            tvContext.setText(builder);
                            // LinkMovementMethod is what lets the TextView pass taps to a
                            // ClickableSpan; without it the expand icon would not respond.
                            tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    } else {
                        tvContext.setText(comment.content);
                        comment.isDesLength = false;
                    }
                }
            }
        }

        /**
         * Makes the icon range tappable. The first tap marks the comment as expanded and refreshes
         * every row, and bind then takes the full-text branch.
         */
        private void addExpandSpan(String text, SpannableStringBuilder builder) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (!comment.isDesLength) {
                        comment.isDesLength = true;
                        notifyDataSetChanged();
                    }
                }
            }, text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public class VH extends BaseVH implements View.OnClickListener {
        @BindView(R.id.roundedImg1)
        ImageView roundedImg1;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.tv_context)
        TextView tvContext;
        @BindView(R.id.view_bottom)
        View viewBottom;

        @BindView(R.id.view_bottom1)
        View viewBottom1;
        private int position;

        private CommentInfo comment;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is clickable and reports to the listener through onClick below.
            view.setOnClickListener(this);
        }

        @Override
        void bind(Object item, int position) {
            if (item != null && item != null) {
                this.position = position;
                comment = (CommentInfo) item;
                // Unlike TopVH, empty values clear the name and the avatar, so a recycled holder
                // shows nothing left over from its previous item.
                if (StringUtils.isNotEmpty(comment.userName)) {
                    name.setText(comment.userName);
                } else {
                    name.setText("");
                }
                if (StringUtils.isNotEmpty(comment.userIcon)) {
                    // This cast requires the adapter to be built with an Activity context whenever
                    // reply rows are shown; any other Context throws ClassCastException here.
                    ImageLoader.getInstance().loadAvatar((Activity) context, comment.userIcon, roundedImg1);
                } else {
                    roundedImg1.setImageDrawable(null);
                }
                String currentDate = DateUtils.format(System.currentTimeMillis(), "yyyyMMdd");
                String commentDate = DateUtils.format(comment.createTime, "yyyyMMdd");

                if (currentDate.substring(0, 4).equals(commentDate.substring(0, 4)) && currentDate.substring(4, 8).equals(commentDate.substring(4, 8))) {
                    time.setText(DateUtils.format(comment.createTime, "HH:mm"));
                } else if (currentDate.substring(0, 4).equals(commentDate.substring(0, 4))) {
                    time.setText(DateUtils.format(comment.createTime, "MM-dd  HH:mm"));
                } else {
                    time.setText(DateUtils.format(comment.createTime, "yyyy-MM-dd  HH:mm"));
                }

                if (StringUtils.isNotEmpty(comment.content)) {
                    // When the reply is aimed at another user, the text gets a two-character
                    // prefix, the target's name and a full-width colon; in short texts only the
                    // name is coloured grey.
                    if (comment.toUser != comment.ownUser) {
                        String content = "回复" + comment.toUserName + "：" + comment.content;
                        if (comment.content.length() <= 80) {
                            SpannableString spannableString = new SpannableString(content);
                            // The span ends just before the colon. With toUserName "abc" and
                            // content "hi", the full string has 8 characters and the end is 8 - 1
                            // - 2 = 5, so indices 2 to 5 cover exactly "abc".
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#b0b0b0")), 2, content.length() - 1 - comment.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvContext.setText(spannableString);
                            comment.isDesLength = true;
                        } else {
                            // Long replies go through applyExpandableText, which builds its text
                            // from comment.content alone, without the prefix and name.
                            applyExpandableText();
                        }
                    } else {
                        if (comment.content.length() <= 80) {
                            tvContext.setText(comment.content);
                            comment.isDesLength = true;
                        } else {
                            applyExpandableText();
                        }
                    }
                } else {
                    tvContext.setText("");
                }

                // Only a row whose id equals the last list item's id shows viewBottom1. comments
                // cannot be empty here because a row is being bound, and rows sharing that id
                // would each show it.
                if (comment.id == comments.get(comments.size() - 1).id) {
                    viewBottom1.setVisibility(View.VISIBLE);
                } else {
                    viewBottom1.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Has two modes keyed on isDesLength. Expanded shows all of comment.content as one span
         * that opens the comment through the listener. Collapsed shows the first 80 characters
         * with an expand icon at the end, and the rest of the text opens the comment.
         */
        private void applyExpandableText() {
            if (comment.isDesLength) {
                SpannableStringBuilder builder = new SpannableStringBuilder(comment.content);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (!ClickUtils.canClick()) return;
                        if (listener != null) {
                            listener.onCommentClick(comment);
                        }
                    }
                }, 0, comment.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContext.setText(builder);
                tvContext.setMovementMethod(LinkMovementMethod.getInstance());
                comment.isDesLength = true;
            } else {
                DrawableSpan drawable = new DrawableSpan(context, R.drawable.ic_pl_zhankai);
                String text = comment.content.substring(0, 80) + ".....";
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(drawable, text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The expand span and the open span cover adjacent ranges, 83 to 85 and 0 to 83
                // for an 85-character text, so a tap falls in exactly one of them.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (!comment.isDesLength) {
                            comment.isDesLength = true;
                            notifyDataSetChanged();
                        }
                    }
                }, text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.commen_threethree));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (ClickUtils.canClick()) {
                            if (listener != null) {
                                listener.onCommentClick(comment);
                            }
                        }
                    }
                }, 0, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContext.setText(builder);
                tvContext.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        @Override
        public void onClick(View v) {
            // comment is null until the first bind, so clicks before that are dropped.
            if (comment != null) {
                if (ClickUtils.canClick()) {
                    if (listener != null) {
                        listener.onCommentClick(comment);
                    }
                }
            }
        }
    }

    public class EmptyVH extends BaseVH {
        public EmptyVH(View view) {
            super(view);
        }

        @Override
        void bind(Object item, int position) {

        }
    }

    /**
     * Implemented by the host to react when a reply row or its text is tapped; it receives the
     * bound CommentInfo.
     */
    public interface CommentClickListener {
        void onCommentClick(CommentInfo comment);
    }
}
