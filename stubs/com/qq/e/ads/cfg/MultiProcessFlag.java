// Stand-in for the GDT (Tencent ads) SDK, which can't be had: the multi-process switch has nothing to switch.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
