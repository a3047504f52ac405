package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

/**
 * Reader for one vendor's id interface. That interface is not in the tree, so no id is read.
 */
public final class VendorReaderCharlie extends DeviceIdReader {
    public VendorReaderCharlie(Context context) {
    }

    @Override
    public final String getId() {
        return "";
    }
}
