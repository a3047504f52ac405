// Stand-in for vivo union SDK's com.vivo.unionsdk.open.template.SdkCallback.
package com.vivo.unionsdk.open.template;

import java.util.Map;

public interface SdkCallback {
    void onSdkResult(Map<String, String> result);
}
