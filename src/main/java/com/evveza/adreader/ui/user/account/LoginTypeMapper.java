/*
 * Maps login types to login-result event codes, with 0 for unmapped types.
 */
package com.evveza.adreader.ui.user.account;

/**
 * 登录方式对应的登录结果事件码；没有对应事件的返回 0
 */
public class LoginTypeMapper {
    public static int toEventCode(int loginType) {
        switch (loginType) {
            case LoginTask.TYPE_WECHAT:
                return 100;
            case 2: // 手机号登录
                return 102;
            case 3: // 绑定手机
                return 104;
            case 4: // 一键登录
                return 105;
            // Unmapped types, such as TYPE_LOGOUT (6), return 0.
            default:
                return 0;
        }
    }
}
