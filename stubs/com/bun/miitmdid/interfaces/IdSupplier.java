// Stand-in for the MSA OAID SDK (msaoaidsec): the ids a device's supplier hands over.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
