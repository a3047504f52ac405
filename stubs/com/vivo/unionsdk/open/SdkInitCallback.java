// Stand-in for vivo union SDK's SDK-initialised callback.
package com.vivo.unionsdk.open;

public interface SdkInitCallback {
    void onInitFinished();
}
