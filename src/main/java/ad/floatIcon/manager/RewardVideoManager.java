/*
 * Loads one vivo rewarded video per request, keeps it by request id, and plays it when the request
 * is opened. loadAd must come first: showAd finds an ad only if its load call returned true. Each
 * ad's listener reports show, click and close to its own AdRequest and sets the rewarded flag on
 * reward verification. It also tracks the ad on screen in playing, which isVideoPlaying reads.
 * Close, finish and release all drop the ad from the map.
 */
package ad.floatIcon.manager;

import ad.control.AdHostCallback;
import ad.control.AdRequest;
import app.bridge.stats.SdkCore;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** Rewarded-video agent of the vivo channel: loads a video for a request and plays it on open. */
public class RewardVideoManager {
    /**
     * Loaded ads by request id; loading the same id again replaces the earlier entry.
     */
    private final SparseArray<UnifiedVivoRewardVideoAd> videoAds = new SparseArray<>();
    private UnifiedVivoRewardVideoAd playing;

    public void loadAd(final AdRequest adRequest) {
        AdParams adParams = new AdParams.Builder(adRequest.getPosId()).build();
        // A one-slot array lets the listener, created before the ad exists, refer to its own ad
        // once it is built.
        final UnifiedVivoRewardVideoAd[] holder = new UnifiedVivoRewardVideoAd[1];
        holder[0] = new UnifiedVivoRewardVideoAd(SdkCore.getInstance().getTopActivity(), adParams,
                new UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        playing = holder[0];
                        adRequest.onAdShown();
                    }

                    @Override
                    public void onAdClick() {
                        adRequest.onAdClicked();
                    }

                    @Override
                    public void onRewardVerify() {
                        adRequest.setParam(AdRequest.KEY_REWARDED, "1");
                    }

                    @Override
                    public void onAdClose() {
                        // Cleared only if this ad is still the one playing, so a late close from
                        // an older ad leaves a newer ad's state alone.
                        if (playing == holder[0]) {
                            playing = null;
                        }
                        // Removing here and in releaseAd is harmless twice, since removing an
                        // absent key from a SparseArray does nothing.
                        videoAds.remove(adRequest.getId());
                        adRequest.notifyClose();
                    }
                });
        // The result of this call alone decides the outcome: only true stores the ad and reports
        // it loaded.
        if (holder[0].loadAd()) {
            videoAds.put(adRequest.getId(), holder[0]);
            adRequest.onAdLoaded();
        } else {
            adRequest.onLoadFailed("", "");
        }
    }

    public void showAd(AdRequest adRequest, AdHostCallback callback) {
        UnifiedVivoRewardVideoAd videoAd = videoAds.get(adRequest.getId());
        // The callback's activity is used when there is one; otherwise the top activity from
        // SdkCore.
        Activity activity = callback != null && callback.getActivity() != null
                ? callback.getActivity() : SdkCore.getInstance().getTopActivity();
        if (videoAd == null || activity == null) {
            adRequest.onShowFailed("", "");
            return;
        }
        videoAd.showAd(activity);
    }

    /** Whether a video is on screen (the back key then stays with it). */
    public boolean isVideoPlaying() {
        return playing != null && playing.isShowing();
    }

    public void finishAd(AdRequest adRequest) {
        releaseAd(adRequest);
    }

    public void releaseAd(AdRequest adRequest) {
        videoAds.remove(adRequest.getId());
    }

    /** The stand-in video needs nothing on pause / resume of the activity. */
    public void onPause() {
    }

    public void onResume() {
    }
}
