// Stand-in for the Umeng common SDK, which can't be had: there is no SDK log to switch on.
package com.umeng.commonsdk;

public class UMConfigure {
    public static void setLogEnabled(boolean enabled) {
    }
}
