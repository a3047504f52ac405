/*
 * The contract for an interstitial ad, with config, visibility and callback setters, an isReady
 * query, and a show call that works alone or in a given Activity.
 */
package norbefen.sdk.impl.base.api;

import android.app.Activity;

import app.ads.listener.AdMarker;
import norbefen.sdk.impl.base.config.ConfigBase;

public interface InterstitialAdDelegate extends Validatable {
    void setConfig(ConfigBase config);

    void setVisible(boolean visible);

    void setCallback(AdMarker marker);

    void show();

    void showInActivity(Activity activity);

    boolean isReady();
}
