/*
 * Bean adding a single package-name string to BaseBeanInfo.
 */
package com.weldevia.xs.bean.lty;

public class DownApkInfo extends BaseBeanInfo {

    /**
     * Public, so readable without the getter.
     */
    public String pageckName;

    public String getPageckName() {
        return pageckName;
    }

    public void setPageckName(String pageckName) {
        this.pageckName = pageckName;
    }
}
