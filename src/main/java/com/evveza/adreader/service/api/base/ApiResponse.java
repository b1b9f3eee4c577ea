/*
 * Holds the common reply envelope that Gson fills: a result code read from status or code, a
 * message, and raw JSON data.
 */
package com.evveza.adreader.service.api.base;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的数据外壳；xs 接口以 status 作结果码
 */
public class ApiResponse {
    /**
     * If neither key is present the field stays 0, which callers read as success.
     */
    @SerializedName(value = "status", alternate = {"code"})
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * JSON 数据，toString() 为 JSON 文本；无数据时为 null
     */
    public Object getData() {
        return data == null || data.isJsonNull() ? null : data;
    }
}
