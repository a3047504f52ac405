package app.ads.sdk.asset.callback.listener;

/**
 * Told when PromoController closes an ad on its own.
 */
public interface AdRequest {
    void onClosed(int adId);
}
