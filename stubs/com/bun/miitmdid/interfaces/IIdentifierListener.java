/*
 * Stand-in for the MSA OAID SDK's IIdentifierListener (com.bun.miitmdid, not served): the callback
 * MdidSdkHelper.InitSdk answers through; MiitHelper implements it.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
