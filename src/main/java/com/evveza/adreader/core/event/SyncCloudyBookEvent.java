/*
 * Holds one final success flag telling receivers whether the cloud shelf sync worked.
 */
package com.evveza.adreader.core.event;

/**
 * 云书架同步结束
 */
public class SyncCloudyBookEvent {
    private final boolean success;

    public SyncCloudyBookEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
