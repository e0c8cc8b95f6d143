/*
 * Writes debug-level log lines under the fixed tag "BCore".
 */
package com.elvano.bcore.base;

import android.util.Log;

public class BCoreLog {

    public static void d(String msg) {
        Log.d("BCore", msg);
    }
}
