package com.evveza.adreader.bean.user;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserSaveInfo implements Serializable {
    public String userId;
    public int sex;     // 0 未知，1 女，其他 男
    private String token;

    public String getToken() {
        return token;
    }
}
