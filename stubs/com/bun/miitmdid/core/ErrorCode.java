// Stand-in for the MIIT/MSA device-id (OAID) SDK, which can't be had: the result codes InitSdk answers with.
package com.bun.miitmdid.core;

public class ErrorCode {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
}
