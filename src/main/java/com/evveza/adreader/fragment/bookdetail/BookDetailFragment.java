package com.evveza.adreader.fragment.bookdetail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.widget.NestedScrollView;

import com.evveza.adreader.activity.BookDetailActivity;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;

import java.util.List;

/**
 * 书籍详情正文：评分与字数、推荐语、简介、目录入口（共几章、更新时间）、同类推荐和版权信息
 */
public class BookDetailFragment extends Fragment {
    private LinearLayout content;
    private TextView catalogView;
    private int nextChapterId;

    public static BookDetailFragment newInstance(String bookId) {
        BookDetailFragment fragment = new BookDetailFragment();
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NestedScrollView scroll = new NestedScrollView(requireContext());
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        // Bottom padding is five times the side padding, 80dp against 16dp on the other sides.
        content.setPadding(pad, pad, pad, pad * 5);
        content.setBackgroundColor(Color.WHITE);
        scroll.addView(content);
        return scroll;
    }

    private TextView add(String text, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        // This padding is 10 raw pixels, not dp.
        view.setPadding(0, 10, 0, 10);
        content.addView(view);
        return view;
    }

    /**
     * 正在看的章节（目录里选的）
     */
    public void updateChapterNextId(int chapterId) {
        nextChapterId = chapterId;
    }

    public void update(String recommend, String intro, ChapterInfo chapterInfo, String copyrightName, List<Book> recommendList,
                       BookInfo bookInfo, int templateId, int fullFlag, int readers, int words, String wordsDesc,
                       String updateTime, String score, int chapterCount, Runnable showChapters) {
        // Calls made before onCreateView are dropped, not queued.
        if (content == null) {
            return;
        }
        // Clearing first lets update be called repeatedly without duplicating rows.
        content.removeAllViews();
        StringBuilder stats = new StringBuilder();
        // Example: score "9.1", an empty wordsDesc, 350000 words and 12 readers give "9.1分
        // 350000字    12人在读". With 0 readers the last part is omitted.
        if (!TextUtils.isEmpty(score)) stats.append(score).append("分    ");
        stats.append(TextUtils.isEmpty(wordsDesc) ? words + "字" : wordsDesc);
        if (readers > 0) stats.append("    ").append(readers).append("人在读");
        add(stats.toString(), 15, Color.BLACK);
        if (!TextUtils.isEmpty(recommend)) {
            add(recommend, 15, 0xFFFF6A3D);
        }
        add(intro == null ? "" : intro, 15, Color.DKGRAY);
        // fullFlag 1 shows 完结 and anything else shows 连载至. The update time is added only when it
        // is non-empty.
        catalogView = add("目录  " + (fullFlag == 1 ? "完结" : "连载至") + " 共" + chapterCount + "章"
                + (TextUtils.isEmpty(updateTime) ? "" : "  " + updateTime) + "  〉", 15, Color.BLACK);
        catalogView.setOnClickListener(v -> showChapters.run());
        if (chapterInfo != null) {
            // Chapter info from update overrides a chapter chosen earlier through
            // updateChapterNextId.
            nextChapterId = chapterInfo.getChapterId();
        }
        if (recommendList != null && !recommendList.isEmpty()) {
            add("看过这本书的人还在看", 17, Color.BLACK);
            for (Book book : recommendList) {
                TextView item = add("《" + book.getBookName() + "》  " + book.getAuthorName(), 15, 0xFF4A90E2);
                item.setOnClickListener(v -> {
                    Activity activity = getActivity();
                    // getActivity returns null once the fragment is detached, and the click is
                    // then ignored.
                    if (activity != null) {
                        BookDetailActivity.startBookDetail(activity, book.getId(), "bookDetailRecommend");
                    }
                });
            }
        }
        if (!TextUtils.isEmpty(copyrightName)) {
            add("版权：" + copyrightName, 12, Color.GRAY);
        }
    }
}
