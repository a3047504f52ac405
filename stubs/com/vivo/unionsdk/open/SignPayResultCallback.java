// Stand-in for vivo union SDK's signed-pay (withhold agreement) callback.
package com.vivo.unionsdk.open;

public interface SignPayResultCallback {
    void onSignPayResult(int resultCode, String message);
}
