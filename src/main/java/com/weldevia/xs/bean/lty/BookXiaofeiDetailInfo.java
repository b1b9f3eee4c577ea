/*
 * Groups a list of ConsumptionInfo with summed bookCoin, ticket and a count.
 */
package com.weldevia.xs.bean.lty;

import java.util.List;

public class BookXiaofeiDetailInfo extends BaseBeanInfo {

    public List<ConsumptionInfo> payRecords;
    public int sumBookCoin;
    public int sumTicket;
    public int count;
    
}
