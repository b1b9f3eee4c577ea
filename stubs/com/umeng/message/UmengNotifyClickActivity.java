// Stand-in for the Umeng push SDK, which can't be had: base of the screen a vendor-channel push
// notification opens. An intent carrying a message ("body" extra) goes to onMessage; the stand-in
// SDK posts no notifications, so this only runs when the screen is started with one.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("body")) {
            onMessage(getIntent());
        }
    }

    public void onMessage(Intent intent) {
    }
}
