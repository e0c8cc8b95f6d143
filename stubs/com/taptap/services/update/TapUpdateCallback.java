// Stand-in for the TapTap update service (a host program, not served).
package com.taptap.services.update;

public interface TapUpdateCallback {
    void onCancel();
}
