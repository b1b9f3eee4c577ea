// Stand-in for the GDT (Tencent ads) SDK, which can't be had: init does nothing, and the exit
// "open or install app" dialog is never shown (0 = nothing shown, so the caller goes on).
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    /** Called with the button the user pressed in the app dialog. */
    public interface AppDialogListener {
        void onButtonClick(int code);
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        return true;
    }

    /** Returns 0: no downloaded app waits to be opened or installed, so no dialog is shown. */
    public int showOpenOrInstallAppDialog(AppDialogListener listener) {
        return 0;
    }
}
