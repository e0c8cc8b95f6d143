/*
 * Sizes an activity's window when it is shown as a floating dialog.
 */
package com.elvano.sdk.platform.common.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;

import com.elvano.adsdk.util.Tools;

public class WindowHelper {

    /**
     * A dialog-themed (floating) window gets the SDK's layout width.
     */
    public static void init(Activity activity) {
        Window window = activity.getWindow();
        if (window.isFloating()) {
            // Width comes from Tools.getLayoutWidth and height wraps the content; a window that is
            // not floating is left unchanged.
            window.setLayout(Tools.getLayoutWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
