package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Gets the order the service created for a pay request (null when none was made). */
public interface PayCallback {
    void onOrderCreated(VivoPayInfo payInfo);
}
