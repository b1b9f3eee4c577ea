/*
 * Side-panel chapter list bound to BookCatalog. The constructor starts a catalog load and, when it
 * returns, refills the rows and scrolls to the current chapter; scrollToChapter, setSkin and the
 * listener's download position decide how rows are marked. Chapter ids are bookId + seq and are
 * mapped back to list positions as id - bookId - 1.
 */
package com.evveza.adreader.view.ReadPage;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.common.mark.MarkEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页侧栏的目录：当前章高亮，付费章标“付费”，已下载到的章标“已下载”，点一章跳过去
 */
public class CatalogView extends RecyclerView {
    public interface CatalogListener {
        boolean isFinished();

        void gotoChapter(int chapterId);

        void gotoMark(int markId);

        /**
         * 离线下载到的最后一章 id，没有时为 0
         */
        int getDLCurrentChapterId();

        MarkEngine getMarkEngine();
    }

    private final int bookId;
    /**
     * Chapter id of the highlighted row; starts as the chapterIndex passed in.
     */
    private int currentChapterId;
    private final List<BookCatalog.Chapter> chapters = new ArrayList<>();
    private CatalogListener listener;
    private int textColor = Color.DKGRAY;
    private final LinearLayoutManager layoutManager;

    public CatalogView(Activity activity, int bookId, int chapterIndex) {
        super(activity);
        this.bookId = bookId;
        this.currentChapterId = chapterIndex;
        layoutManager = new LinearLayoutManager(activity);
        setLayoutManager(layoutManager);
        setAdapter(new ChapterAdapter());
        BookCatalog.load(activity, bookId, false, list -> {
            // A null list leaves the rows empty; either way the current chapter is scrolled to
            // again.
            chapters.clear();
            if (list != null) {
                chapters.addAll(list);
            }
            getAdapter().notifyDataSetChanged();
            scrollToChapter(currentChapterId, false);
        });
    }

    public void setCatalogListener(CatalogListener listener) {
        this.listener = listener;
    }

    /**
     * chapterIndex 往后数 orderIndex 章的章节；超出目录时为 null
     */
    public ChapterInfo getChapterInfo(int chapterIndex, int orderIndex) {
        // E.g. bookId 1000, chapterIndex 1003, orderIndex 1: position 3, the fourth entry,
        // returned as id 1000 + its seq.
        int position = chapterIndex - bookId - 1 + orderIndex;
        if (position < 0 || position >= chapters.size()) {
            return null;
        }
        return new ChapterInfo(bookId + chapters.get(position).seq);
    }

    public void scrollToChapter(int chapterId, boolean smooth) {
        // The id is stored and rows rebound before the empty check, so the highlight is right once
        // the catalog arrives.
        currentChapterId = chapterId;
        getAdapter().notifyDataSetChanged();
        // Clamped into the list, e.g. id 1050 with 20 chapters gives min(49, 19) = position 19.
        int position = Math.max(0, Math.min(chapterId - bookId - 1, chapters.size() - 1));
        if (chapters.isEmpty()) {
            return;
        }
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            // Offset 0 puts the chapter row at the top of the list.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    public void setSkin(int style, int textColor, boolean night) {
        this.textColor = textColor;
        // Rebinds so every visible row picks up the new colour.
        getAdapter().notifyDataSetChanged();
    }

    private class ChapterAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BookCatalog.Chapter chapter = chapters.get(position);
            int chapterId = bookId + chapter.seq;
            TextView item = (TextView) holder.itemView;
            String text = chapter.chapterName;
            if (chapter.chargeType == 1) {
                text += "  付费";
            }
            // Chapters up to the last downloaded id are marked; an id of 0 marks none, since
            // chapter ids are above the book id.
            if (listener != null && chapterId <= listener.getDLCurrentChapterId()) {
                text += "  已下载";
            }
            item.setText(text);
            // The current chapter uses a fixed highlight colour; other rows follow setSkin.
            item.setTextColor(chapterId == currentChapterId ? 0xFFFF6A3D : textColor);
            item.setOnClickListener(v -> {
                // The listener is read at click time, so one set after binding still receives the
                // tap.
                if (listener != null) {
                    listener.gotoChapter(chapterId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }
}
