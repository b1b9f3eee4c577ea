package com.weldevia.xs.bean.lty;

import java.io.File;

public class ListItem extends BaseBeanInfo {
    public int icon; // 书籍图标
    public boolean isBookshelf; // 是否书籍架
    public File file; // 书籍的信息
    public String title; // 书名
    /**
     * subtitle and ext start as empty strings rather than null. file and title start null.
     */
    public String subtitle = ""; // 书籍大小
    public String ext = ""; // 时间
    public boolean isSelect; // 是否选中该条数据
}
