/*
 * Vivo banner agent keyed by request id: loadBanner creates a banner on the top activity and keeps
 * it in bannerAds, the view it delivers goes into bannerViews and marks the request loaded, and
 * openBanner later hands that view to the host under the request's placement key. Closing, an SDK
 * close and clearTimeOutAd all go through release, which destroys the banner and drops both
 * entries; only the close paths also report the close to the request.
 */
package ad.floatIcon.manager;

import ad.control.AdHostCallback;
import ad.control.AdRequest;
import app.bridge.stats.SdkCore;

import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Banner agent of the vivo channel: loads a banner for a request and puts its view into the host on open. */
public class BannerAdHelper {
    /**
     * Both maps are keyed by AdRequest.getId, so several requests' banners can be held at once.
     */
    private final SparseArray<UnifiedVivoBannerAd> bannerAds = new SparseArray<>();
    private final SparseArray<View> bannerViews = new SparseArray<>();

    public void loadBanner(final AdRequest adRequest) {
        AdParams adParams = new AdParams.Builder(adRequest.getPosId()).build();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(SdkCore.getInstance().getTopActivity(), adParams,
                new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(View adView) {
                        // The view is stored before onAdLoaded, because a listener reacting to the
                        // loaded status may open the ad right away, and openBanner needs the view
                        // by then.
                        bannerViews.put(adRequest.getId(), adView);
                        adRequest.onAdLoaded();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        bannerAds.remove(adRequest.getId());
                        adRequest.onLoadFailed("" + error.getCode(), error.getMsg());
                    }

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
                        release(adRequest);
                        adRequest.notifyClose();
                    }
                });
        // Stored before loadAd, so a failure reported during loading still finds the entry to
        // remove.
        bannerAds.put(adRequest.getId(), bannerAd);
        bannerAd.loadAd();
    }

    public void openBanner(AdRequest adRequest, AdHostCallback callback) {
        View adView = bannerViews.get(adRequest.getId());
        if (adView == null || callback == null) {
            // With an empty code and message, getLastError stays "" and the status becomes
            // open-failed.
            adRequest.onShowFailed("", "");
            return;
        }
        callback.addADView(adView, adRequest.getKey());
    }

    public void closeBanner(AdRequest adRequest) {
        release(adRequest);
        adRequest.notifyClose();
    }

    public void clearTimeOutAd(AdRequest adRequest) {
        release(adRequest);
    }

    private void release(AdRequest adRequest) {
        UnifiedVivoBannerAd bannerAd = bannerAds.get(adRequest.getId());
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAds.remove(adRequest.getId());
        bannerViews.remove(adRequest.getId());
    }
}
