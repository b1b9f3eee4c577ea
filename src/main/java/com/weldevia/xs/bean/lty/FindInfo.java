/*
 * Discovery section holding a book list, collection list, raw json text, phase, status and
 * remainingTime.
 */
package com.weldevia.xs.bean.lty;

import java.util.ArrayList;

public class FindInfo extends BaseBeanInfo {
    public int id;
    public String title;
    public String description;
    public int status;
    public long remainingTime;
    public int phase;
    public ArrayList<BookInfo> bookList;
  public String json;
    /** 发现页区块位置（1 书、2 书单、3 书） */
    public int showSort;
    public ArrayList<BookCollectInfo> collectList;
}
