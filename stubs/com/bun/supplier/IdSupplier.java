// Stand-in for the MIIT/MSA device-id (OAID) SDK, which can't be had: what a supplier would hand over.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
