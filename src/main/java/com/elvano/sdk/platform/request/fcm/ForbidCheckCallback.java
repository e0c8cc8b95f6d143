/*
 * Receives FCMRequester's result; status is non-null exactly when success is true.
 */
package com.elvano.sdk.platform.request.fcm;

import com.elvano.sdk.platform.entity.FCMPayStatus;

public interface ForbidCheckCallback {
    void onCheck(boolean success, FCMPayStatus status);
}
