/*
 * Two POST calls to the configured game server through YADHttp: requestPay creates an order at
 * /pay/create and turns the JSON answer into a PayCallback result, and reportScanResult sends a QR
 * id and a status to /pay/scan_result without reading the answer. Both read the server URL from
 * ConfigManager at call time, and requestPay's callback runs on the main looper.
 */
package com.elvano.sdk.platform.request;

import android.content.Context;

import com.elvano.adsdk.oaid.YADHttp;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.common.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates orders on the game server and reports scanned QR payments.
 */
public class PayRequester {

    /**
     * The answer's code, msg and order_id go to payResult; a failure gives code -1.
     */
    public static void requestPay(Context context, String appId, String serverId, String roleId, String productId,
                                  String extraInfo, final PayCallback callback) {
        RequestParams params = new RequestParams();
        // Empty strings are still sent as empty fields, so payTestFactory's call gives
        // "server_id=&role_id=".
        params.addBodyParameter("app_id", appId);
        params.addBodyParameter("server_id", serverId);
        params.addBodyParameter("role_id", roleId);
        params.addBodyParameter("product_id", productId);
        params.addBodyParameter("extra_info", extraInfo);
        new YADHttp().send(HttpRequest.HttpMethod.POST, ConfigManager.getInstance().getServerUrl() + "/pay/create", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // getInt throws when code is missing or not numeric, which takes the
                            // -1 branch, while msg and order_id default to empty strings;
                            // {"code":0,"order_id":"7"} gives payResult(0, "", "7").
                            callback.payResult(json.getInt("code"), json.optString("msg"), json.optString("order_id"));
                        } catch (JSONException e) {
                            // A body that is not JSON also lands here, with the parse error's
                            // message as msg.
                            callback.payResult(-1, e.getMessage(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // msg is the IOException's toString from YADHttp, e.g.
                        // "java.io.IOException: HTTP 500 from ...".
                        callback.payResult(-1, msg, null);
                    }
                });
    }

    public static void reportScanResult(String qrId, String status) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("qr_id", qrId);
        params.addBodyParameter("status", status);
        // The empty callback ignores the answer and any failure.
        new YADHttp().send(HttpRequest.HttpMethod.POST, ConfigManager.getInstance().getServerUrl() + "/pay/scan_result",
                params, new RequestCallBack<String>() {
                });
    }
}
