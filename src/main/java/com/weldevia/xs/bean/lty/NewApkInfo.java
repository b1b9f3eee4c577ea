/*
 * Plain bean of five public string fields, with no accessors.
 */
package com.weldevia.xs.bean.lty;

public class NewApkInfo extends BaseBeanInfo {

    public String url;
    public String title;
    public String pName;
    public String description;
    public String remark;
}
