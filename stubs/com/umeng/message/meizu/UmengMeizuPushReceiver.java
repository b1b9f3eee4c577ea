// Stand-in for the Umeng push SDK's Meizu channel, which can't be had: a receiver that takes
// nothing in, since no Meizu push channel is opened.
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UmengMeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
