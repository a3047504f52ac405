/*
 * Manages floating icon ads from the vivo unified ad SDK, keeping one SDK ad object per request
 * id. loadIconAD builds an ad, stores it in the SparseArray and starts loading, and the listener
 * forwards SDK events to the AdRequest. Once an ad reports ready, further loads are parked in
 * tADParam until closeIconAd destroys the current icon and replays the parked request. openIconAd
 * checks the host and the stored ad, reads size and position from request params and shows it.
 * onDestroy destroys every stored ad.
 */
package ad.floatIcon.manager;

import ad.control.AdHostCallback;
import ad.control.AdRequest;
import app.asset.loader.DebugLog;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIconAdManager {

    private static final String TAG = null;

    /**
     * Keyed by request id; entries are added in loadIconAD and removed on close, timeout or load
     * failure, so a lookup miss means the ad is gone or never existed.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * Starts true and is set false only in onAdReady, so loads started before any ad is ready all
     * proceed.
     */
    private boolean canLoadIconAD = true;
    /**
     * Shared by all requests; it is set when showAd is called and cleared on close, and it decides
     * how onAdFailed reports an error.
     */
    private boolean openADed; // 已经展示
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * Holds only one waiting request: a second blocked load overwrites the first, which is then
     * never loaded.
     */
    private AdRequest tADParam;

    /**
     * Does nothing for an unknown id, and leaves canLoadIconAD and tADParam unchanged.
     */
    public void clearTimeOutAd(final AdRequest adRequest) {

        UnifiedVivoFloatIconAd iconAD = iconAdArray.get(adRequest.getRequestId());

        if (iconAD != null) {
            iconAD.destroy();
            iconAdArray.remove(adRequest.getRequestId());
        }
    }

    public void closeIconAd(final AdRequest adRequest) {
        UnifiedVivoFloatIconAd iconAD = iconAdArray.get(adRequest.getRequestId());

        // An unknown id only reports an error, so the gate stays closed and any parked request
        // stays parked.
        if (iconAD == null) {
            adRequest.reportError(
                    StringDecryptor.decodeString(new byte[]{}, 231),
                    StringDecoder.decode(new byte[]{}, 229), "", "");
        } else {
            adRequest.onFinish();
            // 结束广告
            iconAD.destroy();
            iconAdArray.remove(adRequest.getRequestId());
            // The gate is reopened before the replay so the replayed loadIconAD loads instead of
            // parking itself again.
            canLoadIconAD = true;

            // 操作缓存中的广告
            if (tADParam != null) {
                AdRequest tempParam = tADParam;
                // Cleared before the call so the same request is replayed only once.
                tADParam = null;
                loadIconAD(tempParam);
            }
        }
    }

    public void loadIconAD(final AdRequest adRequest) {

        // Example: request A becomes ready and the gate closes, then request B arrives and is
        // parked here, and B only loads after A is closed.
        if (!canLoadIconAD) {
            tADParam = adRequest;
            return;
        }

        AdParams adParams = new AdParams.Builder(adRequest.getPosId()).build();
        UnifiedVivoFloatIconAd iconAD = new UnifiedVivoFloatIconAd(SdkCore.getInstance().getTopActivity(), adParams, new UnifiedVivoFloatIconAdListener() {

            // 广告缓存成功
            @Override
            public void onAdReady() {

                DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 219),
                        StringDecoder.decode(new byte[]{}, 33) + adRequest.getRequestId());

                canLoadIconAD = false;

                adRequest.onLoadSuccess();
                adRequest.onLoadComplete();
            }

            // 广告缓存失败
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {

                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 161),
                        StringDecoder.decode(new byte[]{}, 92) +
                                vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 122) + vivoAdError.getMsg());

                // Dropping the entry makes a later openIconAd for this id report an error instead
                // of showing a failed ad.
                iconAdArray.remove(adRequest.getRequestId());

                // 加载成功，展示失败，执行结束逻辑
                if (openADed) {

                    adRequest.onShowFailed("" + vivoAdError.getCode(), vivoAdError.getMsg());
                    adRequest.onFinish(); //error finish

                } else {
                    // 展示前失败，执行加载失败逻辑
                    adRequest.onLoadFailed("" + vivoAdError.getCode(), vivoAdError.getMsg());
                }

            }

            // 广告打开
            @Override
            public void onAdShow() {

                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 88),
                        StringDecryptor.decodeString(new byte[]{}, 229));

                adRequest.onShow();
                adRequest.onExposure();
            }

            // 广告点击
            @Override
            public void onAdClick() {

                DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 135),
                        StringDecryptor.decodeString(new byte[]{}, 145));

                adRequest.onClick();
            }

            // 广告关闭
            @Override
            public void onAdClose() {

                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 190),
                        StringDecryptor.decodeString(new byte[]{}, 194));

                // Reset before closing so that a failure on the next ad counts as a load failure.
                openADed = false;
                closeIconAd(adRequest);
            }
        });
        // Stored before loadAd so that the listener callbacks, openIconAd and the close and
        // timeout paths can all find it by id.
        iconAdArray.put(adRequest.getRequestId(), iconAD);

        iconAD.loadAd();
    }

    public void onDestroy() {

        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd iconAD = iconAdArray.valueAt(i);

            if (iconAD != null) {
                iconAD.destroy();
            }
        }

        // Clearing the map does not reset canLoadIconAD or tADParam.
        iconAdArray.clear();
    }

    public void openIconAd(final AdRequest adRequest, final AdHostCallback c) {

        UnifiedVivoFloatIconAd iconAD = iconAdArray.get(adRequest.getRequestId());

        // The host, its activity and the stored ad are checked in that order; each failure reports
        // an error and returns without showing anything.
        if (c == null) {
            adRequest.reportError(
                    StringDecryptor.decodeString(new byte[]{}, 17),
                    StringDecoder.decode(new byte[]{}, 38), "", "");
            return;
        }
        if (c.getActivity() == null) {
            adRequest.reportError(
                    StringDecoder.decode(new byte[]{}, 94),
                    StringDecoder.decode(new byte[]{}, 88), "", "");

            return;
        }

        if (iconAD == null) {
            adRequest.reportError(
                    StringDecryptor.decodeString(new byte[]{}, 94),
                    StringDecoder.decode(new byte[]{}, 51), "", "");

            return;
        }

        // 创建布局参数
        String wstr = adRequest.getParam(StringDecryptor.decodeString(new byte[]{}, 171));
        int adContWidthLayout;
        // An empty value falls back to WRAP_CONTENT and a number such as "300" becomes 300; a
        // non-numeric value makes parseInt throw NumberFormatException, and a null value would
        // throw on length().
        if (wstr.length() > 0) {
            adContWidthLayout = Integer.parseInt(wstr);
        } else {
            adContWidthLayout = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        String hstr = adRequest.getParam(StringDecryptor.decodeString(new byte[]{}, 145));
        int adContHeightLayout;
        if (hstr.length() > 0) {
            adContHeightLayout = Integer.parseInt(hstr);
        } else {
            adContHeightLayout = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adContWidthLayout, adContHeightLayout);

        // 设置位置
        String marginLeftStr = adRequest.getParam(StringDecryptor.decodeString(new byte[]{}, 144));
        int marginLeft;
        // The margins are parsed with the same empty-string fallback as the width and height.
        if (marginLeftStr.length() > 0) {
            marginLeft = Integer.parseInt(marginLeftStr);
        } else {
            marginLeft = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        String marginTopStr = adRequest.getParam(StringDecryptor.decodeString(new byte[]{}, 224));
        int marginTop;
        if (marginTopStr.length() > 0) {
            marginTop = Integer.parseInt(marginTopStr);
        } else {
            marginTop = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        int marginRight = -1;
        int marginBottom = -1;

        // showAd below receives marginLeft and marginTop directly as its position arguments.
        params.setMargins
                (marginLeft, marginTop, marginRight, marginBottom);

        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 74),
                StringDecryptor.decodeString(new byte[]{}, 74) + adRequest.getAdInfo() +
                        StringDecoder.decode(new byte[]{}, 255) + marginLeft +
                        StringDecoder.decode(new byte[]{}, 111) + marginTop +
                        StringDecryptor.decodeString(new byte[]{}, 82) + adContWidthLayout +
                        StringDecoder.decode(new byte[]{}, 147) + adContHeightLayout);

        // Set before showAd so that a failure reported during showing goes through onShowFailed
        // and onFinish.
        openADed = true;
        iconAD.showAd(c.getActivity(), marginLeft, marginTop);
    }
}
