/*
 * Photo entry with cover, description, praise and share counts, a date and a boxed nullable
 * status.
 */
package com.weldevia.xs.bean.lty;

public class HotPhotoInfo extends BaseBeanInfo {

    public int id;

    public String coverImage;
    public String description;
    public int praise;//点赞数
    public int share;//分享数
    public long date;

    /**
     * 是否点赞
     */
    public boolean IsZan;
    public Integer status;


}
