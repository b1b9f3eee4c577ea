package com.evveza.adreader.bean.active;

/**
 * 激活上报记录
 */
public class ActivePagingData {
    public long activeTime;     // 首次记录时间
    public int recordPageNum;   // 已翻页数
    public boolean isReported;  // 是否已上报
}
