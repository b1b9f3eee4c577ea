/*
 * Shows a book's chapters full-screen in a layout built in code: a centered title above a
 * ListView. The inner ChapterListAdapter owns the chapter rows, the 1-based current chapter and
 * the selection callback. Callers fill the adapter through getAdapter. A tap passes the dialog and
 * the 0-based row to the callback. Open the dialog with show(BookInfo), which sets the title and
 * scroll position after the views exist.
 */
package com.weldevia.xs.ui.read.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookChaperInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 旧版阅读页的全屏目录；选中章节时回调 (对话框, 章节下标，从 0 开始)
 */
public class CatalogDialog extends Dialog {

    /**
     * Replaced on each show(BookInfo). onCreate does not read it.
     */
    private BookInfo book;
    private TextView titleView;
    private ListView listView;
    /**
     * Created together with the dialog, so callers can fill it before the first show, when
     * onCreate has not yet built the list.
     */
    private ChapterListAdapter adapter = new ChapterListAdapter();

    public CatalogDialog(Context context, BookInfo book) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.book = book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(14));
        layout.addView(titleView);
        listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no callback set, taps do nothing. Dismissing is left to the callback, which
                // receives the dialog for that purpose.
                if (adapter.onChapterSelected != null) {
                    adapter.onChapterSelected.invoke(CatalogDialog.this, position);
                }
            }
        });
        // A zero height with weight 1 lets the list take all the height the title leaves.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    public void show(BookInfo book) {
        this.book = book;
        // show() must come first because onCreate runs on the first show, and titleView and
        // listView stay null until then.
        show();
        titleView.setText(book.title);
        // currentChapter is 1-based, so chapter 12 scrolls to row 11. A value of 0 or 1 clamps to
        // row 0.
        listView.setSelection(Math.max(0, adapter.currentChapter - 1));
    }

    public ChapterListAdapter getAdapter() {
        return adapter;
    }

    public class ChapterListAdapter extends BaseAdapter {

        private List<BookChaperInfo> chapters = new ArrayList<>();
        /**
         * 1-based. Row p is highlighted when p + 1 equals this value.
         */
        private int currentChapter;
        /**
         * Receives the dialog and the 0-based tapped row. Its Unit result is ignored.
         */
        private Function2<Dialog, Integer, Unit> onChapterSelected;

        public void setChapters(int bookId, int currentChapter, List<BookChaperInfo> chapters) {
            this.currentChapter = currentChapter;
            // Copies the list, so later changes to the caller's list do not alter the rows until
            // setChapters is called again.
            this.chapters = new ArrayList<>(chapters);
            notifyDataSetChanged();
        }

        public void setCurrentChapter(int currentChapter) {
            this.currentChapter = currentChapter;
            notifyDataSetChanged();
        }

        public void setOnChapterSelected(Function2<Dialog, Integer, Unit> onChapterSelected) {
            this.onChapterSelected = onChapterSelected;
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public BookChaperInfo getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its text size, single-line setting and padding. Only text and
            // color are set on each bind.
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(getContext());
                view.setTextSize(15);
                view.setSingleLine(true);
                int padding = ScreenUtils.dpToPx(16);
                view.setPadding(padding, ScreenUtils.dpToPx(12), padding, ScreenUtils.dpToPx(12));
            }
            BookChaperInfo chapter = chapters.get(position);
            // A chapter is marked paid only when it has a price and is_buy is not 1. For example,
            // price 5 with is_buy 0 gets the paid suffix, and any chapter priced 0 never does.
            boolean locked = chapter.chapter_price > 0 && chapter.is_buy != 1;
            view.setText(locked ? chapter.chapter_name + "（付费）" : chapter.chapter_name);
            // The current chapter uses the read_mulu_ccur color. Every other row is dark gray.
            view.setTextColor(position + 1 == currentChapter ? ContextCompat.getColor(getContext(), R.color.read_mulu_ccur) : 0xFF333333);
            return view;
        }
    }
}
