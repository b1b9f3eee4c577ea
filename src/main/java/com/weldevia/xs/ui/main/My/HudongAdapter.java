/*
 * RecyclerView adapter that shows a list of comments followed by one footer row whose look follows
 * a load state. getHeaderCount returns 0, so positions 0 to size-1 are comment rows and position
 * size is the footer. The fragment feeds pages in through updateComments and switches the footer
 * through setLoadState; both redraw every row. Holders share a base class that runs ButterKnife
 * and AutoUtils on their item view. Tapping a comment row opens ReplyCommentActivity for that
 * comment.
 */
package com.weldevia.xs.ui.main.My;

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

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookXiaofeiInfo;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.ui.comment.ReplyCommentActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HudongAdapter extends RecyclerView.Adapter {
    /**
     * The view type codes only need to differ from each other: 20 for the footer, 0 for comment
     * rows.
     */
    public static final int TYPE_FOOTER = 20;
    private static final int TYPE_ITEM = 0;
    private OnBookClickListener listener;
    /**
     * Footer state read in bindHolder: 0 means pull up to load more, 1 loading, 2 hidden, 3
     * reached the end. It starts hidden.
     */
    private int loadState = 2;
    /**
     * Never null here: it is initialised at construction and updateComments only clears or adds.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    private Context context;

    public HudongAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int type) {
        // vh stays null for any type other than TYPE_ITEM or TYPE_FOOTER.
        BaseViewHolder vh = null;
        if (type == TYPE_ITEM) {
            vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_commen_xiaoxi1, parent, false));
        } else if (type == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            vh = new FooterViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        // The type is recomputed from the position rather than taken from the holder. It matches
        // the type the holder was created for as long as the list hasn't changed without a notify.
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            // With zero header rows, the position indexes comments directly.
            holder.bindData(comments.get(position), position);
        } else if (type == TYPE_FOOTER) {  //底部
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // States 0 and 1 differ only in the spinner and the text. State 2 hides loadLayout.
            // State 3 shows foot and hides the text and spinner. Any other value leaves the footer
            // as last bound.
            switch (loadState) {

                case 0:// 上拉加载更多
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setText("上拉加载更多");
                    break;
                case 1:// loading
                    footerViewHolder.tvLoadText.setText("正加载更多...");
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:// 隐藏加载更多
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.GONE);
                    break;
                case 3:// 显示加载到底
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
        // Always one more than the list size, so an empty list still yields one row: the footer at
        // position 0.
        int count = 0;
        if (comments != null) {
            count = comments.size();
        }
        count += 1;//footer
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderCount();
        int type = -1;
        // With three comments, positions 0 to 2 are items and 3 is the footer. Any other position
        // gets -1.
        if (position >= header && position < header + comments.size()) {
            type = TYPE_ITEM;
        } else if (position == getFooterPosition()) {
            type = TYPE_FOOTER;
        }
        return type;
    }

    // 网络请求获取数据后更新评论列表，第一页时替换原有数据
    public void updateComments(List<CommentInfo> comments, int pageIndex) {
        // A null list leaves the rows untouched but still redraws. Page 1 replaces the rows, and
        // any other page appends without checking for duplicates.
        if (comments != null) {
            if (pageIndex == 1) {
                this.comments.clear();
                this.comments.addAll(comments);
            } else {
                this.comments.addAll(comments);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnBookClickListener(OnBookClickListener listener) {
        this.listener = listener;
    }

    public interface OnBookClickListener {
        void onBookClick(BookXiaofeiInfo bookXiaofeiInfo);
    }

    public int getHeaderCount() {
        return 0;
    }

    private int getFooterPosition() {
        return getHeaderCount() + comments.size();
    }


    /**
     * Redraws the whole list, not just the footer, so every call re-binds every visible row.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, so VH can reach the adapter's context. Both ButterKnife binding and
     * AutoUtils scaling run once per holder, at construction.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * Receives the row's object and its position; the footer's version ignores both.
         */
        abstract void bindData(Object o, int p);
    }


    public class VH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.view_bottom)
        View viewBottom;


        /**
         * Last comment bound to this row. It stays null until bindData gets a non-null object, and
         * onClick ignores taps until then.
         */
        CommentInfo comment;

        public VH(View v) {
            super(v);
            // The whole row is the click target, not just the title.
            v.setOnClickListener(this);
        }


        @Override
        void bindData(Object o, int p) {

            if (o != null) {
                comment = (CommentInfo) o;
                // An empty toUserName clears the title.
                if (StringUtils.isNotEmpty(comment.toUserName)) {
                    tvTitle.setText(comment.toUserName);
                } else {
                    tvTitle.setText("");
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (comment == null) return;
            if (ClickUtils.canClick())
                ReplyCommentActivity.start((Activity) context, comment);
        }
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
        void bindData(Object o, int p) {
        }
    }
}
