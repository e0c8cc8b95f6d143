/*
 * No-argument click hook that the game passes to SdkManager.logout.
 */
package com.elvano.sdk.platform.callback;

public interface SingleClickListener {
    void onClick();
}
