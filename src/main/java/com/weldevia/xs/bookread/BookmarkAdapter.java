/*
 * Shows a list of bookmarks as rows built in code, each with three stacked texts: the chapter
 * title, the saved text (at most two lines) and the creation time. setData replaces the list and
 * book and refreshes the whole list. A tap or long press passes the book and the bookmark under
 * the finger to the matching listener. Each listener is optional, and no callback fires while it
 * is unset.
 */
package com.weldevia.xs.bookread;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevia.xs.bean.BookMarkListInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @文件描述: 书签列表：章节名、书签处的文字、添加时间；点击跳转，长按删除
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount works before setData; setData later stores the caller's list
     * reference as it is.
     */
    private List<BookMarkListInfo> bookmarks = new ArrayList<>();
    private BookInfo bookInfo;
    private BookmarkClickListener clickListener;
    private BookmarkLongClickListener longClickListener;
    /**
     * One formatter per adapter, reused on every bind; minutes precision, default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public BookmarkAdapter(Context context) {
        this.context = context;
    }

    /**
     * bookmarks must not be null, because getItemCount calls size() on it right after the refresh.
     */
    public void setData(List<BookMarkListInfo> bookmarks, BookInfo bookInfo) {
        this.bookmarks = bookmarks;
        this.bookInfo = bookInfo;
        notifyDataSetChanged();
    }

    public void setBookmarkClickListener(BookmarkClickListener listener) {
        clickListener = listener;
    }

    public void setBookmarkLongClickListener(BookmarkLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public BookmarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows have no XML layout; BookmarkHolder adds the three TextViews to this vertical
        // layout, and the order it adds them in is the on-screen order.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = ScreenUtils.dpToPx(16);
        layout.setPadding(padding, ScreenUtils.dpToPx(12), padding, ScreenUtils.dpToPx(12));
        return new BookmarkHolder(layout);
    }

    @Override
    public void onBindViewHolder(final BookmarkHolder holder, int position) {
        BookMarkListInfo bookmark = bookmarks.get(position);
        holder.titleView.setText(bookmark.title);
        holder.contentView.setText(bookmark.chapterContext);
        // createTime goes into Date(long), so it is read as epoch milliseconds; for example 0
        // formats as the epoch in the default time zone.
        holder.timeView.setText(dateFormat.format(new Date(bookmark.createTime)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time instead of capturing the bind-time position, so
                // a row that moved after binding still reports its current item. NO_POSITION means
                // the holder is being removed, and the click is dropped.
                int position = holder.getAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.onBookMarkClick(bookInfo, bookmarks.get(position));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (longClickListener != null && position != RecyclerView.NO_POSITION) {
                    longClickListener.onBookMarkDelete(bookInfo, bookmarks.get(position));
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire after a delete request.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    /**
     * Non-static so addText can use the adapter's context.
     */
    class BookmarkHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView timeView;

        BookmarkHolder(LinearLayout layout) {
            super(layout);
            titleView = addText(layout, 15, 0xFF333333);
            contentView = addText(layout, 13, 0xFF666666);
            contentView.setMaxLines(2);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            timeView = addText(layout, 12, 0xFF999999);
        }

        /**
         * Adds the text to the end of the layout, so each call's order decides the vertical order.
         */
        private TextView addText(LinearLayout layout, int size, int color) {
            TextView view = new TextView(context);
            view.setTextSize(size);
            view.setTextColor(color);
            view.setPadding(0, ScreenUtils.dpToPx(2), 0, ScreenUtils.dpToPx(2));
            layout.addView(view);
            return view;
        }
    }

    public interface BookmarkClickListener {
        void onBookMarkClick(BookInfo bookInfo, BookMarkListInfo bookmark);
    }

    public interface BookmarkLongClickListener {
        void onBookMarkDelete(BookInfo bookInfo, BookMarkListInfo bookmark);
    }
}
