/*
 * Generic wrapper for a status code, message, login flag and typed data payload.
 */
package com.weldevia.xs.bean.lty;

public class ApiResponse<T> extends BaseBeanInfo {

    /**
     * Only status 0 counts as success, and any other value makes isError return true.
     */
    public static final int STATUS_SUCCESS = 0;


    public int status;
    public String msg;
    public boolean isLogin;
    public T data;
    public final boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public final boolean isError() {
        return !isSuccess();
    }

}
