/*
 * Forwards loading, timeout clearing and pause/resume to the one NativeAdManager it owns, but
 * builds the shown view itself. openSplash reads the NativeAdData already on the request and the
 * activity from the callback. It hands a frame that fills its parent to the host under the
 * request's key, then registers that frame as the only click view.
 */
package ad.floatIcon.manager;

import ad.control.AdHostCallback;
import ad.control.AdRequest;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Native "message" agent of the vivo channel: loads native ads through a NativeAdManager and opens one
 * as a splash: a full-size view of its media (or its title) that the native ad is registered on.
 */
public class NativeAdController {
    /**
     * Created with the controller and never replaced, so every load, clear and pause/resume call
     * goes to the same manager.
     */
    private final NativeAdManager nativeAdManager = new NativeAdManager();

    public void loadMsg(AdRequest adRequest) {
        nativeAdManager.loadAD(adRequest);
    }

    public void openSplash(AdRequest adRequest, AdHostCallback callback) {
        NativeAdData adData = adRequest.getNativeData();
        Activity activity = callback != null ? callback.getActivity() : null;
        // Missing data or a missing activity reports a show failure and returns before any view is
        // built, so the host receives nothing.
        if (adData == null || activity == null) {
            adRequest.onShowFailed("", "");
            return;
        }
        FrameLayout adView = new FrameLayout(activity);
        View mediaView = adData.getMediaView();
        if (mediaView != null) {
            // A view can have only one parent, so the media view is detached from its old parent
            // first; addView would otherwise throw.
            if (mediaView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            // -1 is MATCH_PARENT for both sides, so the media, or the title below, fills the
            // frame.
            adView.addView(mediaView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            TextView title = new TextView(activity);
            title.setText(adData.getTitle());
            title.setGravity(Gravity.CENTER);
            adView.addView(title, new FrameLayout.LayoutParams(-1, -1));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        adView.setLayoutParams(params);
        // The frame reaches the host before registration, so if registerView returns false the
        // frame stays added and only the failure is reported.
        callback.addADView(adView, adRequest.getKey());
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        // Returns false when no agent has set a register listener on the data.
        if (!adData.registerView(new NativeAdHolder(new NativeAdHolder.Builder(adView)), clickViews, params)) {
            adRequest.onShowFailed("", "");
        }
    }

    public void clearTimeOutAd(AdRequest adRequest) {
        nativeAdManager.clearTimeOutAd(adRequest);
    }

    public void onPause() {
        nativeAdManager.onPause();
    }

    public void onResume() {
        nativeAdManager.onResume();
    }
}
