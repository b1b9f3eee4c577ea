/*
 * Immutable event whose public final file path is fixed by the constructor.
 */
package com.weldevia.xs.event;

/**
 * WIFI 传书收到一个文件
 */
public class WifiScanEvent {
    public final String filePath;

    public WifiScanEvent(String filePath) {
        this.filePath = filePath;
    }
}
