package com.vivo.ad.model;

/**
 * What happened to an ad while it was shown.
 */
public class AdStatusInfo {
    private boolean deepLinkOpened;

    public void setDeepLinkOpened(boolean deepLinkOpened) {
        this.deepLinkOpened = deepLinkOpened;
    }
}
