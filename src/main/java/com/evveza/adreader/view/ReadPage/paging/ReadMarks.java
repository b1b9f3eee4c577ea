/*
 * Keeps one book's bookmarks in memory and as a single JSON string stored through PageJumpUtil,
 * keyed by the book id. The constructor loads the saved list once. add and remove change the list
 * and then rewrite the whole string, newest mark first.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.content.Context;

import com.evveza.adreader.common.mark.MarkEngine;
import com.evveza.adreader.util.PageJumpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 一本书的书签，存在本地（"read_marks_" + 书籍 id）
 */
public class ReadMarks extends MarkEngine {
    /**
     * offset is compared against page start and end ranges by findIn.
     */
    public static class Mark {
        public int id;
        public int chapterId;
        public int offset;
        public String chapterName;
        public String text;
        public long time;
    }

    private final Context context;
    private final int bookId;
    private final List<Mark> marks;

    public ReadMarks(Context context, int bookId) {
        // The application context lets this object outlive a screen without holding on to it.
        this.context = context.getApplicationContext();
        this.bookId = bookId;
        List<Mark> saved = new Gson().fromJson(PageJumpUtil.getString(this.context, key(), "[]"), new TypeToken<List<Mark>>() {
        }.getType());
        // Stored text "null" makes Gson return null; this keeps marks non-null.
        marks = saved == null ? new ArrayList<>() : saved;
    }

    private String key() {
        return "read_marks_" + bookId;
    }

    public List<Mark> list() {
        // A copy, so callers cannot add or drop marks without going through save; the Mark objects
        // themselves are shared.
        return new ArrayList<>(marks);
    }

    public Mark find(int markId) {
        for (Mark mark : marks) {
            if (mark.id == markId) {
                return mark;
            }
        }
        return null;
    }

    /**
     * 章节 chapterId 的 [start, end) 区间内有书签
     */
    public Mark findIn(int chapterId, int start, int end) {
        for (Mark mark : marks) {
            // Half-open range: a mark whose offset equals end belongs to the next page. The first
            // match, which is the newest, is returned.
            if (mark.chapterId == chapterId && mark.offset >= start && mark.offset < end) {
                return mark;
            }
        }
        return null;
    }

    public void add(int chapterId, int offset, String chapterName, String text) {
        Mark mark = new Mark();
        // Current millis folded into int range; two marks added in the same millisecond share an
        // id, and find returns the newer one.
        mark.id = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        mark.chapterId = chapterId;
        mark.offset = offset;
        mark.chapterName = chapterName;
        mark.text = text;
        mark.time = System.currentTimeMillis();
        // Inserting at the front keeps the list newest first.
        marks.add(0, mark);
        save();
    }

    public void remove(Mark mark) {
        // Mark has no equals, so only an instance taken from this store is removed; an unknown one
        // changes nothing but is still saved.
        marks.remove(mark);
        save();
    }

    private void save() {
        PageJumpUtil.putString(context, key(), new Gson().toJson(marks));
    }
}
