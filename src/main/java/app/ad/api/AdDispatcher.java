/*
 * Registrable type built with an AdListener that accepts AdData through dispatchAd.
 */
package app.ad.api;

import app.core.marker.Registrable;

public class AdDispatcher implements Registrable {
    public AdDispatcher(AdListener listener) {
    }

    public void dispatchAd(AdData adData) {
    }
}
