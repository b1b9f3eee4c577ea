/*
 * Wraps a NovelChapterInfo with error, code and msg values.
 */
package com.weldevia.xs.bean.lty;

public class NovelChapterInfoVo extends BaseBeanInfo {
    public int error;
    public int code;
    public String msg;
    public NovelChapterInfo info;

    /**
     * The only constructor, so each instance receives all four values at creation.
     */
    public NovelChapterInfoVo(int error, int code, String msg, NovelChapterInfo info) {
        this.error = error;
        this.code = code;
        this.msg = msg;
        this.info = info;
    }
}
