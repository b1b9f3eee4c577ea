package com.weldevia.xs.bean.support;

import com.weldevia.xs.bean.lty.BaseBeanInfo;

/**
 * The type Download message.
 */
public class DownloadMessage extends BaseBeanInfo {
    /**
     * The Message.
     */
    public String message;
    /**
     * The Book id.
     */
    public int bookId;
    /**
     * The Is complete.
     */
    public boolean isComplete = false;

    /**
     * Instantiates a new Download message.
     *
     * @param bId       the book id
     * @param mes       the message
     * @param completed the completed
     */
    public DownloadMessage(int bId, String mes, boolean completed) {
        bookId = bId;
        message = mes;
        isComplete = completed;
    }

    /**
     * Instantiates a new Download message.
     *
     * @param mes the message
     */
    public DownloadMessage(String mes) {
        // Sets only the message. bookId stays 0 and isComplete stays false, so callers cannot tell
        // which book it refers to.
        message = mes;
    }
}
