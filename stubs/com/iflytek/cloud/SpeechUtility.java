// Stand-in for the iFlytek speech SDK, which can't be had: there is no speech engine to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static void createUtility(Context context, String params) {
    }
}
