/*
 * Callback that NativeAdView.cleanup runs when an ad is destroyed.
 */
package ad.view.base;

public interface AdCloseListener {
    void onClose();
}
