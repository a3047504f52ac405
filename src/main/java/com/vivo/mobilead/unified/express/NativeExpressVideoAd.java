/*
 * Adapts an external express video ad loader to the BaseNativeExpressAd contract: it requests one
 * video ad, renders it, and sends load, render, show, click and close outcomes to handleResult,
 * adListener and AdReportUtil. There are two ways in. loadAd makes a plain request. onAdLoaded is
 * the bidding path: it sets isBidding and passes the bid response string to loadVideoAd. The
 * anonymous loadListener gets the loader's callbacks, and onADLoaded stores the first ad in
 * nativeAd. createView must then wrap nativeAd into the inherited expressView before the show,
 * click and close callbacks can reach adListener.
 */
package com.vivo.mobilead.unified.express;

import shaded.adsdk.core.ads.nativead.AdSize;
import norbefen.sdk.impl.media.video.ExpressVideoAdView;
import shaded.adsdk.core.ads.nativead.ExpressVideoAdLoader;
import norbefen.sdk.impl.base.util.AdError2;
import app.ads.config.AdSettings;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.response.constants.AdSdkConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.unified.base.view.express.NativeExpressVideoView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.util.AdErrorInfo;
import com.vivo.mobilead.util.AdReportUtil;

import java.util.List;

public class NativeExpressVideoAd extends BaseNativeExpressAd {

    /**
     * Holds the first ad from onADLoaded. It stays null until a load succeeds, and createView does
     * nothing while it is null.
     */
    private ExpressVideoAdView nativeAd;

    public NativeExpressVideoAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void onAdLoaded(AdModel adModel, long loadStartTime) {
        // A missing model or missing bid info ends the bidding path with failure code 402116, and
        // no loader request is made.
        if (adModel == null || adModel.getBidInfo() == null) {
            handleResult(
                    new AdErrorInfo().setMessage(StringDecoder.decode(new byte[]{}, 63)).setCode(
                            402116).setSuccess(false).setSdkType(AdSdkConstants.AD_SOURCE));
            return;
        }
        try {
            // The flag is set before loading so that the request report in loadVideoAd, every
            // later report and getPrice all see the bidding case.
            isBidding = true;
            this.adModel = adModel;
            String bidResponse = adModel.getBidInfo().getBidResponse();
            loadVideoAd(bidResponse);
        } catch (Exception e) {
            handleResult(
                    new AdErrorInfo().setMessage(StringDecryptor.decode(new byte[]{}, 62)).setCode(
                            402116).setSuccess(false).setSdkType(AdSdkConstants.AD_SOURCE));
        }
    }

    private ExpressVideoAdLoader.AdListener loadListener = new ExpressVideoAdLoader.AdListener() {
        @Override
        public void onADLoaded(List<ExpressVideoAdView> adRequests) {
            // Only the first element is used. A null list, an empty list or a null first entry
            // counts as a failed load: it is reported once to the caller and once to AdReportUtil.
            if (adRequests != null && adRequests.size() > 0 && adRequests.get(0) != null) {
                nativeAd = adRequests.get(0);
                // No success result is sent here. handleResult fires later, from onRenderSuccess
                // or onRenderFail.
                nativeAd.render();//渲染广告
            } else {
                handleResult(new AdErrorInfo().setMessage(StringDecryptor.decode(
                        new byte[]{}, 216)).setCode(402116).setSuccess(false).setSdkType(
                        AdSdkConstants.AD_SOURCE));
                AdReportUtil.reportResult(trackInfo.token, trackInfo.requestId, StringDecoder.decode(
                        new byte[]{}, 53), trackInfo.positionId, 0, 1, 2, 402116,
                        StringDecoder.decode(new byte[]{}, 3), AdSdkConstants.AD_SOURCE, isBidding);
            }
        }

        @Override
        public void onADLeftApplication(ExpressVideoAdView ad) {

        }

        @Override
        public void onADExposure(ExpressVideoAdView ad) {
            // Forwarding needs expressView, so a show that happens before createView is still
            // reported but does not reach adListener.
            if (adListener != null && expressView != null) {
                adListener.onAdShow(expressView);
            }
            // This is the time in milliseconds from the inherited startTime to the show.
            long costtime = System.currentTimeMillis() - startTime;
            AdReportUtil.reportShow(StringDecoder.decode(new byte[]{}, 217),
                    String.valueOf(AdSdkConstants.AD_SOURCE), trackInfo.positionId, trackInfo.requestId,
                    trackInfo.token, costtime, 0, isBidding);
            AdReportUtil.reportEvent(adModel, AdEventType.EXPOSE, null);
        }

        @Override
        public void onNoAD(AdError2 error) {
            String message = "";
            // With no error object the code stays -1 and the message stays empty. The user result
            // gets the code mapped through MessageTable, while the report gets the raw code.
            int code = -1;
            if (error != null) {
                code = error.getErrorCode();
                message = error.getErrorMessage();
            }
            handleResult(new AdErrorInfo().setMessage(message).setCode(
                    MessageTable.toPrefixedCode48(code)).setSuccess(false).setSdkType(AdSdkConstants.AD_SOURCE));
            AdReportUtil.reportResult(trackInfo.token, trackInfo.requestId, StringDecryptor.decode(new byte[]{}, 79),
                    trackInfo.positionId, 0, 1, 2, code, message, AdSdkConstants.AD_SOURCE, isBidding);
        }

        @Override
        public void onADClosed(ExpressVideoAdView ad) {
            if (adListener != null && expressView != null) {
                adListener.onAdClose(expressView);
            }
        }

        @Override
        public void onADClicked(ExpressVideoAdView ad) {
            if (adListener != null && expressView != null) {
                adListener.onAdClick(expressView);
            }
            AdReportUtil.reportClick(StringDecoder.decode(new byte[]{}, 5), String.valueOf(AdSdkConstants.AD_SOURCE),
                    trackInfo.positionId, trackInfo.requestId, trackInfo.token, 0, false, isBidding);
            AdReportUtil.reportEvent(adModel, AdEventType.CLICK, null);
        }

        @Override
        public void onRenderFail(ExpressVideoAdView ad) {
            handleResult(
                    new AdErrorInfo().setMessage(StringDecryptor.decode(new byte[]{}, 5)).setCode(
                            402116).setSuccess(false).setSdkType(AdSdkConstants.AD_SOURCE));
            // The failed ad is destroyed, but nativeAd still refers to it.
            if (ad != null) {
                ad.destroy();
            }
            AdReportUtil.reportResult(trackInfo.token, trackInfo.requestId, StringDecryptor.decode(
                    new byte[]{}, 70), trackInfo.positionId, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 193),
                    AdSdkConstants.AD_SOURCE, isBidding);
        }

