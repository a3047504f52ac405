/*
 * Routes a view-registration request from the rendering side back to NativeAdManager.registerView.
 * It passes the holder's root view, cast to ViewGroup, together with the request and the ad data
 * captured when the ad loaded.
 */
package ad.floatIcon.manager;

import ad.view.AdSource;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class AdRegisterListener implements AdSource.RegisterViewListener {
    public final NativeAdLoadListener loadListener;
    public final NativeAdData adData;

    public AdRegisterListener(NativeAdLoadListener loadListener, NativeAdData adData) {
        this.loadListener = loadListener;
        this.adData = adData;
    }

    @Override
    public void registerAd(NativeAdHolder holder, List<View> list, FrameLayout.LayoutParams params) {
        loadListener.manager.registerView((ViewGroup) holder.getView(), list, loadListener.adRequest, params, adData);
    }
}
