/*
 * The contract for a view-based ad. It is configured, given a callback and a refresh interval,
 * loaded, told of window focus changes and destroyed.
 */
package norbefen.sdk.impl.base.api;

import app.ads.config.DownloadConfirmPolicy;
import app.ads.listener.AdMarker;
import norbefen.sdk.impl.base.config.ConfigBase;

public interface ViewAdDelegate extends Validatable {
    void setConfig(ConfigBase config);

    void loadAd();

    void setCallback(AdMarker marker);

    void destroy();

    /**
     * The ad's refresh interval, as the controller stores it.
     */
    void setRefreshInterval(int refreshInterval);

    /**
     * Unlike the delegates that extend AdDataListener, this one receives the policy through
     * setAdData rather than onAdData.
     */
    void setAdData(DownloadConfirmPolicy policy);

    void onWindowFocusChanged(boolean hasFocus);
}
