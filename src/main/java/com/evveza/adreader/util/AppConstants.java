package com.evveza.adreader.util;

import com.evveza.adreader.activity.EvveZaApplication;

/**
 * 应用常量
 */
public class AppConstants {
    /**
     * 当前隐私协议的版本，用户同意后保存
     */
    public static final int agreementVersion = 1;
    /**
     * 本机安装的版本名
     */
    public static final String localVersion = PageJumpUtil.getAppVersionName(EvveZaApplication.getContext());
}
