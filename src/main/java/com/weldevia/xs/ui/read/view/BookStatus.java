/*
 * Results a page turn or chapter load can report to the reader.
 */
package com.weldevia.xs.ui.read.view;

 public enum BookStatus {

    NO_PRE_PAGE,

    NO_NEXT_PAGE,

    //上一章加载失败
    PRE_CHAPTER_LOAD_FAILURE,

    //下一章加载失败
    NEXT_CHAPTER_LOAD_FAILURE,

    LOAD_SUCCESS

}
