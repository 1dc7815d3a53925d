// Stand-in for the MSA OAID SDK (msaoaidsec): called back with the device's id supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
