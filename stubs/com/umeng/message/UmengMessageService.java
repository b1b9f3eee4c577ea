// Stand-in for the Umeng push SDK, which can't be had: base of the app's push message service.
// Each intent the service is started with goes to onMessage on a worker thread; the stand-in SDK
// itself never starts it, so no push arrives.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    public abstract void onMessage(Context context, Intent intent);
}
