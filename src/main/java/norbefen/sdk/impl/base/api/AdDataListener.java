/*
 * A single-method callback that receives a DownloadConfirmPolicy; the list and splash delegates
 * extend it.
 */
package norbefen.sdk.impl.base.api;

import app.ads.config.DownloadConfirmPolicy;

public interface AdDataListener {
    void onAdData(DownloadConfirmPolicy policy);
}
