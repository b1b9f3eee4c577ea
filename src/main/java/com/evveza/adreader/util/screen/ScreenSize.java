/*
 * Mutable pixel width and height pair, built by AppConfigManager from display metrics.
 */
package com.evveza.adreader.util.screen;

/**
 * 屏幕尺寸（px）
 */
public class ScreenSize {
    public int width;
    public int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
