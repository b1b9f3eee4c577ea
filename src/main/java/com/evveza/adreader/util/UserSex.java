package com.evveza.adreader.util;

/**
 * 用户性别偏好；按序号对应用户信息里的 sex：0 未知，1 女，2 男
 */
public enum UserSex {
    UNKNOWN, GIRL, BOY;

    /**
     * 保存在偏好设置里的名称，与 toString() 相同
     */
    public String getName() {
        return name();
    }
}
