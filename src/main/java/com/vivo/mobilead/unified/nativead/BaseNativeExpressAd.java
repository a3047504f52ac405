package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdErrorInfo;
import com.vivo.mobilead.util.AdTrackInfo;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Base of the express ads of one ad network: loads the ad, makes its view once loaded and tells the listener
 * the result (ready with the view, or failed with the error).
 */
public abstract class BaseNativeExpressAd implements IBidding {
    protected final Context context;
    protected final AdParams adParams;
    protected final AdTrackInfo trackInfo;
    protected UnifiedVivoNativeExpressAdListener adListener;
    protected VivoNativeExpressView expressView;
    protected AdModel adModel;
    protected boolean isBidding;
    protected long startTime;

    public BaseNativeExpressAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        this.trackInfo = new AdTrackInfo(adParams == null ? null : adParams.getPositionId());
    }

    /** The listener the load result and the ad's events go to. */
    public void setAdListener(UnifiedVivoNativeExpressAdListener adListener) {
        this.adListener = adListener;
    }

    public abstract void loadAd();

    /** Loads the ad a bid was won with. */
    public void onAdLoaded(AdModel adModel, long requestTime) {
        this.adModel = adModel;
        loadAd();
    }

    /** When the ad was shown (ms since the epoch): the ads of the tree keep none. */
    public void onAdShowTime(long time) {
    }

    /** The name of the place the ad is shown in: the ads of the tree keep none. */
    public void onAdPosition(String name) {
    }

    /** Makes the ad's view once it is loaded. */
    public void createView() {
    }

    /** The price the ad was bid at, 0 when it was not bid for. */
    public int getPrice() {
        return adModel == null || adModel.getBidInfo() == null ? 0 : adModel.getBidInfo().getPrice();
    }

    /** Width in pixels of an express view asked for in dp (-1: not set). */
    protected int getExpressWidth(Context context, int widthDp) {
        return widthDp <= 0 ? -1 : DensityUtils.dp2px(context, widthDp);
    }

    /** Tells the listener: ready with the ad's view, or failed. */
    protected void handleResult(AdErrorInfo result) {
        if (result != null && result.isSuccess()) {
            startTime = System.currentTimeMillis();
            createView();
            if (adListener != null && expressView != null) {
                adListener.onAdReady(expressView);
                return;
            }
        }
        if (adListener != null) {
            adListener.onAdFailed(result == null ? new VivoAdError(-1, "")
                    : new VivoAdError(result.getCode(), result.getMessage()));
        }
    }
}
