// Stand-in for the TapTap update service (a host program, not served): opens the TapTap client
// where it is installed, else the update is cancelled.
package com.taptap.services.update;

import android.app.Activity;
import android.content.Intent;

public class TapUpdate {

    public static void updateGame(Activity activity, TapUpdateCallback callback) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage("com.taptap");
        if (launch == null) {
            callback.onCancel();
        } else {
            activity.startActivity(launch);
        }
    }
}
