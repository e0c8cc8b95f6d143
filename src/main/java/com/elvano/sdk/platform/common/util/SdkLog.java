/*
 * Writes info and error log lines under the single tag "ElvanoSdk".
 */
package com.elvano.sdk.platform.common.util;

import android.util.Log;

public class SdkLog {

    private static final String TAG = "ElvanoSdk";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
