/*
 * Grade bracket with min, max, time, reward, grade and a type set by the constructor.
 */
package com.weldevia.xs.bean.lty;

public class MyGradeInfo extends BaseBeanInfo {


    public int max;
    public int min;
    public int time;
    public int reward;
    public int grade;
    public int type;

    /**
     * Sets only type, so the other ints start at 0.
     */
    public MyGradeInfo(int type) {
        this.type = type;
    }
}
