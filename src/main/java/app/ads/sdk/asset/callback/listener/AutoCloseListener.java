package app.ads.sdk.asset.callback.listener;

/**
 * Told when PromoController closes an ad on its own.
 */
public interface AutoCloseListener {
    void onClosed(int adId);
}
