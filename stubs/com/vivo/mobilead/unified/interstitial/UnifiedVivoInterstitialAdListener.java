/* Stand-in for vivo ad SDK's public UnifiedVivoInterstitialAdListener (the calls the SDK-side views make). */
package com.vivo.mobilead.unified.interstitial;

public interface UnifiedVivoInterstitialAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
