/*
 * Reads a whole local text file into memory and splits it into chapters before handing them to
 * PageLoader. Lines that look like numbered chapter headings split the text. If no heading is
 * found, the text is cut into fixed 20000-character sections. Each chapter keeps only its start
 * and end offsets in the loaded text, and getChapterText cuts the chapter out of that text on
 * demand.
 */
package com.weldevia.xs.bookread;

import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterList;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @文件描述: 本地导入书籍（txt，路径在 wenjianlujing）的加载器：整本读入后按“第X章”之类的标题切分章节，
 * 找不到标题时按固定长度分节
 */
public class CoverPageLoader extends PageLoader {

    /**
     * A whole line, MULTILINE so ^ and $ match per line: optional spaces, tabs or ideographic
     * spaces, then a numbered heading of Arabic or Chinese numerals and a unit character, then up
     * to 30 more characters. Group 1 is the heading without leading blanks.
     */
    private static final Pattern CHAPTER_TITLE = Pattern.compile(
            "^[ \\t\u3000]*(第[0-9零〇一二两三四五六七八九十百千万]+[章节回卷集部篇][^\\r\\n]{0,30})$", Pattern.MULTILINE);
    private static final int SECTION_LENGTH = 20000;
    private String content = "";

    public CoverPageLoader(PageView pageView, BookInfo bookInfo) {
        super(pageView, bookInfo);
    }

    /**
     * 传入的章节列表被替换成从文件切分出的章节
     */
    @Override
    public void openBook(BookInfo book, int chapter, List<NovelChapterList> chapterList) {
        // A missing path or unreadable file leaves content empty, which still yields one empty
        // section below.
        String text = book.wenjianlujing == null ? null : readText(new File(book.wenjianlujing));
        content = text == null ? "" : text;
        chapterList.clear();
        Matcher matcher = CHAPTER_TITLE.matcher(content);
        int start = 0;
        String name = book.title;
        while (matcher.find()) {
            // Text before the first heading becomes its own chapter, named after the book, only if
            // it is not blank; text between later headings is added the same way.
            if (content.substring(start, matcher.start()).trim().length() > 0) {
                addChapter(chapterList, book, name, start, matcher.start());
            }
            name = matcher.group(1).trim();
            start = matcher.end();
        }
        // start moves past zero only after a heading matched, so this branch adds the text after
        // the last heading.
        if (start > 0) {
            addChapter(chapterList, book, name, start, content.length());
        } else {
            // With no headings, 45000 characters give sections 0 to 20000, 20000 to 40000 and
            // 40000 to 45000, named 第1节 to 第3节. For empty content the isEmpty test still adds one
            // section from 0 to 0.
            for (int i = 0; i < content.length() || chapterList.isEmpty(); i += SECTION_LENGTH) {
                addChapter(chapterList, book, "第" + (chapterList.size() + 1) + "节", i, Math.min(content.length(), i + SECTION_LENGTH));
            }
        }
        super.openBook(book, chapter, chapterList);
    }

    private void addChapter(List<NovelChapterList> chapterList, BookInfo book, String name, int start, int end) {
        NovelChapterList item = new NovelChapterList();
        item.bookId = book.id;
        // seq is the 1-based list position, which getChapterText relies on when it reads
        // chapters.get(chapter - 1).
        item.seq = chapterList.size() + 1;
        item.chapterName = name;
        item.start = start;
        item.end = end;
        chapterList.add(item);
    }

    @Override
    protected String getChapterText(int chapter) {
        NovelChapterList item = chapters.get(chapter - 1);
        // start and end are offsets into content, so they hold only while content is the same text
        // that was split.
        return content.substring((int) item.start, (int) item.end);
    }
}
