/*
 * Immutable event whose type string is fixed by the constructor and exposed through getType.
 */
package com.weldevia.xs.event;

/**
 * 登录或签到完成（"登录"、"签到"）
 */
public class SignEvent {
    private final String type;

    public SignEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
