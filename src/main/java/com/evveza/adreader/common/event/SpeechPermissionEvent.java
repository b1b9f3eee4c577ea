/*
 * Immutable event carrying just an action string, which receivers compare to decide what to do.
 */
package com.evveza.adreader.common.event;

/**
 * 听书页请求更多听书时长（action "requestPermission"）
 */
public class SpeechPermissionEvent {
    private final String action;

    public SpeechPermissionEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
