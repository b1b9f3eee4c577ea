/*
 * Plain ticket record; id is boxed and can be null, while value, limit, object and status default
 * to 0.
 */
package com.weldevia.xs.bean.lty;

public class NovelTicletInfo extends BaseBeanInfo{
    public Integer id;
    /**
     * id : 3
     * value : 2
     * limit : 300
     * object : 1
     * status : 0
     */

    public int value;
    public int limit;
    public int object;
    public int status;

}
