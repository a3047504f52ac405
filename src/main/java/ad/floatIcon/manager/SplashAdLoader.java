/*
 * Loads and shows a full-screen splash ad through the mobile ad SDK on the top activity, in one of
 * two modes set by the request. A tracked request is non-null with an id other than -1; its ready
 * view is cached by id and reported through the request's own notify and report methods. An
 * untracked load has a null request or id -1; it places views in a layout from AdManager and
 * reports through static AdRequest events. loadSplash may delay the first fetch, fetchSplashAD
 * builds the SDK ad and its listener, openAd places the ready view, and closeAd drops the cached
 * view and empties the layout.
 */
package ad.floatIcon.manager;

import ad.control.AdHostCallback;
import ad.control.AdManager;
import ad.control.AdRequest;
import app.bridge.stats.SdkCore;
import app.notice.NoticeManager;
import app.asset.loader.Logger;
import app.asset.loader.MainHandler;
import app.ad.core.util.screen.ScreenHelper;
import ad.view.scan.VivoAdInitializer;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdLoader {

    private static final String TAG = null;
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * View from the latest untracked load; openAd adds it to the layout when no callback is given,
     * and closeAd resets it to null.
     */
    private View mAdView;

    /**
     * Ready views keyed by request id for tracked loads, so openSplash can show one later; entries
     * are removed only in closeAd.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<View>();
    /**
     * Cleared on the first loadSplash call, so the startup delay below can apply at most once per
     * loader instance.
     */
    private boolean isFirstTime = true;

    /**
     * Fetches right away on the current top activity, except that the first call may be postponed
     * until 3 seconds after the SDK init time.
     */
    public void loadSplash(final String posId, final AdRequest request, final AdHostCallback callback) {
        if (isFirstTime) {
            Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 215), StringDecryptor.decodeString(new byte[]{}, 66));
            isFirstTime = false;
            long currentTimeMillis = System.currentTimeMillis();
            long initTime = VivoAdInitializer.getInstance().getInitTime();
            // If diff is zero or negative, or 3000 ms or more, the check below fails and the fetch
            // runs at once.
            long diff = currentTimeMillis - initTime;
            // The first fetch waits until 3 seconds have passed since the SDK was initialized
            if (diff < 3 * 1000 && diff > 0) {
                // Example: init 1200 ms ago gives diff 1200, so the fetch is posted 3000 - 1200 =
                // 1800 ms later, and the top activity is read only when the runnable fires.
                MainHandler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debugTraced(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 198));
                        fetchSplashAD(SdkCore.getInstance().getTopActivity(), posId, request, callback);
                    }
                }, 3 * 1 * 1000 - diff);
                // Returning here keeps the immediate fetch below from also running.
                return;
            }
        }
        fetchSplashAD(SdkCore.getInstance().getTopActivity(), posId, request, callback);
    }

    /**
     * Builds a new SDK splash ad on each call, replacing vivoSplashAd, and starts its load;
     * results come back only through the listener methods.
     */
    private void fetchSplashAD(final Activity activity, final String posId,
                               final AdRequest request, final AdHostCallback callback) {
        //父布局
        if (request == null || request.getId() == -1) {
            // An untracked load first adds the host-configured ad view at full size (-1 is
            // MATCH_PARENT), before any SDK view arrives.
            View adView = NoticeManager.getConfig().createAdView(activity, NoticeManager.getConfig().getPosId());
            AdManager.getInstance().getLayout(StringDecoder.decode(new byte[]{}, 208)).addView(adView, new ViewGroup.LayoutParams(-1, -1));
        }

        //开屏广告开始拉取
        Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 6), StringDecryptor.decodeString(new byte[]{}, 77) + (request != null ? request.getId() : -1));

        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setFetchTimeout(3 * 1000); //拉取超时时间设置为3秒
        // Orientation value 2 is sent when ScreenHelper finds the activity not in portrait, and 1
        // when it is.
        if (!ScreenHelper.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 70));

                // Tracked: the view is cached under the request id before the request is marked
                // ready, then openAd is called at once with the caller's callback.
                if (request != null && request.getId() != -1) {
                    mAdViewArray.put(request.getId(), view);
                    request.markReady();

                    openAd(view, request, callback);
                } else {
                    // Untracked: the view is kept in mAdView, which openAd then adds to the layout
                    // because the callback passed is null.
                    mAdView = view;
                    AdRequest.reportEvent(StringDecryptor.decodeString(new byte[]{}, 101), AdRequest.Attributes.xAttribute, posId);

                    openAd(view, request, null);
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Logger.debugTraced(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 55) + error.getCode() + StringDecoder.decode(new byte[]{}, 237) + error.getMsg());
                if (request != null && request.getId() != -1) {
                    int code = error.getCode();
                    String msg = error.getMsg();
                    // The numeric error code is passed on as a string by concatenating it with an
                    // empty string.
                    request.reportFailure(StringDecoder.decode(new byte[]{}, 68), "", "" + code, msg);
                } else {
                    AdRequest.reportEvent(StringDecryptor.decodeString(new byte[]{}, 15), AdRequest.Attributes.yAttribute, posId);
                }

                // A failure in either mode ends in closeAd, which drops any cached view and
                // empties the layout.
                closeAd(posId, request);
            }

            @Override
            public void onAdShow() {
                Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 41));

                if (request != null && request.getId() != -1) {
                    request.notifyShow();
                } else {
                    AdRequest.reportEvent(StringDecryptor.decodeString(new byte[]{}, 139), AdRequest.Attributes.heightAttribute, posId);
                }
            }

            @Override
            public void onAdClick() {
                Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 115));

                if (request != null && request.getId() != -1) {
                    request.notifyClick();
                } else {
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 110), AdRequest.Attributes.rotationAttribute, posId);
                }
            }

            @Override
            public void onAdSkip() {
                Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 39));

                if (request != null && request.getId() != -1) {
                    // Skip and time-over end the ad the same way: tracked requests get
                    // notifyClose, untracked ones report two events, then closeAd runs.
                    request.notifyClose();
                } else {
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 77), AdRequest.Attributes.widthAttribute, posId);
                    AdRequest.reportEvent(StringDecryptor.decodeString(new byte[]{}, 129), AdRequest.Attributes.alphaAttribute, posId);
                }

                closeAd(posId, request);
            }

            @Override
            public void onAdTimeOver() {
                Logger.debugTraced(StringDecoder.decode(new byte[]{}, 115), StringDecryptor.decodeString(new byte[]{}, 212));

                if (request != null && request.getId() != -1) {
                    request.notifyClose();
                } else {
                    AdRequest.reportEvent(StringDecryptor.decodeString(new byte[]{}, 91), AdRequest.Attributes.widthAttribute, posId);
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 32), AdRequest.Attributes.alphaAttribute, posId);
                }
                closeAd(posId, request);
            }
        }, builder.build());
        // Starts the fetch with the 3-second timeout set above; the outcome reaches one of the
        // listener methods.
        vivoSplashAd.loadAd();
    }

    /**
     * Shows a view cached by an earlier tracked load; request must be non-null because its id is
     * read first. If nothing is cached for that id, for example after closeAd removed it, an error
     * is reported instead.
     */
    public void openSplash(AdRequest request, AdHostCallback callback) {
        View adView = mAdViewArray.get(request.getId());
        if (adView != null) {
            openAd(adView, request, callback);
        } else {
            request.reportError(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 135), "", "");
        }
    }

    private void openAd(View adView, final AdRequest request, final AdHostCallback callback) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 129), StringDecryptor.decodeString(new byte[]{}, 168) + (request != null ? request.getId() : -1));
        // Empties the layout AdManager returns for this key before the ad view is placed.
        AdManager.getInstance().getLayout(StringDecryptor.decodeString(new byte[]{}, 246)).removeAllViews();
        // With both a request and a callback the host places adView; otherwise the adView argument
        // is not used and mAdView is added instead.
        if (request != null && callback != null) {
            callback.addADView(adView, StringDecoder.decode(new byte[]{}, 175));
        } else {
            if (mAdView != null) {
                // Android's addView throws if mAdView already has a parent; the exception is
                // caught and printed so the ad flow goes on.
                try {
                    AdManager.getInstance().getLayout(StringDecryptor.decodeString(new byte[]{}, 138)).addView(mAdView, new ViewGroup.LayoutParams(-1, -1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.debug(StringDecryptor.decodeString(new byte[]{}, 62), StringDecryptor.decodeString(new byte[]{}, 92));
            }
        }
    }

    private void closeAd(String posId, AdRequest request) {
        Logger.debugTraced(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 156));
        // Tracked requests lose their cached view and are released; untracked ones only report a
        // close event.
        if (request != null && request.getId() != -1) {
            mAdView = mAdViewArray.get(request.getId());
            mAdViewArray.remove(request.getId());
            request.release();
        } else {
            AdRequest.reportEvent(StringDecryptor.decodeString(new byte[]{}, 22), AdRequest.Attributes.adIdAttribute, posId);
        }
        AdManager.getInstance().getLayout(StringDecoder.decode(new byte[]{}, 52)).removeAllViews();
        // mAdView is null after every close, so a later openAd without a callback logs instead of
        // adding a view until a new untracked load is ready.
        mAdView = null;
    }


    public void onResume() {

    }

    public void onPause() {

    }


    public void clearTimeOutAd(AdRequest request) {
    }
}
