// Stand-in for the MSA device-id SDK (a device service, not served): the supplier of the ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
