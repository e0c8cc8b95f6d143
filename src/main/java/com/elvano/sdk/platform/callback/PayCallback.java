/*
 * Receives a pay outcome; PayRequester gives code -1 and a null orderId on failure.
 */
package com.elvano.sdk.platform.callback;

public interface PayCallback {
    void payResult(int code, String msg, String orderId);
}
