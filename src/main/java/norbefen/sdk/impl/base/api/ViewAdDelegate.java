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
     * Takes an int visibility, unlike the boolean setVisible on interstitials.
     */
    void setVisibility(int visibility);

    void setAdData(DownloadConfirmPolicy policy);

    void onWindowFocusChanged(boolean hasFocus);
}
