/*
 * Builds the chapter directory rows for a ListView. Each row has the chapter name, plus a mark on
 * the right for charged chapters. setData stores the list and book and reads the saved reading
 * chapter once. getView then colours the current chapter's name and asks PurchaseManager whether
 * each charged chapter was bought by the current user.
 */
package com.weldevia.xs.bookread;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.manager.PurchaseManager;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @文件描述: 章节目录：章节名，收费章节标出“付费”或“已购”，正在读的章节标红
 */
public class ChapterAdapter extends BaseAdapter {

    private Context context;
    private List<NovelChapterList> chapters = new ArrayList<>();
    private BookInfo bookInfo;
    /**
     * A chapter seq value taken from the saved progress; it is refreshed only in setData, so the
     * highlight stays on that chapter until setData runs again.
     */
    private int currentChapter;

    public ChapterAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NovelChapterList> chapters, BookInfo bookInfo) {
        this.chapters = chapters;
        this.bookInfo = bookInfo;
        // bookInfo must be non-null here and in getView.
        currentChapter = ReadProgressManager.getInstance().getProgress(bookInfo.id, UserSession.getOpenId()).chapter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public NovelChapterList getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their two children; child 0 is the name and child 1 is the mark,
        // matching the order they are added below.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            int padding = ScreenUtils.dpToPx(16);
            row.setPadding(padding, ScreenUtils.dpToPx(14), padding, ScreenUtils.dpToPx(14));
            TextView nameView = new TextView(context);
            nameView.setTextSize(15);
            nameView.setSingleLine(true);
            // Zero width with weight 1 makes the name take all space left over, pushing the mark
            // to the right edge.
            row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView markView = new TextView(context);
            markView.setTextSize(12);
            row.addView(markView);
        }
        NovelChapterList chapter = chapters.get(position);
        TextView nameView = (TextView) row.getChildAt(0);
        TextView markView = (TextView) row.getChildAt(1);
        nameView.setText(chapter.chapterName);
        nameView.setTextColor(chapter.seq == currentChapter ? ContextCompat.getColor(context, R.color.read_mulu_ccur) : 0xFF333333);
        // Charged when the book has any non-zero charge type and the chapter's seq is at or past
        // chargeSince; for example with chargeSince 20, seq 19 is free and seq 20 is charged.
        boolean charged = bookInfo.chargeType != 0 && chapter.seq >= bookInfo.chargeSince;
        if (!charged) {
            // Cleared explicitly because a recycled row may still show a mark from another
            // chapter.
            markView.setText("");
        } else if (PurchaseManager.getInstance().findChapter(bookInfo.id, chapter.seq, UserSession.getOpenId()) != null) {
            markView.setText("已购");
            markView.setTextColor(0xFF999999);
        } else {
            markView.setText("付费");
            markView.setTextColor(ContextCompat.getColor(context, R.color.read_mulu_ccur));
        }
        return row;
    }
}
