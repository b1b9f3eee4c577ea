/*
 * A process-wide singleton with two concurrent maps: recommended books cached by book id, and
 * per-key listeners told when a book joins the shelf. PageJumpUtil.onBookAddedToShelf calls
 * dispatch with the key read_screen followed by the book id.
 */
package com.evveza.adreader.util.cache;

import com.evveza.adreader.ad.data.RecommendBook;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 阅读页推书卡片的书籍缓存，以及“已加入书架”的监听（按 key 登记，同一 key 后登记的替换先前的）
 */
public class BookCache {
    private static final BookCache instance = new BookCache();
    private final Map<Integer, RecommendBook> books = new ConcurrentHashMap<>();
    /**
     * Holds one listener per key. ConcurrentHashMap rejects null keys and values, so addListener
     * with a null argument throws NullPointerException.
     */
    private final Map<String, Listener> listeners = new ConcurrentHashMap<>();

    public interface Listener {
        /**
         * @param bookId Integer
         */
        void onBookAdded(Object bookId);
    }

    public static BookCache getInstance() {
        return instance;
    }

    public void putBook(int bookId, RecommendBook book) {
        // A repeated id overwrites the earlier book, and a null book throws NullPointerException.
        books.put(bookId, book);
    }

    public RecommendBook getBook(int bookId) {
        return books.get(bookId);
    }

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }

    /**
     * 通知 key 对应的监听：书已加入书架
     */
    public void dispatch(String key, int bookId) {
        Listener listener = listeners.get(key);
        if (listener != null) {
            // The int id is boxed to Integer when passed as Object.
            listener.onBookAdded(bookId);
        }
    }
}
