/*
 * Callback with a single method, onNoAD, which receives an AdError2.
 */
package app.ad.api;

import norbefen.sdk.impl.base.util.AdError2;

public interface AdListener {
    void onNoAD(AdError2 error2);
}
