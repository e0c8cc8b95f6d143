/*
 * Game callback for SdkManager.checkAuthentication, taking a code and a message.
 */
package com.elvano.sdk.platform.callback;

public interface OnAuthenticationCallback {
    void onResult(int code, String msg);
}
