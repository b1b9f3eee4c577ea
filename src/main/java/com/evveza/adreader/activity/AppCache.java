/*
 * Keeps one process-wide copy of the user's consent state and the app's running mode, read through
 * PageJumpUtil under fixed keys. Call init with a non-null Context first: it stores that context
 * and reloads both values, and setRunningMode later writes through the same context. Until init
 * runs, consent reads false and the mode reads 1.
 */
package com.evveza.adreader.activity;

import android.content.Context;

import com.evveza.adreader.util.PageJumpUtil;

public class AppCache {
    private boolean userAgreed;
    private Context context;
    private int runningMode;
    public static volatile AppCache instance = new AppCache();
    public AppCache() {
        userAgreed = false;
        runningMode = 1;
        if (context != null) {
            boolean agreementAccepted = PageJumpUtil.getBoolean(context, "user_agreement", false);
            boolean privacyAccepted = PageJumpUtil.getBoolean(context, "user_privacy_next",false);
            userAgreed = agreementAccepted?(privacyAccepted):false;
            runningMode = PageJumpUtil.getInt(context, "key_running_mode", 1);
        }
    }

    public void init(Context context){
        if (context == null)
            return;
        this.context = context;
        boolean agreementAccepted = PageJumpUtil.getBoolean(context, "user_agreement", false);
        boolean privacyAccepted = PageJumpUtil.getBoolean(context, "user_privacy_next",false);
        // Consent counts only when both keys are true; for example, agreement true with privacy
        // false gives false.
        userAgreed = agreementAccepted?(privacyAccepted):false;
        runningMode = PageJumpUtil.getInt(context, "key_running_mode", 1);
    }

    public void setUserAgree(Boolean userAgreed) {
        this.userAgreed = userAgreed;

    }

    public int getRunningMode(){
        return runningMode;
    }

    public void setRunningMode(int inMode){
        // Writes only when the value changes, so setting the current mode again skips the store.
        if (runningMode != inMode){
            runningMode = inMode;
            PageJumpUtil.putInt(context, "key_running_mode", runningMode);
        }
    }
}
