/*
 * Singleton whose report call posts app_id and then every field set on a QrErrorInfo as one form
 * body, ignoring the answer.
 */
package com.elvano.sdk.platform.common.util;

import com.elvano.adsdk.oaid.YADHttp;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.config.ConfigManager;

import java.util.Map;

/**
 * Sends error reports to the game server's /report/error.
 */
public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(String appId, QrErrorInfo info) {
        RequestParams params = new RequestParams();
        // The app id is the caller's, not read from config, while the server URL is.
        params.addBodyParameter("app_id", appId);
        // Fields follow the order they were first set: for appId "A", setCode("E1") then
        // setType("scan") gives "app_id=A&code=E1&type=scan".
        for (Map.Entry<String, String> field : info.fields.entrySet()) {
            params.addBodyParameter(field.getKey(), field.getValue());
        }
        // The empty callback drops both outcomes.
        new YADHttp().send(HttpRequest.HttpMethod.POST, ConfigManager.getInstance().getServerUrl() + "/report/error",
                params, new RequestCallBack<String>() {
                });
    }
}
