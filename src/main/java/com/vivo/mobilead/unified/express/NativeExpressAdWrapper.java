/*
 * Adapts NativeExpressAdLoader to the BaseNativeExpressAd contract. The constructor creates the
 * loader with this class's listener and sends the loader's result callbacks into the inherited
 * handleResult. The listener keeps the ready view in expressView and passes close, show, click and
 * failure events to adListener when one is set. loadAd checks that AdSdkManager is initialized and
 * the parameters are valid before calling load. The bidding and tracking hooks are handed straight
 * to the loader.
 */
package com.vivo.mobilead.unified.express;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.callback.ResultCallback;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.response.constants.AdSdkConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.NativeExpressAdLoader;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdErrorInfo;

public class NativeExpressAdWrapper extends BaseNativeExpressAd {


    /**
     * Built once in the constructor from the context and adParams fields that super has set, so it
     * shares them with this object.
     */
    private final NativeExpressAdLoader nativeAd;
    /**
     * Passed to the loader, which calls it as the ad moves through its lifecycle.
     */
    private UnifiedVivoNativeExpressAdListener listener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView ad) {
            // Only records the view; adListener is not notified that the ad is ready.
            expressView = ad;
        }

        @Override
        public void onAdClose(VivoNativeExpressView ad) {
            if (adListener != null) {
                adListener.onAdClose(ad);
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView ad) {
            if (adListener != null) {
                adListener.onAdShow(ad);
            }
        }

        @Override
        public void onAdClick(VivoNativeExpressView ad) {
            if (adListener != null) {
                adListener.onAdClick(ad);
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            if (adListener != null) {
                adListener.onAdFailed(error);
            }
        }
    };

    public NativeExpressAdWrapper(Context context, AdParams adParams) {
        super(context, adParams);
        nativeAd = new NativeExpressAdLoader(this.context, this.adParams, listener);
        // Load results reach callers only through this bridge into handleResult.
        nativeAd.setResultCallback(new ResultCallback() {
            @Override
            public void onResult(AdErrorInfo error) {
                handleResult(error);
            }
        });
    }


    @Override
    public void loadAd() {
        if (AdSdkManager.getInstance().isInitialized()) {
            // An uninitialized SDK and invalid parameters both fail with 40218 under SDK_OWN and
            // the same message.
            if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
                handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_OWN)
                        .setCode(40218)
                        .setMessage(StringDecryptor.decodeString(new byte[]{}, 43))
                        .setSuccess(false));
                return;
            }

            nativeAd.load();
        } else {
            handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_OWN)
                    .setCode(40218)
                    .setMessage(StringDecryptor.decodeString(new byte[]{}, 43))
                    .setSuccess(false));
        }
    }

    @Override
    public void onAdLoaded(@NonNull AdModel adModel, long requestTime) {
        // The bidding model and request time go to the loader unchanged, with no null check at
        // this level.
        nativeAd.onAdLoaded(adModel, requestTime);
    }

    @Override
    public void onAdShowTime(long time) {
        nativeAd.onAdShowTime(time);
    }

    @Override
    public void onAdPosition(String name) {
        nativeAd.onAdPosition(name);
    }
}
