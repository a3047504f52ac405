// Stand-in for vivo union SDK's authentication callback.
package com.vivo.unionsdk.open;

public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int errorCode);
}
