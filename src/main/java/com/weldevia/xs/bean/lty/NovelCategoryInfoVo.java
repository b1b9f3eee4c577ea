/*
 * Category page data with book lists, collection intros, hotTypes, pageSize and endTime.
 */
package com.weldevia.xs.bean.lty;

import java.util.List;

public class NovelCategoryInfoVo extends BaseBeanInfo {
    public int id;
    public String title;
    public String description;
    public List<NovelBookCollectIntro> bookCollects;
    public List<BookInfo> bookInfos;
    public int type;
    public List<HotTypes> hotTypes;
    public int pageSize;
    public long endTime;

}
