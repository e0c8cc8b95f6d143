/*
 * check posts the app id to /fcm/check and reduces the answer to a success flag plus an
 * FCMPayStatus for the ForbidCheckCallback. The callback runs on the main looper and gets a status
 * only when the server answers code 0 with both data fields present; every other case reports
 * false with null.
 */
package com.elvano.sdk.platform.request.fcm;

import android.content.Context;

import com.elvano.adsdk.oaid.YADHttp;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.entity.FCMPayStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the game server whether the player is restricted (anti-addiction).
 */
public class FCMRequester {

    public static void check(Context context, final ForbidCheckCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("app_id", ConfigManager.getInstance().getAppId());
        new YADHttp().send(HttpRequest.HttpMethod.POST, ConfigManager.getInstance().getServerUrl() + "/fcm/check", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // status stays null unless parsing fully succeeds, so success is derived
                        // from it rather than tracked separately.
                        FCMPayStatus status = null;
                        try {
                            JSONObject json = new JSONObject(result);
                            // A nonzero code counts as an error: status stays null and success is
                            // false.
                            if (json.getInt("code") == 0) {
                                JSONObject data = json.getJSONObject("data");
                                status = new FCMPayStatus();
                                // Both fields are read with getInt, so a missing or non-numeric
                                // value throws and discards the half-filled status.
                                status.is_forbid = data.getInt("is_forbid");
                                status.forbid_status = data.getInt("forbid_status");
                            }
                        } catch (JSONException e) {
                            // Resetting is needed because status may already hold a new
                            // FCMPayStatus when a later getInt fails.
                            status = null;
                        }
                        // {"code":0,"data":{"is_forbid":1,"forbid_status":2}} gives onCheck(true,
                        // status) with is_forbid 1 and forbid_status 2.
                        callback.onCheck(status != null, status);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport errors and non-2xx statuses give the same result as an
                        // unusable answer.
                        callback.onCheck(false, null);
                    }
                });
    }
}
