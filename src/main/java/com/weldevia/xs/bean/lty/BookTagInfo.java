package com.weldevia.xs.bean.lty;

import java.io.Serializable;

/**
 * 《总头分类》
 */

public class BookTagInfo implements Serializable {
    /**
     * tag : 类型
     * coverImg : 图片
     * status : 状态
     * description : 描述
     * showSort : 排序
     */
    public String tag;
    public String coverImg;
    public int status;
    public String description;
    public int showSort;
    public int channelId;
    /**
     * A boxed Integer, so it can be null, unlike the int fields above.
     */
    public Integer id;
}
