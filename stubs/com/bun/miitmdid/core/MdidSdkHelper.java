// Stand-in for the MSA device-id SDK (a device service, not served). InitCert accepts a certificate
// whose text names the app's package; InitSdk then answers with an id derived from ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    private static boolean certOk;

    public static boolean InitCert(Context context, String cert) {
        certOk = cert != null && cert.contains(context.getPackageName());
        return certOk;
    }

    public static int InitSdk(Context context, boolean log, boolean a, boolean b, boolean c, IIdentifierListener listener) {
        if (!certOk) {
            return 1008616;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = UUID.nameUUIDFromBytes((androidId + context.getPackageName()).getBytes(StandardCharsets.UTF_8)).toString();
        listener.onSupport(() -> oaid);
        return 1008610;
    }
}
