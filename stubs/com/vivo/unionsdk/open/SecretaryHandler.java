// Stand-in for vivo union SDK's game-secretary handler.
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onMessageCountChanged(int count);

    void onSecretaryEnable(boolean enabled, int reason);
}
