/*
 * Holds the logged-in user's saved data: the id, sex and phone-binding flags are public fields,
 * while the token and account status are read only through getters.
 */
package com.evveza.adreader.bean.user;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserSaveInfo implements Serializable {
    public String userId;
    public int sex;     // 0 未知，1 女，其他 男
    public int isBind;  // 1 已绑定手机
    private String token;
    private int status; // 2 账号注销中

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }
}
