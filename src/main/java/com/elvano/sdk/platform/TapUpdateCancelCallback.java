/*
 * Update callback that only handles cancel, passing it straight to the stored game callback's
 * onCancelCallback; that callback must be non-null, or cancelling throws.
 */
package com.elvano.sdk.platform;

import com.taptap.services.update.TapUpdateCallback;
import com.elvano.sdk.platform.callback.TapTapUpdateGameCallback;

class TapUpdateCancelCallback implements TapUpdateCallback {

    final SdkManager manager;

    final TapTapUpdateGameCallback callback;

    TapUpdateCancelCallback(SdkManager manager, TapTapUpdateGameCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCancel() {

        callback.onCancelCallback();
    }
}
