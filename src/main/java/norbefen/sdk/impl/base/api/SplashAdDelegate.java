/*
 * The contract for a splash ad. It takes a countdown and a timeout in seconds, a display mode, a
 * callback and AdSettings, plus a load result code paired with its ConfigBase.
 */
package norbefen.sdk.impl.base.api;

import app.ads.config.AdSettings;
import app.ads.listener.AdMarker;
import norbefen.sdk.impl.base.config.ConfigBase;

public interface SplashAdDelegate extends AdDataListener {
    void setCountdown(int seconds);

    void setTimeoutSeconds(int seconds);

    void setDisplayMode(int mode);

    void setCallback(AdMarker marker);

    void setAdInfo(AdSettings settings);

    void setLoadResult(int result, ConfigBase config);
}
