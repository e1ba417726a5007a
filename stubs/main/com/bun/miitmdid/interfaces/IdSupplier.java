// Stand-in for the MSA OAID SDK (a device identifier service, not rebuilt): the identifiers it gives.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
