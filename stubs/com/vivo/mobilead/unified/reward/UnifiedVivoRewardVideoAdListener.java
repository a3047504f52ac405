/* Stand-in for vivo ad SDK's public UnifiedVivoRewardVideoAdListener (the calls the SDK-side views make). */
package com.vivo.mobilead.unified.reward;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();
}
