package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

/**
 * Reader for one vendor's id interface. That interface is not in the tree, so no id is read.
 */
public final class VendorReaderGolf extends DeviceIdReader {
    public VendorReaderGolf(Context context) {
    }

    @Override
    public final String getId() {
        return "";
    }
}
