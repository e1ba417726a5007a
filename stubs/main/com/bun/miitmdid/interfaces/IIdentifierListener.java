// Stand-in for the MSA OAID SDK (a device identifier service, not rebuilt): the answer's listener.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
