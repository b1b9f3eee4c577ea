// Stand-in for the MIIT/MSA device-id (OAID) SDK, which can't be had: no device supplier exists, so InitSdk answers
// that the device is not supported and never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOaid, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
