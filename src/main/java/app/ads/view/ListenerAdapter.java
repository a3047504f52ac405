/*
 * Registrable callback object given to createViewAd, built from the no-ad listener.
 */
package app.ads.view;

import app.core.marker.Registrable;

public class ListenerAdapter implements Registrable {

    public ListenerAdapter(AdNoAdListener listener) {

    }

}
