// Stand-in for the Umeng push SDK, which can't be had: the app start is not reported and no push
// channel is opened, so no message is ever delivered.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }
}
