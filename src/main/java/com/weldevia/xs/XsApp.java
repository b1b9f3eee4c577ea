/*
 * Application subclass that fills the inherited URL config after the parent setup, opens one
 * greenDAO session on demand, and reports a fixed channel id and the package version.
 */
package com.weldevia.xs;

import android.content.pm.PackageManager;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.data.remote.config.ServerConfig;
import com.weldevia.xs.greendao.gen.DaoMaster;
import com.weldevia.xs.greendao.gen.DaoSession;

/**
 * 应用入口：继承 EvveZaApplication，这样 XsApp.getInstance() 和 EvveZaApplication.getInstance() 都指向它。
 * 持有 greenDAO 的数据库会话，并提供渠道号和版本信息。
 */
public class XsApp extends EvveZaApplication {

    /** 本包的渠道号（清单里没有渠道 meta-data）。 */
    private static final String CHANNEL_ID = "1";
    private static final String DB_NAME = "xs.db";

    private static DaoSession daoSession;

    public static XsApp getInstance() {
        // Throws ClassCastException if the registered application is some other EvveZaApplication
        // subclass.
        return (XsApp) EvveZaApplication.getInstance();
    }

    /**
     * 阅读器部分的网页地址配置（注销账号页）：设置里的账号管理和登录时的注销提醒从 urLsBean 取。
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // This runs after super.onCreate, so code inside the parent's onCreate still sees the
        // earlier urLsBean value.
        urLsBean = new ServerConfig.UrlsBean();
        urLsBean.cancelAccountUrl = "https://web.bookapp.example/cancelAccount";
    }

    /**
     * 第一次调用时打开数据库并建表，之后一直用同一个会话；升级时保留已有的表和数据。
     */
    public static synchronized DaoSession getDaoInstant() {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(getInstance(), DB_NAME) {
            };
            // getWritableDb opens or creates the file on the calling thread, so the first call
            // does disk I/O there; the synchronized method keeps two callers from opening two
            // sessions.
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public String getChannedId() {
        // All three channel getters return the same constant.
        return CHANNEL_ID;
    }

    public String getApkUpdateChannedId() {
        return CHANNEL_ID;
    }

    public String getBuglyChannedId() {
        return CHANNEL_ID;
    }

    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 here, and to an empty string in getVersionName.
            return 0;
        }
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
