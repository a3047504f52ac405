// Stand-in for vivo union SDK's generic command callback.
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String key, String code, String data);
}
