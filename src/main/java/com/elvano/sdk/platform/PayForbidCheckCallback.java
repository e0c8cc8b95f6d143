/*
 * Gates a payment on a forbid check. When the check succeeds and is_forbid is 1, it shows the
 * payTips text for forbid_status as a toast and stops. In every other case, including a failed
 * check, it passes the stored order details to PayRequester.requestPay.
 */
package com.elvano.sdk.platform;

import android.content.Context;

import com.elvano.sdk.platform.request.PayRequester;
import com.elvano.sdk.platform.request.fcm.ForbidCheckCallback;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.entity.FCMPayStatus;

class PayForbidCheckCallback implements ForbidCheckCallback {

    final SdkManager manager;

    final String productId;

    final String extraInfo;
    final PayCallback callback;
    final Context context;
    final String appId;
    final String serverId;
    final String roleId;

    PayForbidCheckCallback(SdkManager manager, Context context, String appId, String serverId, String roleId, String productId, String extraInfo, PayCallback callback) {
        this.manager = manager;
        this.context = context;
        this.appId = appId;
        this.serverId = serverId;
        this.roleId = roleId;
        this.productId = productId;
        this.extraInfo = extraInfo;
        this.callback = callback;
    }

    @Override
    public void onCheck(boolean success, FCMPayStatus status) {
        if (success) {
            // In the forbidden branch the pay callback is never called, so the caller only sees
            // the toast.
            if (status != null && status.is_forbid == 1) {
                try {
                    // forbid_status indexes payTips directly; an out-of-range value or a toast
                    // failure is caught and logged rather than thrown.
                    ToastUtils.show(context, manager.payTips[status.forbid_status]);
                } catch (Exception e) {
                    SdkLog.error("onResult: " + e.toString());
                }
            } else {
                PayRequester.requestPay(context, appId, serverId, roleId, productId, extraInfo, callback);
            }
        } else {
            // A failed check does not block the payment; it goes ahead exactly as an allowed one
            // does.
            PayRequester.requestPay(context, appId, serverId, roleId, productId, extraInfo, callback);
        }
    }
}
