package com.weldevia.xs.bean.lty;

/**
 * 《类型 分类》
 *
 *
 */

public class TypeDetail {
    private int gender; // int 1-男生，2-女生
    private String tag; // String 标签名
    private String sort; // String 排序
    private Integer status;
    private Integer isFree; // int 是否收费
    private int pageNum; // int 分页信息
    private int pageSize; // int

    /**
     * The argument order puts pageSize before pageNum. status and isFree are boxed, so either may
     * be null.
     */
    public TypeDetail(int gender, String tag, String sort, Integer status, Integer isFree, int pageSize, int pageNum) {
        this.gender = gender;
        this.tag = tag;
        this.sort = sort;
        this.status = status;
        this.isFree = isFree;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }
}
