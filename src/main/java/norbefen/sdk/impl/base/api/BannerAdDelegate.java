/*
 * The contract for a banner ad. It is sized with setWidth and setHeight, attached with addTo or
 * showIn, hidden or removed from a ViewGroup, paused and resumed, and finally released;
 * Validatable adds an isValid check.
 */
package norbefen.sdk.impl.base.api;

import android.view.ViewGroup;

import app.ads.listener.AdMarker;
import norbefen.sdk.impl.base.config.ConfigBase;
import app.core.marker.Registrable;

public interface BannerAdDelegate extends Validatable {
    void addTo(ViewGroup container);

    void setConfig(ConfigBase config);

    void pause();

    void setWidth(int width);

    void setCallback(AdMarker marker);

    void setImageData(byte[] imageData);

    void resume();

    void setHeight(int height);

    void showIn(ViewGroup container);

    void setEventListener(Registrable listener);

    void hideIn(ViewGroup container);

    void removeFrom(ViewGroup container);

    void release();
}
