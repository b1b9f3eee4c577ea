/*
 * Process-wide static slot for the cash sign-in config, which is null until something assigns it.
 */
package com.evveza.adreader.util;

import com.evveza.adreader.bean.app.AppBasicInfo;

/**
 * 服务器下发的现金签到配置（随 App 基础配置更新）
 */
public class SignInCfgHolder {
    public static AppBasicInfo.CashSignInCfgBean cashSignInCfg;
}
