/*
 * Message with createTime, title and content.
 */
package com.weldevia.xs.bean.lty;

public class MassageInfo extends BaseBeanInfo {

    public long createTime;
    public String title;
    public String content;
}
