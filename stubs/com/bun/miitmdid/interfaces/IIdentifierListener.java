/*
 * Stand-in for com.bun.miitmdid.interfaces.IIdentifierListener of the MSA device identifier SDK (a vendor aar, in no
 * registry): how the service answers.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
