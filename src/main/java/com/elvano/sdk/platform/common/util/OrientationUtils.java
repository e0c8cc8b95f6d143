package com.elvano.sdk.platform.common.util;

import android.app.Activity;

public class OrientationUtils {

    /**
     * orientation is an ActivityInfo screen orientation; -1 leaves it unspecified.
     */
    public static void setOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
