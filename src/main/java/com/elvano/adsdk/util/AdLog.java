/*
 * Writes a debug-level message to Android's Log under the caller's tag.
 */
package com.elvano.adsdk.util;

import android.util.Log;

public class AdLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
