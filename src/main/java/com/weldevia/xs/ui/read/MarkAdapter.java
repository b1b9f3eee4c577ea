/*
 * Lists bookmarks in a ListView-style adapter, each row showing a chapter title above up to two
 * lines of the marked text. The adapter keeps the list it is given and changes that same list in
 * setData and clear, so the caller's list is emptied or refilled too.
 */
package com.weldevia.xs.ui.read;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevia.xs.bean.support.BookMark;
import com.weldevia.xs.utils.ScreenUtils;

import java.util.List;

/**
 * 旧版阅读页的书签列表：章节名和书签处的文字
 */
public class MarkAdapter extends BaseAdapter {

    private Context context;
    private List<BookMark> marks;

    public MarkAdapter(Context context, List<BookMark> marks) {
        this.context = context;
        this.marks = marks;
    }

    public void setData(List<BookMark> marks) {
        // Copies into the existing list rather than replacing the reference, so the constructor's
        // list object stays the one shown.
        this.marks.clear();
        this.marks.addAll(marks);
        notifyDataSetChanged();
    }

    public void clear() {
        marks.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return marks.size();
    }

    @Override
    public Object getItem(int position) {
        return marks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // A row is built in code only when there is no view to reuse; a reused row is taken to
        // have this same layout, with the title at child 0 and the text at child 1.
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 12dp converted to pixels, applied on all four sides.
            int padding = ScreenUtils.dpToPx(12);
            row.setPadding(padding, padding, padding, padding);
            TextView titleView = new TextView(context);
            titleView.setTextSize(15);
            row.addView(titleView);
            TextView descView = new TextView(context);
            descView.setTextSize(13);
            descView.setMaxLines(2);
            row.addView(descView);
        }
        BookMark mark = marks.get(position);
        ((TextView) row.getChildAt(0)).setText(mark.title);
        ((TextView) row.getChildAt(1)).setText(mark.desc);
        return row;
    }
}
