/*
 * Stand-in for com.bun.miitmdid.interfaces.IdSupplier of the MSA device identifier SDK (a vendor aar, in no
 * registry): the identifiers the service hands to its listener.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    /** The anonymous device identifier. */
    String getOAID();

    /** The identifier for one developer's apps. */
    String getVAID();

    /** The identifier for this app. */
    String getAAID();
}
