/*
 * Receives the ad SDK's native-ad load result for one AdRequest and turns the first returned
 * response into a NativeAdData for the request's consumer to render. The title, description,
 * button text, images or a video view are chosen by the response's material mode.
 * AdDismissCallback and AdRegisterListener are then attached, so dismissal and view registration
 * route back to the NativeAdManager. Successful data is cached in the manager's mNativeBeans by ad
 * id, while empty or unusable responses end in a failure callback on the request. Click, show and
 * no-ad events are forwarded to the request unchanged.
 */
package ad.floatIcon.manager;

import ad.control.AdManager;
import ad.control.AdRequest;
import ad.view.NativeAdData;
import app.asset.loader.DebugLog;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import image.loader.BitmapLoader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

public class NativeAdLoadListener implements NativeAdListener {
    /**
     * Owner whose maps, registerView and closeMsg the helper callbacks reach through this field.
     */
    public final NativeAdManager manager;
    public final AdRequest adRequest;

    public NativeAdLoadListener(NativeAdManager manager, AdRequest adRequest) {
        this.manager = manager;
        this.adRequest = adRequest;
    }

    // 广告加载后的回调
    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Reported before any validation, so the request sees a load even when the list turns out
        // empty and onLoadFailed follows.
        adRequest.onAdLoaded();

