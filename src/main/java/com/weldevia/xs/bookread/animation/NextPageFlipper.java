/*
 * An implementer exposes changePage; FlipPageAnimation implements it by swapping its two bitmap
 * references.
 */
package com.weldevia.xs.bookread.animation;

/**
 * @文件描述: 翻到下一页前交换当前页与下一页位图的动画
 */
public interface NextPageFlipper {

    void changePage();
}
