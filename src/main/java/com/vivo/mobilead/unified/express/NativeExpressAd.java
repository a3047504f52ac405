/*
 * Loads one TT express ad, renders it, then reports its show, click and close events to the
 * inherited adListener and to AdReportUtil. loadAd(bidId) checks the SDK and the parameters,
 * builds an AdSlot and starts the load. The load callback keeps the first ad in expressAd,
 * attaches interactionListener and the dislike callback, and calls render. The result reaches
 * handleResult only from the render callbacks or from a failure. onAdLoaded switches to bidding
 * mode and loads with the bid response. createView wraps expressAd, so it has a view only after a
 * load has succeeded.
 */
package com.vivo.mobilead.unified.express;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.response.constants.AdSdkConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.unified.base.view.express.ExpressVideoView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.util.AdErrorInfo;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdSdkProvider;
import com.vivo.mobilead.util.AdTrackInfo;
import com.vivo.mobilead.util.NetworkUtil;

import java.util.List;

public class NativeExpressAd extends BaseNativeExpressAd {
    /**
     * First ad from the latest successful load. createView reads it, and a render failure destroys
     * it.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Attached to every loaded ad. Callbacks reach adListener only once createView has set
     * expressView, but the reports are sent whether or not it is set.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            if (adListener != null && expressView != null) {
                adListener.onAdClick(expressView);
            }

            AdReportUtil.reportClick(StringDecoder.decode(new byte[]{}, 245), String.valueOf(AdSdkConstants.SDK_TT), trackInfo.token, trackInfo.positionId, trackInfo.requestId, 0, false, isBidding);

            AdReportUtil.reportEvent(adModel, AdEventType.CLICK, null);
        }

        @Override
        public void onAdDismiss() {

            if(adListener != null && expressView != null) {
                adListener.onAdClose(expressView);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (adListener != null && expressView != null) {
                adListener.onAdShow(expressView);
            }

            // Time from the inherited startTime to the show callback. For example, startTime 1000
            // and a current time of 3500 give 2500 ms.
            long showTime = System.currentTimeMillis() - startTime;

            AdReportUtil.reportShow(StringDecoder.decode(new byte[]{}, 94), String.valueOf(AdSdkConstants.SDK_TT), trackInfo.token, trackInfo.positionId, trackInfo.requestId, showTime, 0, isBidding);

            AdReportUtil.reportEvent(adModel, AdEventType.SHOW, null);
        }

        @Override
        public void onRenderFail(View view, String s, int code) {

            // The SDK's render error code is mapped through MessageTable.toPrefixedCode53 before
            // the failure goes to handleResult.
            handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_TT)
                    .setCode(MessageTable.toPrefixedCode53(code)).setMessage(s).setSuccess(false));

            // The failed ad is destroyed, but the field still points to it, so a later createView
            // would wrap the destroyed ad.
            if (expressAd != null) {
                expressAd.destroy();
            }

            AdReportUtil.reportResult(trackInfo.requestId, trackInfo.positionId, StringDecryptor.decodeString(new byte[]{}, 138), trackInfo.token,
                    0, 1, 2, code, s, AdSdkConstants.SDK_TT, isBidding);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Success is reported here, after render, not when the load callback arrives.
            handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_TT).setSuccess(true));

            // Success reports pass status 1 with code -10000 and an empty message. Failure reports
            // pass status 2 with the SDK code.
            AdReportUtil.reportResult(trackInfo.requestId, trackInfo.positionId, StringDecryptor.decodeString(new byte[]{}, 165), trackInfo.token,
                    0, 1, 1, -10000, "", AdSdkConstants.SDK_TT, isBidding);
        }
    };

    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public int getPrice() {
        // Outside bidding, -3001 is returned in place of a price.
        if (!isBidding) {
            return -3001;
        }
        return super.getPrice();
    }

    @Override
    public void createView() {
        // Uses expressAd from a prior load; before any load it passes null.
        expressView = new ExpressVideoView(context, expressAd, trackInfo.token, trackInfo.positionId,
                trackInfo.requestId, this);
    }

    public void loadAd(String bidId) {
        // An uninitialized SDK and invalid parameters both fail with 402114 and the same message.
        if (AdSdkProvider.isInitialized()) {
            if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
                handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_TT)
                        .setCode(402114)
                        .setMessage(StringDecryptor.decodeString(new byte[]{}, 183)).setSuccess(false));
                return;
            }

            // Policy 0 autoplays only on network type 100, policy 1 always autoplays
            boolean autoPlay = false;
            // Any policy other than 0 or 1 keeps autoPlay false.
            switch (adParams.getVideoPolicy()) {
                case 0:
                    int state = NetworkUtil.getNetworkType(context);
                    autoPlay = state == 100;
                    break;
                case 1:
                    autoPlay = true;
                    break;
            }

            // Only one ad is requested.
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(adParams.getPositionId())
                    .setIsAutoPlay(autoPlay)
                    .setAdCount(1);

            // bidId comes from onAdLoaded. The plain loadAd() passes null, which adds no bid.
            if(!TextUtils.isEmpty(bidId)){
                builder.withBid(bidId);
            }
            // A width of zero or less leaves the accepted size unset. Otherwise the height is
            // given as 0.
            int width = getExpressWidth(context, adParams.getNativeExpressWidth());
            if (width > 0) {
                builder.setExpressViewAcceptedSize(width, 0);
            }
            AdSlot adSlot = builder.build();
            // The request report below runs once this call returns; it does not wait for either
            // callback.
            AdSdkProvider.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_TT)
                            .setCode(MessageTable.toPrefixedCode53(code))
                            .setMessage(message).setSuccess(false));
                    AdReportUtil.reportResult(trackInfo.requestId, trackInfo.positionId, StringDecryptor.decodeString(new byte[]{}, 152), trackInfo.token,
                            0, 1, 2, code, message, AdSdkConstants.SDK_TT, isBidding);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Only the first ad is used. A null, empty or null-headed list fails with
                    // 402114.
                    if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                        expressAd = ads.get(0);

                        expressAd.setExpressInteractionListener(interactionListener);
                        bindDislike(expressAd);

                        // The render outcome arrives at onRenderSuccess or onRenderFail on
                        // interactionListener.
                        expressAd.render();
                    } else {
                        handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_TT)
                                .setCode(402114)
                                .setMessage(StringDecoder.decode(new byte[]{}, 176)).setSuccess(false));
                        AdReportUtil.reportResult(trackInfo.requestId, trackInfo.positionId, StringDecoder.decode(new byte[]{}, 224), trackInfo.token,
                                0, 1, 2, 402114, StringDecryptor.decodeString(new byte[]{}, 250), AdSdkConstants.SDK_TT, isBidding);
                    }
                }
            });

            AdTrackInfo adTrackInfo = trackInfo;
            AdReportUtil.reportRequest(adTrackInfo.requestId, adTrackInfo.positionId, StringDecryptor.decodeString(new byte[]{}, 104), 1,
                    0, 1, AdSdkConstants.SDK_TT, 1, isBidding);
        } else {
            handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_TT)
                    .setCode(402114)
                    .setMessage(StringDecryptor.decodeString(new byte[]{}, 183)).setSuccess(false));
        }
    }

    @Override
    public void onAdLoaded(AdModel adModel, long requestTime) {

        // Without a model or its bid info, nothing is loaded.
        if (adModel == null || adModel.getBidInfo() == null) {
            handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_TT)
                    .setMessage(StringDecryptor.decodeString(new byte[]{}, 249)).setCode(402114).setSuccess(false));
            return;
        }

        try {
            // Set before loading so that getPrice and every report call see bidding mode.
            isBidding = true;
            this.adModel = adModel;

            // An exception from reading the bid info or from loadAd is turned into a 402114
            // failure below.
            loadAd(adModel.getBidInfo().getBidResponse());
        } catch (Exception e) {
            handleResult(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_TT)
                    .setMessage(StringDecryptor.decodeString(new byte[]{}, 191))
                    .setCode(402114).setSuccess(false));
        }

    }

    @Override
    public void loadAd() {
        // Non-bidding path: no bid ID is passed and isBidding is left unchanged.
        loadAd(null);
    }


    /**
     * The dislike callback is attached only when context is an Activity. Choosing any option
     * closes the ad through adListener, even if expressView is still null.
     */
    private void bindDislike(TTNativeExpressAd dislikeNativeExpressAd) {
        if (dislikeNativeExpressAd == null || context == null) {
            return;
        }
        if (context instanceof Activity) {
            dislikeNativeExpressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int index, String enforce, boolean isRefuse) {
                    if (adListener != null) {
                        adListener.onAdClose(expressView);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

}
