package com.vivo.ad.model;

/**
 * What happened to an ad while it was shown.
 */
public class AdStatusInfo {
    private boolean deepLinkOpened;

    /** Whether the ad's deep link was opened from its view. */
    public boolean isDeepLinkOpened() {
        return deepLinkOpened;
    }

    public void setDeepLinkOpened(boolean deepLinkOpened) {
        this.deepLinkOpened = deepLinkOpened;
    }
}
