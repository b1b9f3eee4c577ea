/*
 * Pairs a messageId with a commentId.
 */
package com.weldevia.xs.bean.lty;

public class MyMsgInfo extends BaseBeanInfo {

    public int messageId;
    public int commentId;
}
