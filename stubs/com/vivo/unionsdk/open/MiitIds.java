// Stand-in for vivo union SDK's com.vivo.unionsdk.open.MiitIds (reads ids from the MSA id service).
// No id service here: it answers that the device has no ids.
package com.vivo.unionsdk.open;

import android.content.Context;

public final class MiitIds {

    private MiitIds() {
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return null;
    }
}