        if (list == null || list.size() <= 0) {
            DebugLog.logDebug(StringDecryptor.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 117));
            adRequest.onLoadFailed(StringDecryptor.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 153), "", "");

            return;
        }

        // Only the first response is used; any further ones in the list are ignored.
        NativeResponse nativeResponse = list.get(0);

        final NativeAdData adData = new NativeAdData(AdManager.getInstance().getApplication(), adRequest);
        // The ad-mark logo loads asynchronously, so onDataReady below can fire before the bitmap
        // arrives; a failed load only logs and leaves the logo unset.
        if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
            BitmapLoader.sharedInstance().load2(AdManager.getInstance().getApplication(), nativeResponse.getAdMarkUrl(), new BitmapLoader.LoadListener() {
                @Override
                public void onBitmapLoaded(String s, Bitmap bitmap) {
                    adData.setLogoBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(String s, String s1) {
                    Log.e(StringDecoder.decode(new byte[]{}, 206), StringDecryptor.decode(new byte[]{}, 158));
                }
            });
        }

        // A null icon URL leaves the icon URL unset.
        String icon = nativeResponse.getIconUrl();
        if (icon != null) {
            adData.setIconUrl(icon);
        }

        // The raw response is kept so NativeAdManager.registerView can later cast getData back to
        // NativeResponse and register views with it.
        adData.setData(nativeResponse);
        adData.setTitle(nativeResponse.getTitle());
        adData.setDesc(nativeResponse.getDesc());

        // The button label depends on app status: statuses 0 and 1 each get their own label, and
        // any other value falls to the default label.
        switch (nativeResponse.getAPPStatus()) {
            default:
                adData.setButtonText(StringDecoder.decode(new byte[]{}, 167));

                break;
            case 0:
                adData.setButtonText(StringDecryptor.decode(new byte[]{}, 37));

                break;
            case 1:
                adData.setButtonText(StringDecryptor.decode(new byte[]{}, 42));

                break;
        }

        // Both callbacks are attached before any onDataReady call, so a consumer reacting to the
        // data can already dismiss or register views.
        adRequest.setDismissListener(new AdDismissCallback(this));
        adData.setRegisterViewListener(new AdRegisterListener(this, adData));

        // Material mode 4 builds a video view, mode 1 requires images, and any other mode tries
        // images but may proceed without them.
        switch (nativeResponse.getMaterialMode()) {
            default:
                // This render type can still be overwritten just below when the response carries
                // images.
                if (TextUtils.equals(adRequest.getAdType(), StringDecoder.decode(new byte[]{}, 55))) {
                    adData.setRenderType(StringDecoder.decode(new byte[]{}, 72));
                }

                // Two or more URLs select one render type and exactly one URL another; for
                // example, three URLs use the multi-image type, and all URLs are added in either
                // case.
                if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                    if (nativeResponse.getImgUrl().size() > 1) {
                        adData.setRenderType(StringDecoder.decode(new byte[]{}, 219));

                    } else if (nativeResponse.getImgUrl().size() == 1) {
                        adData.setRenderType(StringDecoder.decode(new byte[]{}, 63));
                    }

                    adData.addImages(nativeResponse.getImgUrl());
                } else if (!TextUtils.equals(adRequest.getAdType(), StringDecoder.decode(new byte[]{}, 101))) {
                    DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 232));
                    adRequest.onLoadFailed(StringDecoder.decode(new byte[]{}, 114), StringDecryptor.decode(new byte[]{}, 139), "", "");

                    return;
                }

                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 221), StringDecryptor.decode(new byte[]{}, 78) + adRequest.getAdId());

                adRequest.onDataReady(adData);

                break;
            // Images are optional here; the render type is set to the video type whether or not
            // any images were added.
            case 4: {
                if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                    adData.addImages(nativeResponse.getImgUrl());
                }
                adData.setRenderType(StringDecoder.decode(new byte[]{}, 97));
                NativeVideoView mVideoView = new NativeVideoView(SdkCore.getInstance().getApplication());
                adData.setMediaView(mVideoView);

                // Translates SDK playback events into the NativeAdData media listener, which is
                // re-read on every event because the consumer may set it only after onDataReady.
                mVideoView.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        // A start is reported to the consumer as both a load and a start of play.
                        DebugLog.logDebug(StringDecryptor.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 31));
                        if (adData.getMediaListener() != null) {
                            adData.getMediaListener().onVideoLoad();
                            adData.getMediaListener().onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoPlay() {
                        DebugLog.logDebug(StringDecryptor.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 237));
                        if (adData.getMediaListener() != null) {
                            adData.getMediaListener().onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 220), StringDecryptor.decode(new byte[]{}, 128));
                        if (adData.getMediaListener() != null) {
                            adData.getMediaListener().onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoCompletion() {
                        DebugLog.debug(StringDecryptor.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 173));
                        if (adData.getMediaListener() != null) {
                            adData.getMediaListener().onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onVideoError(VivoAdError adError) {
                        DebugLog.debug(StringDecoder.decode(new byte[]{}, 183), StringDecryptor.decode(new byte[]{}, 200) + adError.getCode() + StringDecoder.decode(new byte[]{}, 246) + adError.getMsg());
                        if (adData.getMediaListener() != null) {
                            adData.getMediaListener().onVideoError(adError.getCode(), adError.getMsg());
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        // Caching is only logged; the consumer is not notified.
                        DebugLog.debug(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 170));
                    }
                });

                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 14), StringDecryptor.decode(new byte[]{}, 155) + adRequest.getAdId());
                adRequest.onDataReady(adData);

                break;
            }
            case 1: {
                // Unlike the default branch, missing images here go to onAdError rather than
                // onLoadFailed, and the data is never cached.
                if (nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0) {
                    adRequest.onAdError(StringDecryptor.decode(new byte[]{}, 154), StringDecryptor.decode(new byte[]{}, 96));

                    return;
                }

                if (nativeResponse.getImgUrl().size() > 1) {
                    adData.setRenderType(StringDecoder.decode(new byte[]{}, 236));
                } else if (nativeResponse.getImgUrl().size() == 1) {
                    adData.setRenderType(StringDecryptor.decode(new byte[]{}, 132));
                }

                adData.addImages(nativeResponse.getImgUrl());
                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 160) + adRequest.getAdId());
                adRequest.onDataReady(adData);

                break;
            }
        }

        // Reached only when no branch returned early, so only delivered data is cached by ad id;
        // AdDismissCallback removes it again.
        manager.mNativeBeans.put(adRequest.getAdId(), adData);
    }

    @Override
    public void onNoAD(AdError adError) {
        DebugLog.debugTraced(StringDecryptor.decode(new byte[]{}, 56), StringDecryptor.decode(new byte[]{}, 197) + adError.getErrorCode() + StringDecryptor.decode(new byte[]{}, 81) + adError.getErrorMsg());
        adRequest.onLoadFailed(StringDecryptor.decode(new byte[]{}, 7), "", adError.getErrorCode() + "", adError.getErrorMsg());
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 247));
        adRequest.onAdClicked();
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 106));
        adRequest.onAdShown();
    }
}
