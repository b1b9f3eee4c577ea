// Stand-in for the MIIT/MSA device-id (OAID) SDK, which can't be had: there is no native library to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
