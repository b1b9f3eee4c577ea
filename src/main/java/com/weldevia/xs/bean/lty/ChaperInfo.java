/*
 * The constructor sets only content; contentUrl stays null, bookCoin and error zero.
 */
package com.weldevia.xs.bean.lty;

public class ChaperInfo {
    public String content;
    public String contentUrl;
    public int bookCoin;   // 阅读消耗币
    public int error;   //是否异常

    public ChaperInfo(String content) {
        this.content = content;
    }
}
