/*
 * Groups a list of NovelsignRecord entries with ticket, bookCoin, date and count values.
 */
package com.weldevia.xs.bean.lty;

import java.util.List;

public class SignAllInfo extends BaseBeanInfo {
    public List<NovelsignRecord> signRecordList;
    public int ticket;
    public int bookCoin;
    public long date;
    public int count;
}
