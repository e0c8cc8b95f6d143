/*
 * Each report call builds a form body of app id, event, desc and code and posts it asynchronously
 * through YADHttp without waiting for or reading the answer.
 */
package com.elvano.sdk.platform.common.util;

import com.elvano.adsdk.oaid.YADHttp;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.config.ConfigManager;

/**
 * Reports user events to the game server's /report/event.
 */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String event, String desc, String code) {
        RequestParams params = new RequestParams();
        // The app id and server URL are read at call time, so before ConfigHandler.init they are
        // empty and the request fails on a URL with no host.
        params.addBodyParameter("app_id", ConfigManager.getInstance().getAppId());
        params.addBodyParameter("event", event);
        params.addBodyParameter("desc", desc);
        // A null argument is sent as the text "null" by RequestParams.
        params.addBodyParameter("code", code);
        // The empty RequestCallBack discards both success and failure, so a lost report is neither
        // retried nor logged.
        new YADHttp().send(HttpRequest.HttpMethod.POST, ConfigManager.getInstance().getServerUrl() + "/report/event",
                params, new RequestCallBack<String>() {
                });
    }
}
