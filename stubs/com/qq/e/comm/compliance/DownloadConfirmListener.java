// Stand-in for the GDT (Tencent ads) SDK, which can't be had: the app's download-confirm listener
// type. The stand-in ads never load, so nothing ever asks it to confirm a download.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    /** Asks the user before an ad's app is downloaded; onConfirm runs if the user agrees. */
    void onDownloadConfirm(Activity activity, String appInfoUrl, Runnable onConfirm);
}
