package com.vivo.mobilead.unified.express;

import shaded.adsdk.core.ads.nativead.AdSize;
import shaded.adsdk.core.ads.nativead.AdRequest;
import shaded.adsdk.core.ads.nativead.RemoteConfig;
import shaded.adsdk.core.util.error.AdError;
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
import com.vivo.mobilead.unified.nativead.NativeExpressAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdErrorInfo;
import com.vivo.mobilead.util.AdReportUtil;

import java.util.List;

public class NativeExpressVideoAd extends NativeExpressAdBase {

    private AdRequest nativeAd;

    public NativeExpressVideoAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void onAdReceived(AdModel adModel, long loadStartTime) {
        if (adModel == null || adModel.getAdSlot() == null) {
            notifyLoadResult(
                    new AdErrorInfo().setErrorMessage(StringDecoder.decode(new byte[]{}, 63)).setErrorCode(
                            402116).setSuccess(false).setSource(AdSdkConstants.AD_SOURCE));
            return;
        }
        try {
            loaded = true;
            this.adModel = adModel;
            String positionId = adModel.getAdSlot().getPositionId();
            loadVideoAd(positionId);
        } catch (Exception e) {
            notifyLoadResult(
                    new AdErrorInfo().setErrorMessage(StringDecryptor.decode(new byte[]{}, 62)).setErrorCode(
                            402116).setSuccess(false).setSource(AdSdkConstants.AD_SOURCE));
        }
    }

    private RemoteConfig.AdListener adListener = new RemoteConfig.AdListener() {
        @Override
        public void onADLoaded(List<AdRequest> adRequests) {
            if (adRequests != null && adRequests.size() > 0 && adRequests.get(0) != null) {
                nativeAd = adRequests.get(0);
                nativeAd.render();//渲染广告
            } else {
                notifyLoadResult(new AdErrorInfo().setErrorMessage(StringDecryptor.decode(
                        new byte[]{}, 216)).setErrorCode(402116).setSuccess(false).setSource(
                        AdSdkConstants.AD_SOURCE));
                AdReportUtil.reportResult(trackInfo.adToken, trackInfo.requestId, StringDecoder.decode(
                        new byte[]{}, 53), trackInfo.sourceId, 0, 1, 2, 402116,
                        StringDecoder.decode(new byte[]{}, 3), AdSdkConstants.AD_SOURCE, loaded);
            }
        }

        @Override
        public void onADLeftApplication(AdRequest ad) {

        }

        @Override
        public void onADExposure(AdRequest ad) {
            if (expressListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) expressListener).onAdShow(expressView);
            }
            long costtime = System.currentTimeMillis() - loadStartTime;
            AdReportUtil.reportExposure(StringDecoder.decode(new byte[]{}, 217),
                    String.valueOf(AdSdkConstants.AD_SOURCE), trackInfo.sourceId, trackInfo.requestId,
                    trackInfo.adToken, costtime, 0, loaded);
            AdReportUtil.reportAdEvent(adModel, AdEventType.EXPOSURE, null);
        }

        @Override
        public void onNoAD(AdError error) {
            String message = "";
            int code = -1;
            if (error != null) {
                code = error.getErrorCode();
                message = error.getErrorMessage();
            }
            notifyLoadResult(new AdErrorInfo().setErrorMessage(message).setErrorCode(
                    MessageTable.parseCode(code)).setSuccess(false).setSource(AdSdkConstants.AD_SOURCE));
            AdReportUtil.reportResult(trackInfo.adToken, trackInfo.requestId, StringDecryptor.decode(new byte[]{}, 79),
                    trackInfo.sourceId, 0, 1, 2, code, message, AdSdkConstants.AD_SOURCE, loaded);
        }

        @Override
        public void onADClosed(AdRequest ad) {
            if (expressListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) expressListener).onAdClose(expressView);
            }
        }

        @Override
        public void onADClicked(AdRequest ad) {
            if (expressListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) expressListener).onAdClick(expressView);
            }
            AdReportUtil.reportClick(StringDecoder.decode(new byte[]{}, 5), String.valueOf(AdSdkConstants.AD_SOURCE),
                    trackInfo.sourceId, trackInfo.requestId, trackInfo.adToken, 0, false, loaded);
            AdReportUtil.reportAdEvent(adModel, AdEventType.CLICK, null);
        }

        @Override
        public void onRenderFail(AdRequest ad) {
            notifyLoadResult(
                    new AdErrorInfo().setErrorMessage(StringDecryptor.decode(new byte[]{}, 5)).setErrorCode(
                            402116).setSuccess(false).setSource(AdSdkConstants.AD_SOURCE));
            if (ad != null) {
                ad.destroy();
            }
            AdReportUtil.reportResult(trackInfo.adToken, trackInfo.requestId, StringDecryptor.decode(
                    new byte[]{}, 70), trackInfo.sourceId, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 193),
                    AdSdkConstants.AD_SOURCE, loaded);
        }

        @Override
        public void onRenderSuccess(AdRequest ad) {
            notifyLoadResult(new AdErrorInfo().setSource(AdSdkConstants.AD_SOURCE).setSuccess(true));
            AdReportUtil.reportResult(trackInfo.adToken, trackInfo.requestId, StringDecryptor.decode(new byte[]{}, 121),
                    trackInfo.sourceId, 0, 1, 1, -10000, "", AdSdkConstants.AD_SOURCE, loaded);
        }
    };

    @Override
    public void startLoad() {
        String positionId = null;
        loadVideoAd(positionId);
    }

    public void loadVideoAd(String posId) {
        if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            //参数不合法，回调给用户
            notifyLoadResult(new AdErrorInfo().setSource(AdSdkConstants.AD_SOURCE).setErrorCode(
                    402116).setErrorMessage(StringDecoder.decode(new byte[]{}, 126)).setSuccess(
                    false));
            return;
        }
        int expressWidth = convertWidth(context, adParams.getNativeExpressWidth());
        AdSize adSize;
        AdSize dummyExpressSize = new AdSize(-1, -2);
        if (expressWidth > 0) {
            adSize = new AdSize(expressWidth, -2);
        }
        else {
            adSize = dummyExpressSize;
        }

        RemoteConfig expressVideoAd;
        if (!TextUtils.isEmpty(posId)) {
            expressVideoAd = new RemoteConfig(this.context, adSize, this.adParams.getPositionId(),
                    this.adListener,posId);
        } else {
            expressVideoAd = new RemoteConfig(this.context, adSize, this.adParams.getPositionId(),
                    this.adListener);
        }


        AdSettings.AdSettingsBuilder settingsBuilder = new AdSettings.AdSettingsBuilder();
        settingsBuilder.setForceLandscape(true);
        settingsBuilder.setAutoPlayPolicy(adParams.getVideoPolicy());
        settingsBuilder.setAutoPlay(true);

        expressVideoAd.setSettings(settingsBuilder.build());
        expressVideoAd.setLoadCount(1);
        AdReportUtil.reportRequest(trackInfo.adToken, trackInfo.requestId, StringDecoder.decode(
                new byte[]{}, 62), 1, 0, 1, AdSdkConstants.AD_SOURCE, 1, loaded);
    }

    @Override
    public void createExpressView() {
        if (nativeAd != null) {
            expressView = new NativeExpressVideoView(context, nativeAd, trackInfo.sourceId,
                    trackInfo.requestId, trackInfo.adToken, this);
        }
    }

    @Override
    public int getPrice() {
        if (!loaded) {
            return -3002;
        }
        return super.getPrice();
    }
}
