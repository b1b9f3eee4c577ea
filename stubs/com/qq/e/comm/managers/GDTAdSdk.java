// Stand-in for the GDT (Tencent ads) SDK, which can't be had: hands out the (inert) ad manager.
package com.qq.e.comm.managers;

public class GDTAdSdk {
    public static GDTADManager getGDTAdManger() {
        return GDTADManager.getInstance();
    }
}
