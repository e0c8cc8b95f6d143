/*
 * Game callback for a cancelled update, passed to SdkManager.updateGame.
 */
package com.elvano.sdk.platform.callback;

public interface TapTapUpdateGameCallback {
    void onCancelCallback();
}
