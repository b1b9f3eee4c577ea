/*
 * Comment record with author, target user, book, rating, praise and status, plus local isZan and
 * isDesLength flags.
 */
package com.weldevia.xs.bean.lty;

public class CommentInfo extends BaseBeanInfo {
    public Integer id;
    public int type;
    public int rating;
    public String content;
    public String userName;
    public String userIcon;
    public int ownUser;
    public String toUserName;
    public int toUser;
    public String bookName;
    public int bookId;
    public int comment;
    public int praise;

    public int status;
    public long createTime;

    public boolean isZan;
    public boolean isDesLength;

    /**
     * Sets only type; id stays null, other references stay null, numbers stay 0 and both flags
     * stay false.
     */
    public CommentInfo(int type) {
        this.type = type;
    }

}
