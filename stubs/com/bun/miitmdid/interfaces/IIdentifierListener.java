// Stand-in for the MSA OAID SDK's listener: told whether ids are supported, with the supplier that holds them.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(boolean supported, IdSupplier supplier);
}
