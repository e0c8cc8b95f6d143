// Stand-in for the MSA device-id SDK (a device service, not served): where InitSdk answers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
