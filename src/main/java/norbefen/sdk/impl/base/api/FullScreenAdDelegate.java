/*
 * The contract for a full-screen ad tied to an Activity. It is configured with ConfigBase,
 * AdSettings, orientation and layout mode, then loaded, shown directly or in a given activity,
 * closed and destroyed.
 */
package norbefen.sdk.impl.base.api;

import android.app.Activity;

import app.ads.config.AdSettings;
import app.ads.listener.AdMarker;
import norbefen.sdk.impl.base.config.ConfigBase;

public interface FullScreenAdDelegate extends Validatable {
    void attachActivity(Activity activity);

    void setConfig(ConfigBase config);

    void showInActivity(Activity activity);

    void setOrientation(int orientation);

    void setLayoutMode(int mode);

    void setCallback(AdMarker marker);

    void loadAd();

    void setAdInfo(AdSettings settings);

    void show();

    void close();

    void destroy();
}
