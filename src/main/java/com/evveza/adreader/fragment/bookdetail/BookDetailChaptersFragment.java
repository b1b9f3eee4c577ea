/*
 * Shows the book's catalogue as a list built in code and turns a tap on a chapter into a read
 * request through BookDetailActivity. update stores the book, sets the title with the completion
 * state and chapter count, and loads the catalogue asynchronously through BookCatalog into the
 * chapters list that the adapter reads. A tap computes the chapter id from the book id and the
 * chapter's seq, records it on the activity, hides this panel and adds the book to the shelf.
 * headingToReadPage is changed only from outside, and it blocks taps while set.
 */
package com.evveza.adreader.fragment.bookdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.activity.BookDetailActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.view.ReadPage.BookCatalog;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情页的目录面板：点一章从这章开始读
 */
public class BookDetailChaptersFragment extends Fragment {
    private final List<BookCatalog.Chapter> chapters = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView titleView;
    private BookInfo bookInfo;
    private boolean headingToReadPage;

    public static BookDetailChaptersFragment newInstance(String bookId) {
        BookDetailChaptersFragment fragment = new BookDetailChaptersFragment();
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 点章节后是否正在去阅读页（防止连点）
     */
    public void setHeadingToReadPage(boolean headingToReadPage) {
        this.headingToReadPage = headingToReadPage;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        titleView = new TextView(getContext());
        titleView.setText("目录");
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setOnClickListener(v -> ((BookDetailActivity) requireActivity()).hideChapters());
        bar.addView(close);
        root.addView(bar);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                // Vertical padding is three quarters of the 16dp side padding, so at density 2 the
                // sides get 32 px and the top and bottom get 24 px.
                item.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
                item.setTextColor(Color.DKGRAY);
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                BookCatalog.Chapter chapter = chapters.get(position);
                ((TextView) holder.itemView).setText(chapter.chapterName + (chapter.chargeType == 1 ? "  付费" : ""));
                holder.itemView.setOnClickListener(v -> readFrom(chapter));
            }

            @Override
            public int getItemCount() {
                return chapters.size();
            }
        };
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private void readFrom(BookCatalog.Chapter chapter) {
        // Taps are ignored before update has supplied a book, and also while a read page is
        // already being opened.
        if (bookInfo == null || headingToReadPage) {
            return;
        }
        BookDetailActivity activity = (BookDetailActivity) requireActivity();
        // Chapter ids are the site book id plus the chapter seq: book 5000 with seq 3 gives 5003.
        int chapterId = bookInfo.getSiteBookID() + chapter.seq;
        activity.updateChapterNext(chapterId);
        activity.hideChapters();
        // Uses trace "12-2-2" with the same flags as the bottom bar's read button.
        activity.addBookToBookShelf(bookInfo, chapterId, false, true, "12-2-2");
    }

    public void update(int fullFlag, int chapterCount, BookInfo info) {
        bookInfo = info;
        // bookInfo is kept even when the view does not exist yet, but then neither the title nor
        // the catalogue is loaded until update is called again.
        if (titleView == null) {
            return;
        }
        // fullFlag 1 with 120 chapters gives "目录（完结 共120章）"; any other fullFlag shows 连载.
        titleView.setText("目录（" + (fullFlag == 1 ? "完结" : "连载") + " 共" + chapterCount + "章）");
        BookCatalog.load(requireContext(), info.getSiteBookID(), false, list -> {
            // The old chapters are cleared first, so a null list from the callback leaves the
            // panel empty.
            chapters.clear();
            if (list != null) {
                chapters.addAll(list);
            }
            adapter.notifyDataSetChanged();
        });
    }
}
