// Stand-in for the MSA device-id SDK (a device service, not served): a fresh supplier holds no id yet.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    @Override
    public String getOAID() {
        return "";
    }
}
