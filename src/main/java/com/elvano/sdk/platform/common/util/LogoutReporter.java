/*
 * reportLogout builds a form body of the app id, the host app's package name, desc and type, and
 * posts it through YADHttp without acting on the answer.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;

import com.elvano.adsdk.oaid.YADHttp;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.config.ConfigManager;

/**
 * Reports a logout to the game server's /report/logout.
 */
public class LogoutReporter {

    public static void reportLogout(Context context, String desc, String type) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("app_id", ConfigManager.getInstance().getAppId());
        // The package name comes from the passed context, so any context of the app gives the same
        // value.
        params.addBodyParameter("package_name", context.getPackageName());
        params.addBodyParameter("desc", desc);
        params.addBodyParameter("type", type);
        // The empty callback drops responses and errors, so the caller never learns whether the
        // report arrived.
        new YADHttp().send(HttpRequest.HttpMethod.POST, ConfigManager.getInstance().getServerUrl() + "/report/logout",
                params, new RequestCallBack<String>() {
                });
    }
}
