/*
 * Two reading-time counters, today and all, both 0 until assigned.
 */
package com.weldevia.xs.bean.lty;

public class ReadTimeInfo extends BaseBeanInfo {

    /**
     * today : 0
     * all : 0
     */

    public int today;
    public int all;
}
