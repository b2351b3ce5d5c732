/*
 * Stand-in for the MSA OAID SDK's IdSupplier (com.bun.miitmdid, not served): the device ids the
 * SDK hands to IIdentifierListener, as MiitHelper reads them.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