        @Override
        public void onRenderSuccess(ExpressVideoAdView ad) {
            handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.AD_SOURCE).setSuccess(true));
            // Result reports use status 1 with code -10000 for success, against status 2 with an
            // error code in the failure paths.
            AdReportUtil.reportResult(trackInfo.token, trackInfo.requestId, StringDecryptor.decode(new byte[]{}, 121),
                    trackInfo.positionId, 0, 1, 1, -10000, "", AdSdkConstants.AD_SOURCE, isBidding);
        }
    };

    @Override
    public void loadAd() {
        // A null id makes loadVideoAd take the constructor without the extra argument, which is
        // the plain, non-bidding request.
        String positionId = null;
        loadVideoAd(positionId);
    }

    public void loadVideoAd(String posId) {
        // Only the configured position id is required here. posId, which carries the bid response,
        // is optional.
        if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            //参数不合法，回调给用户
            handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.AD_SOURCE).setCode(
                    402116).setMessage(StringDecoder.decode(new byte[]{}, 126)).setSuccess(
                    false));
            return;
        }
        // A positive width is kept and the height is always -2. Any width of zero or below falls
        // back to -1. For example, a width of 360 gives AdSize(360, -2) and 0 gives AdSize(-1,
        // -2).
        int expressWidth = getExpressWidth(context, adParams.getNativeExpressWidth());
        AdSize adSize;
        AdSize dummyExpressSize = new AdSize(-1, -2);
        if (expressWidth > 0) {
            adSize = new AdSize(expressWidth, -2);
        }
        else {
            adSize = dummyExpressSize;
        }

        ExpressVideoAdLoader expressVideoAd;
        // A non-empty bid response is passed to the loader as its fifth argument.
        if (!TextUtils.isEmpty(posId)) {
            expressVideoAd = new ExpressVideoAdLoader(this.context, adSize, this.adParams.getPositionId(),
                    this.loadListener,posId);
        } else {
            expressVideoAd = new ExpressVideoAdLoader(this.context, adSize, this.adParams.getPositionId(),
                    this.loadListener);
        }


        AdSettings.AdSettingsBuilder settingsBuilder = new AdSettings.AdSettingsBuilder();
        settingsBuilder.setForceLandscape(true);
        settingsBuilder.setAutoPlayPolicy(adParams.getVideoPolicy());
        settingsBuilder.setAutoPlay(true);

        expressVideoAd.setSettings(settingsBuilder.build());
        // Exactly one ad is requested. The request report goes out right after this call, without
        // waiting for any listener callback.
        expressVideoAd.loadAds(1);
        AdReportUtil.reportRequest(trackInfo.token, trackInfo.requestId, StringDecoder.decode(
                new byte[]{}, 62), 1, 0, 1, AdSdkConstants.AD_SOURCE, 1, isBidding);
    }

    @Override
    public void createView() {
        // This must run after onADLoaded has stored nativeAd. Before that, expressView is left
        // unchanged.
        if (nativeAd != null) {
            expressView = new NativeExpressVideoView(context, nativeAd, trackInfo.positionId,
                    trackInfo.requestId, trackInfo.token, this);
        }
    }

    @Override
    public int getPrice() {
        // A non-bidding ad reports -3002 instead of the price from the base class.
        if (!isBidding) {
            return -3002;
        }
        return super.getPrice();
    }
}
