package com.weldevia.xs.bean.lty;

public class TagInfo extends BaseBeanInfo {

    /**
     * id : 1
     * tag : 穿越
     * type : 1
     * coverImg :
     * showSort : 7
     * status : 1
     */

    public int id;
    public String tag;
    /**
     * A String, though the sample shows 1, so compare it as text.
     */
    public String type;
    public String coverImg;
    public int showSort;
    public int status;

}
