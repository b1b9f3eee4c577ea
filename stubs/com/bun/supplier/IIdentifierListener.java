// Stand-in for the MIIT/MSA device-id (OAID) SDK, which can't be had: the callback the SDK would answer through.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
