/*
 * Callbacks through which login and logout requests report loading state, failures, a logged-in
 * user or a logout result.
 */
package com.evveza.adreader.ui.user.account;

import com.evveza.adreader.bean.user.UserSaveInfo;

/**
 * 登录、退出请求的结果回调
 */
public interface LoginCallback {
    void phoneCode(boolean isPhone, int code, String msg);

    void loading(boolean isShow);

    void loginFail(boolean isPhone, int errorCode, int code, String msg);

    void loginResult(UserSaveInfo userInfo, int type);

    void logoutResult(boolean success, int type, String msg);
}
