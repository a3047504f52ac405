/*
 * Vivo interstitial agent: loadAd creates an interstitial on the top activity, and the boolean its
 * loadAd returns decides whether the request is cached by id and marked loaded or marked
 * load-failed. showAd shows the cached ad; the SDK's show, click and close callbacks are passed on
 * to the request, and a close also drops it from the cache.
 */
package ad.floatIcon.manager;

import ad.control.AdHostCallback;
import ad.control.AdRequest;
import app.bridge.stats.SdkCore;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/** Interstitial agent of the vivo channel: loads an interstitial for a request and shows it on open. */
public class InterstitialAdManager {
    private final SparseArray<UnifiedVivoInterstitialAd> interstitialAds = new SparseArray<>();

    public void loadAd(final AdRequest adRequest) {
        AdParams adParams = new AdParams.Builder(adRequest.getPosId()).build();
        UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(SdkCore.getInstance().getTopActivity(),
                adParams, new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdShow() {
                        adRequest.onAdShown();
                    }

                    @Override
                    public void onAdClick() {
                        adRequest.onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        interstitialAds.remove(adRequest.getId());
                        adRequest.notifyClose();
                    }
                });
        // No ready callback is registered, so this return value is the only load result the
        // request gets; on false, onLoadFailed("", "") leaves getLastError as "".
        if (interstitialAd.loadAd()) {
            interstitialAds.put(adRequest.getId(), interstitialAd);
            adRequest.onAdLoaded();
        } else {
            adRequest.onLoadFailed("", "");
        }
    }

    public void showAd(AdRequest adRequest, AdHostCallback callback) {
        UnifiedVivoInterstitialAd interstitialAd = interstitialAds.get(adRequest.getId());
        if (interstitialAd == null) {
            adRequest.onShowFailed("", "");
            return;
        }
        // The host callback is not used here; no view is handed to a container.
        interstitialAd.showAd();
    }

    public void removeAd(AdRequest adRequest) {
        removeAdFromCache(adRequest);
        adRequest.notifyClose();
    }

    public void removeAdFromCache(AdRequest adRequest) {
        // Drops the cached ad without reporting a close to the request, unlike removeAd.
        interstitialAds.remove(adRequest.getId());
    }
}
